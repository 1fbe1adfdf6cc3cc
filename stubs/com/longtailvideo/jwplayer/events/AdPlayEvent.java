package com.longtailvideo.jwplayer.events;

/**
 * Stand-in for the JW Player SDK's AdPlayEvent (not served): raised when an ad plays or resumes,
 * with the ad's tag.
 */
public class AdPlayEvent {

    private final String tag;

    public AdPlayEvent(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}
