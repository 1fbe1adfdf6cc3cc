// Stand-in for Kaltura PlayKit's SimpleOvpSessionProvider (Kaltura PlayKit is not served): a
// fixed OVP server address, partner id and session token.
package com.kaltura.playkit.api.ovp;

import com.kaltura.netkit.utils.SessionProvider;

public class SimpleOvpSessionProvider implements SessionProvider {

    private final String baseUrl;
    private final int partnerId;
    private final String ks;

    public SimpleOvpSessionProvider(String baseUrl, int partnerId, String ks) {
        this.baseUrl = baseUrl;
        this.partnerId = partnerId;
        this.ks = ks == null ? "" : ks;
    }

    @Override
    public String baseUrl() {
        return baseUrl;
    }

    @Override
    public int partnerId() {
        return partnerId;
    }

    @Override
    public String getSessionToken() {
        return ks;
    }
}
