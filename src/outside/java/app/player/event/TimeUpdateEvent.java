/*
 * Player event pairing a position and a duration, both doubles read through getters. Nothing here
 * checks that the position lies within the duration.
 */
package app.player.event;

import playback.MediaSourceInfo;

public class TimeUpdateEvent extends PlayerEvent {

    private final double position;
    private final double duration;

    public TimeUpdateEvent(MediaSourceInfo mediaSourceInfo, double position, double duration) {
        super(mediaSourceInfo);
        this.position = position;
        this.duration = duration;
    }

    public double getDuration() {
        return this.duration;
    }

    public double getPosition() {
        return this.position;
    }
}
