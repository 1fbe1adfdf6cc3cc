/*
 * Couples a player state with a click source. Both are final and set once, and neither has an
 * accessor here.
 */
package app.player.event;

import playback.ClickSource;
import playback.MediaSourceInfo;
import playback.PlayerState;

public class ItemDetailEvent extends PlayerEvent {

    private final PlayerState item;
    private final ClickSource itemDetail;

    public ItemDetailEvent(MediaSourceInfo player, PlayerState item, ClickSource itemDetail) {
        super(player);
        this.item = item;
        this.itemDetail = itemDetail;
    }
}
