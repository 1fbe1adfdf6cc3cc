/*
 * Reports the mute flag as a single immutable boolean alongside the player.
 */
package app.player.event;

import playback.MediaSourceInfo;

public class MuteEvent extends PlayerEvent {

    private final boolean mute;

    public MuteEvent(MediaSourceInfo player, boolean mute) {
        super(player);
        this.mute = mute;
    }

    public boolean getMute() {
        return mute;
    }
}
