/*
 * Delivers playlist events on the handler's thread, mapping each type to its event class and
 * listener interface. PLAYLIST_ITEM also drives FilteredEventDispatcher instances, which register
 * for it and clear their IMA DAI break flag in onPlaylistItem. That lets playback and metadata
 * events through again for a new item.
 */
package app.dispatch;

import android.os.Handler;

import java.util.Set;

import app.player.event.AdStartEvent;
import app.player.event.PlaylistEvent;
import app.player.event.PlaylistIndexEvent;
import app.player.event.PlaylistItemEvent;
import app.player.event.PlayerEvent;

import player.events.PlaylistEventType;

import listeners.PlaylistCompleteEvent;
import listeners.PlaylistItemListener;
import listeners.PlaylistItemMetadataChangedEvent;
import listeners.PlaylistListener;

// Regular events
public final class PlaylistEventDispatcher extends BaseEventDispatcher {
    public PlaylistEventDispatcher(final Handler handler) {
        super(handler);
    }

    @Override
    final void notifyListeners(final Enum genericEventType, final Set listeners, final PlayerEvent baseEvent) {
        // A foreign enum throws ClassCastException; a null type throws NullPointerException at the
        // switch.
        final PlaylistEventType eventType = (PlaylistEventType) genericEventType;

        switch (eventType) {
            case PLAYLIST: {
                final PlaylistEvent listenerEvent = (PlaylistEvent) baseEvent;
                for (final Object listener : listeners) {
                    ((PlaylistListener) listener).onPlaylist(listenerEvent);
                }
                break;
            } case PLAYLIST_ITEM: {
                // Besides application listeners, the filtered dispatchers built with this instance
                // are in this set and reset their break state here.
                final PlaylistItemEvent listenerEvent = (PlaylistItemEvent) baseEvent;
                for (final Object listener : listeners) {
                    ((PlaylistItemListener) listener).onPlaylistItem(listenerEvent);
                }
                break;
            } case PLAYLIST_COMPLETE: {
                // The caller must pair PLAYLIST_COMPLETE with an AdStartEvent, or the cast throws
                // before any listener runs.
                final AdStartEvent listenerEvent = (AdStartEvent) baseEvent;
                for (final Object listener : listeners) {
                    ((PlaylistCompleteEvent) listener).onPlaylistComplete(listenerEvent);
                }
                break;
            } case PLAYLIST_ITEM_METADATA_CHANGED: {
                final PlaylistIndexEvent listenerEvent = (PlaylistIndexEvent) baseEvent;
                for (final Object listener : listeners) {
                    ((PlaylistItemMetadataChangedEvent) listener).onPlaylistItemMetadataChanged(listenerEvent);
                }
                break;
            }
        }
    }
}
