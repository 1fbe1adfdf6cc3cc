/*
 * Payload-free event; only the inherited player reference is carried.
 */
package app.player.event;

import playback.MediaSourceInfo;

public class SeekEvent extends PlayerEvent {

    public SeekEvent(MediaSourceInfo player) {
        super(player);
    }
}
