/*
 * Wraps a player state as the event payload, fixed at construction time.
 */
package app.player.event;

import playback.MediaSourceInfo;
import playback.PlayerState;

public class ItemEvent extends PlayerEvent {

    private final PlayerState item;

    public ItemEvent(MediaSourceInfo player, PlayerState item) {
        super(player);
        this.item = item;
    }
}
