// Stand-in for the Google Cast SDK's AdBreakClipInfo (play-services-cast is not served). The
// stand-in receiver has no ad server, so it never reports an ad clip; the type is here for the
// app's reads.
package com.google.android.gms.cast;

public class AdBreakClipInfo {

    private final String title;
    private final String contentUrl;
    private final long durationInMs;

    private AdBreakClipInfo(String title, String contentUrl, long durationInMs) {
        this.title = title;
        this.contentUrl = contentUrl;
        this.durationInMs = durationInMs;
    }

    public String getTitle() {
        return title;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public long getDurationInMs() {
        return durationInMs;
    }
}
