/*
 * Reports the current track as an integer index, kept final and read via getCurrentTrack.
 */
package app.player.event;

import playback.MediaSourceInfo;

public class TrackEvent extends PlayerEvent {

    private final int track;

    public TrackEvent(MediaSourceInfo player, int track) {
        super(player);
        this.track = track;
    }

    public int getCurrentTrack() {
        return track;
    }
}
