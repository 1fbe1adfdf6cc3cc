// Stand-in for Kaltura PlayKit's PKMediaFormat (Kaltura PlayKit is not served).
package com.kaltura.playkit;

public enum PKMediaFormat {
    mp4,
    hls,
    dash
}
