/*
 * Reports a visibility flag as one immutable boolean, read back through isVisible.
 */
package app.player.event;

import playback.MediaSourceInfo;

public class VisibilityEvent extends PlayerEvent {

    private final boolean visible;

    public VisibilityEvent(MediaSourceInfo player, boolean visible) {
        super(player);
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }
}
