package com.longtailvideo.jwplayer.media.captions;

/** Stand-in for the JW Player SDK's Caption (not served): a text track of a playlist item. */
public class Caption {

    private final String file;
    private final CaptionType kind;
    private final String label;
    private final boolean isDefault;

    public Caption(String file, CaptionType kind, String label, boolean isDefault) {
        this.file = file;
        this.kind = kind;
        this.label = label;
        this.isDefault = isDefault;
    }
}
