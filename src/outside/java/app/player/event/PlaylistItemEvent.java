/*
 * Player event carrying one playlist item and an int index, each with a getter. The two are stored
 * independently, so the caller must pass a matching pair.
 */
package app.player.event;

import app.feed.item.PlaylistItem;
import playback.MediaSourceInfo;

public class PlaylistItemEvent extends PlayerEvent {

    private final int index;
    private final PlaylistItem playlistItem;

    public PlaylistItemEvent(MediaSourceInfo mediaSourceInfo, int index, PlaylistItem playlistItem) {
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
