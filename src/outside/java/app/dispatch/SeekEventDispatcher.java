/*
 * Delivers seek-range and playlist-item-transition events on the handler's thread. SEEK_RANGE
 * casts the event to SeekRangeEvent and calls onSeekRange on each SeekRangeListener.
 */
package app.dispatch;

import android.os.Handler;

import java.util.Set;

import app.player.event.EventMarker;
import app.player.event.PlayerEvent;

import internal.PlaylistItemTransitionEvent;
import internal.SeekEventType;
import internal.SeekRangeEvent;
import internal.SeekRangeListener;

public final class SeekEventDispatcher extends BaseEventDispatcher {
    public SeekEventDispatcher(final Handler handler) {
        super(handler);
    }

    @Override
    final void notifyListeners(final Enum genericEventType, final Set listeners, final PlayerEvent baseEvent) {
        // Only SeekEventType constants are accepted; any other enum throws ClassCastException.
        final SeekEventType eventType = (SeekEventType) genericEventType;

        switch (eventType) {
            case SEEK_RANGE: {
                final SeekRangeEvent listenerEvent = (SeekRangeEvent) baseEvent;
                // The loop walks a snapshot of the set, so changes made by a callback take effect
                // on the next dispatch.
                for (final Object listener : listeners) {
                    ((SeekRangeListener) listener).onSeekRange(listenerEvent);
                }
                break;
            } case PLAYLIST_ITEM_TRANSITION: {
                final PlaylistItemTransitionEvent listenerEvent = (PlaylistItemTransitionEvent) baseEvent;
                for (final Object listener : listeners) {
                    android.support.v4.media.session.c_2.a((EventMarker) listener);
                }
                break;
            }
        }
    }
}
