/*
 * Delivers audio track events to registered listeners on the handler's thread. There is one case
 * for the list of tracks and one for a change of the current track, each casting the event to its
 * own class.
 */
package app.dispatch;

import android.os.Handler;

import java.util.Set;

import app.player.event.AudioTrackEvent;
import app.player.event.AudioTracksEvent;
import app.player.event.PlayerEvent;

import player.events.AudioEventType;

import listeners.AudioTracksListener;
import listeners.AudioTrackChangedEvent;

public final class AudioEventDispatcher extends BaseEventDispatcher {
    public AudioEventDispatcher(final Handler handler) {
        super(handler);
    }

    @Override
    final void notifyListeners(final Enum genericEventType, final Set listeners, final PlayerEvent baseEvent) {
        // An enum other than AudioEventType throws ClassCastException here, before any listener is
        // touched.
        final AudioEventType eventType = (AudioEventType) genericEventType;

        switch (eventType) {
            case AUDIO_TRACKS: {
                final AudioTracksEvent listenerEvent = (AudioTracksEvent) baseEvent;
                for (final Object listener : listeners) {
                    ((AudioTracksListener) listener).onAudioTracks(listenerEvent);
                }
                break;
            } case AUDIO_TRACK_CHANGED: {
                final AudioTrackEvent listenerEvent = (AudioTrackEvent) baseEvent;
                for (final Object listener : listeners) {
                    ((AudioTrackChangedEvent) listener).onAudioTrackChanged(listenerEvent);
                }
                break;
            }
        }
    }
}
