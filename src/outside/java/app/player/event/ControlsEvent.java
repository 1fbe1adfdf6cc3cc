/*
 * Reports the controls flag as one immutable boolean, read through getControls alongside the
 * player.
 */
package app.player.event;

import playback.MediaSourceInfo;

public class ControlsEvent extends PlayerEvent {

    private final boolean controls;

    public ControlsEvent(MediaSourceInfo player, boolean controls) {
        super(player);
        this.controls = controls;
    }

    public boolean getControls() {
        return controls;
    }
}
