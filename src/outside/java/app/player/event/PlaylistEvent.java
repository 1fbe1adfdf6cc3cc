/*
 * Player event carrying a list of playlist items. getPlaylist returns the same list that was
 * passed in, so changes made through either reference are shared.
 */
package app.player.event;

import app.feed.item.PlaylistItem;
import java.util.List;
import playback.MediaSourceInfo;

public class PlaylistEvent extends PlayerEvent {

    private final List<PlaylistItem> playlist;

    public PlaylistEvent(MediaSourceInfo mediaSourceInfo, List<PlaylistItem> playlist) {
        super(mediaSourceInfo);
        this.playlist = playlist;
    }

    public List<PlaylistItem> getPlaylist() {
        return this.playlist;
    }
}
