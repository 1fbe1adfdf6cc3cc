package com.longtailvideo.jwplayer.media.ads;

/** Stand-in for the JW Player SDK's AdSource (not served): the ad client that plays a tag. */
public enum AdSource {
    IMA
}
