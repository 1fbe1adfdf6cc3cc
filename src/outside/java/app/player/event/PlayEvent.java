/*
 * Payload-free event; only the inherited player reference is carried.
 */
package app.player.event;

import playback.MediaSourceInfo;

public class PlayEvent extends PlayerEvent {

    public PlayEvent(MediaSourceInfo player) {
        super(player);
    }
}
