package app.feed.item;

/**
 * MediaType.
 */
public enum MediaType {
    /**
     * An http live stream HLS.
     */
    HLS,
    /**
     * MP4.
     */
    MP4,
    /**
     * ISM.
     */
    ISM,
    /**
     * MPD.
     */
    MPD,
    /**
     * AAC.
     */
    AAC,
    /**
     * MP3.
     */
    MP3,
    /**
     * WEBM.
     */
    WEBM,
    /**
     * MPEG.
     */
    MPEG,
}
