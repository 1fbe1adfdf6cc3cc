/*
 * Pairs a player state with a resume reason, both final. The event exposes only its player,
 * through the base class.
 */
package app.player.event;

import playback.MediaSourceInfo;
import playback.PlayerState;
import playback.ResumeReason;

public class ItemSourceEvent extends PlayerEvent {

    private final PlayerState item;
    private final ResumeReason source;

    public ItemSourceEvent(MediaSourceInfo player, PlayerState item, ResumeReason source) {
        super(player);
        this.item = item;
        this.source = source;
    }
}
