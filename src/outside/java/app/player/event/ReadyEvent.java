/*
 * Payload-free event; only the inherited player reference is carried.
 */
package app.player.event;

import playback.MediaSourceInfo;

public class ReadyEvent extends PlayerEvent {

    public ReadyEvent(MediaSourceInfo player) {
        super(player);
    }
}
