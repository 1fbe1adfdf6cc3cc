// Stand-in for Kaltura PlayKit's ad error types (Kaltura PlayKit is not served).
package com.kaltura.playkit.plugins.ads;

public enum PKAdErrorType {
    /** The ad request got no ad back. */
    ADS_REQUEST_FAILED
}
