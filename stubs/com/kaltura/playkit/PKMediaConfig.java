// Stand-in for Kaltura PlayKit's PKMediaConfig (Kaltura PlayKit is not served): the entry to
// prepare and where to start, in milliseconds as the app passes it.
package com.kaltura.playkit;

public class PKMediaConfig {

    private PKMediaEntry mediaEntry;
    private long startPosition;

    public PKMediaEntry getMediaEntry() {
        return mediaEntry;
    }

    public PKMediaConfig setMediaEntry(PKMediaEntry mediaEntry) {
        this.mediaEntry = mediaEntry;
        return this;
    }

    public long getStartPosition() {
        return startPosition;
    }

    public PKMediaConfig setStartPosition(long startPosition) {
        this.startPosition = startPosition;
        return this;
    }
}
