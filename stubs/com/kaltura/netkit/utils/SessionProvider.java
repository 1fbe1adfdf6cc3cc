// Stand-in for Kaltura netkit's SessionProvider (Kaltura's netkit/PlayKit are not served): where
// the Kaltura API is, the partner, and the session token to send.
package com.kaltura.netkit.utils;

public interface SessionProvider {
    String baseUrl();

    int partnerId();

    /** The session token (KS); empty for an anonymous session. */
    String getSessionToken();
}
