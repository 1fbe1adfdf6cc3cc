/*
 * Player event reporting the current audio track as an int, stored once and read through
 * getCurrentTrack.
 */
package app.player.event;

import playback.MediaSourceInfo;

public class AudioTrackEvent extends PlayerEvent {

    private final int currentTrack;

    public AudioTrackEvent(MediaSourceInfo mediaSourceInfo, int currentTrack) {
        super(mediaSourceInfo);
        this.currentTrack = currentTrack;
    }

    public int getCurrentTrack() {
        return this.currentTrack;
    }
}
