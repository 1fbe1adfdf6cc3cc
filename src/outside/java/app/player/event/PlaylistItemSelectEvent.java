/*
 * Player event for selecting a playlist item, holding the item, its index and a skippable flag.
 * The constructor takes the item before the index, and no getters are declared.
 */
package app.player.event;

import app.feed.item.PlaylistItem;
import playback.MediaSourceInfo;

public class PlaylistItemSelectEvent extends PlayerEvent {

    private final boolean skippable;
    private final PlaylistItem playlistItem;
    private final int index;

    public PlaylistItemSelectEvent(MediaSourceInfo mediaSourceInfo, PlaylistItem playlistItem, boolean skippable, int index) {
        super(mediaSourceInfo);
        this.skippable = skippable;
        this.playlistItem = playlistItem;
        this.index = index;
    }
}
