package com.comscore.streaming;

/**
 * Stand-in for comScore 6's streaming tracker (see {@code com.comscore.Analytics}): the served one
 * runs in a native library for Android devices. Nothing is sent.
 */
public class StreamingAnalytics {

    public void setMediaPlayerName(String name) {
    }

    public void createPlaybackSession() {
    }

    public void setMetadata(ContentMetadata metadata) {
    }

    public void notifyPlay() {
    }

    public void notifyPause() {
    }

    public void notifyEnd() {
    }

    public void notifySeekStart() {
    }
}
