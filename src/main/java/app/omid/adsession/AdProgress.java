/*
 * Ordered ad playback stages; trackers compare their ordinals, so declaration order matters.
 */
package app.omid.adsession;

public enum AdProgress {
    UNKNOWN,
    START,
    FIRST,
    SECOND,
    THIRD
}
