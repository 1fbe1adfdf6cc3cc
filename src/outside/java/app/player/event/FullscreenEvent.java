/*
 * Reports the fullscreen flag as one immutable boolean, together with the originating player
 * reference.
 */
package app.player.event;

import playback.MediaSourceInfo;

public class FullscreenEvent extends PlayerEvent {

    private final boolean fullscreen;

    public FullscreenEvent(MediaSourceInfo player, boolean fullscreen) {
        super(player);
        this.fullscreen = fullscreen;
    }

    public boolean getFullscreen() {
        return fullscreen;
    }
}
