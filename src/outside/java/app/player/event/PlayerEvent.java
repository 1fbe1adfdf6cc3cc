/*
 * Base type holding the player source info shared by all event subclasses. It is set once in the
 * constructor and never reassigned.
 */
package app.player.event;

import playback.MediaSourceInfo;

public abstract class PlayerEvent {

    private final MediaSourceInfo player;

    public PlayerEvent(MediaSourceInfo player) {
        this.player = player;
    }

    public MediaSourceInfo getPlayer() {
        return player;
    }
}
