/*
 * Carries a TimeRange payload with the player, held in a final field without an accessor.
 */
package app.player.event;

import app.feed.item.TimeRange;

import playback.MediaSourceInfo;

public class PayloadEvent extends PlayerEvent {

    private final TimeRange payload;

    public PayloadEvent(MediaSourceInfo player, TimeRange payload) {
        super(player);
        this.payload = payload;
    }
}
