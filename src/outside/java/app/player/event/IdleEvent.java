/*
 * Event with no payload beyond the player reference it inherits.
 */
package app.player.event;

import playback.MediaSourceInfo;

public class IdleEvent extends PlayerEvent {

    public IdleEvent(MediaSourceInfo player) {
        super(player);
    }
}
