/*
 * Player event carrying a position and an offset, both doubles with getters. They are stored side
 * by side and never combined here.
 */
package app.player.event;

import playback.MediaSourceInfo;

public class PositionOffsetEvent extends PlayerEvent {

    private final double position;
    private final double offset;

    public PositionOffsetEvent(MediaSourceInfo mediaSourceInfo, double position, double offset) {
        super(mediaSourceInfo);
        this.position = position;
        this.offset = offset;
    }

    public double getOffset() {
        return this.offset;
    }

    public double getPosition() {
        return this.position;
    }
}
