package com.longtailvideo.jwplayer.media.captions;

/** Stand-in for the JW Player SDK's CaptionType (not served): the kind of a text track. */
public enum CaptionType {
    CAPTIONS
}
