/*
 * Player event carrying a single playback position as a double, set once and read through
 * getPosition.
 */
package app.player.event;

import playback.MediaSourceInfo;

public class PositionEvent extends PlayerEvent {

    private final double position;

    public PositionEvent(MediaSourceInfo mediaSourceInfo, double position) {
        super(mediaSourceInfo);
        this.position = position;
    }

    public double getPosition() {
        return this.position;
    }
}
