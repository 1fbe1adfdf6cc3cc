/*
 * Player event pairing a playlist index with its item, both read through getters. Nothing checks
 * that the item sits at that index or that the index is non-negative.
 */
package app.player.event;

import app.feed.item.PlaylistItem;
import playback.MediaSourceInfo;

public class PlaylistIndexEvent extends PlayerEvent {

    private final int index;
    private final PlaylistItem playlistItem;

    public PlaylistIndexEvent(MediaSourceInfo mediaSourceInfo, int index, PlaylistItem playlistItem) {
        super(mediaSourceInfo);
        this.index = index;
        this.playlistItem = playlistItem;
    }

    public int getIndex() {
        return this.index;
    }

    public PlaylistItem getPlaylistItem() {
        return this.playlistItem;
    }
}
