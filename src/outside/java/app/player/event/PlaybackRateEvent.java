/*
 * Reports one playback rate value as an immutable double, read through getPlaybackRate.
 */
package app.player.event;

import playback.MediaSourceInfo;

public class PlaybackRateEvent extends PlayerEvent {
    private final double playbackRate;

    public PlaybackRateEvent(MediaSourceInfo player, double playbackRate) {
        super(player);
        this.playbackRate = playbackRate;
    }

    public double getPlaybackRate() {
        return playbackRate;
    }
}
