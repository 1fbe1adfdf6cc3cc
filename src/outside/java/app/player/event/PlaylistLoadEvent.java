/*
 * Player event for a loaded playlist, holding the item list together with an ad id and an ad
 * system. All three are stored at construction, with no getters.
 */
package app.player.event;

import app.feed.item.PlaylistItem;
import java.util.List;
import playback.MediaSourceInfo;

public class PlaylistLoadEvent extends PlayerEvent {

    private final String adId;
    private final String adSystem;
    private final List<PlaylistItem> playlist;

    public PlaylistLoadEvent(MediaSourceInfo mediaSourceInfo, String adId, String adSystem, List<PlaylistItem> playlist) {
        super(mediaSourceInfo);
        this.adId = adId;
        this.adSystem = adSystem;
        this.playlist = playlist;
    }
}
