package org.prebid.mobile;

/**
 * Stand-in for Prebid Mobile's Prebid Server hosts (the Prebid SDK is not served). There is no
 * network, so a host's address is only what was set on it.
 */
public enum Host {
    APPNEXUS,
    RUBICON,
    CUSTOM;

    private String hostUrl;

    public String getHostUrl() {
        return hostUrl;
    }

    public void setHostUrl(String hostUrl) {
        this.hostUrl = hostUrl;
    }
}
