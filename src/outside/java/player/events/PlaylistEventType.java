/*
 * Playlist event kinds for the playlist itself, each item, playlist completion and item metadata
 * changes.
 */
package player.events;

import listeners.AdPlayListener;
import listeners.PlaylistCompleteEvent;
import listeners.PlaylistItemListener;
import listeners.PlaylistItemMetadataChangedEvent;

public enum PlaylistEventType implements PlayerEventType {
    PLAYLIST("playlist", AdPlayListener.class),
    /**
     * ImaDaiStreamPlayer registers for this constant to learn when a new item begins, which resets
     * its content-playing flag.
     */
    PLAYLIST_ITEM("playlistItem", PlaylistItemListener.class),
    PLAYLIST_COMPLETE("playlistComplete", PlaylistCompleteEvent.class),
    PLAYLIST_ITEM_METADATA_CHANGED("playlistItemMetadataChanged", PlaylistItemMetadataChangedEvent.class);

    private String eventName;
    private Class eventClass;

    /**
     * Stores the name and class once per constant.
     */
    PlaylistEventType(String eventName, Class eventClass){
        this.eventName = eventName;
        this.eventClass = eventClass;
    }

    @Override
    public final String getEventName() {
        return eventName;
    }

    @Override
    public final Class getEventClass() {
        return eventClass;
    }
}
