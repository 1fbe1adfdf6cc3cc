/*
 * Associates a player state with one LoadState phase. The constructor takes the item before the
 * state, and both fields are final.
 */
package app.player.event;

import playback.MediaSourceInfo;
import playback.PlayerState;

public class LoadStateEvent extends PlayerEvent {

    private final LoadState loadState;
    private final PlayerState item;

    public LoadStateEvent(MediaSourceInfo player, PlayerState item, LoadState loadState) {
        super(player);
        this.item = item;
        this.loadState = loadState;
    }
}
