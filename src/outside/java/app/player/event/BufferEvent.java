/*
 * Snapshot of buffering progress: an integer percent, plus position, duration and buffered time as
 * doubles, all fixed at construction.
 */
package app.player.event;

import playback.MediaSourceInfo;

public class BufferEvent extends PlayerEvent {

    private final int bufferPercent;
    private final double bufferedTime;
    private final double duration;
    private final double position;

    /**
     * Arguments run position, duration, bufferedTime, which is not the order in which the fields
     * are declared.
     */
    public BufferEvent(MediaSourceInfo player, int bufferPercent, double position, double duration, double bufferedTime) {
        super(player);
        this.bufferPercent = bufferPercent;
        this.position = position;
        this.duration = duration;
        this.bufferedTime = bufferedTime;
    }

    public int getBufferPercent() {
        return bufferPercent;
    }

    public double getDuration() {
        return duration;
    }

    public double getPosition() {
        return position;
    }
}
