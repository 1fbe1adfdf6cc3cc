package com.longtailvideo.jwplayer.media.ads;

/** Stand-in for the JW Player SDK's AdBreak (not served): where an ad plays, by which client, from which tags. */
public class AdBreak {

    private final String offset;
    private final AdSource source;
    private final String[] tag;

    public AdBreak(String offset, AdSource source, String... tag) {
        this.offset = offset;
        this.source = source;
        this.tag = tag;
    }

    public String[] getTag() {
        return tag;
    }
}
