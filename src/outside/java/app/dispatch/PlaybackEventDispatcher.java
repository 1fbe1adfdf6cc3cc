/*
 * Delivers playback-state events through FilteredEventDispatcher, whose final notifyListeners
 * drops most types while an IMA DAI break is active. The break flag is set by AD_BREAK_START when
 * its client is AdClient.IMA_DAI. It is cleared by AD_BREAK_END or PLAYLIST_ITEM, which the
 * constructor subscribes to on the given dispatchers. Events that pass the gate reach deliver,
 * which casts the event and calls the callback for its type.
 */
package app.dispatch;

import android.os.Handler;

import java.util.Iterator;
import java.util.Set;

import app.player.event.ErrorEvent;
import app.player.event.EventMarker;
import app.player.event.IdleEvent;
import app.player.event.ItemDetailEvent;
import app.player.event.ItemEvent;
import app.player.event.ItemSourceEvent;
import app.player.event.LoadStateEvent;
import app.player.event.LoadTimeEvent;
import app.player.event.PlaybackRateEvent;
import app.player.event.PlayerErrorEvent;
import app.player.event.PlayerEvent;

import player.events.PlaybackEventType;

import listeners.BufferListener;
import listeners.CompleteEvent;
import listeners.ErrorListener;
import listeners.FirstFrameEvent;
import listeners.IdleListener;
import listeners.PauseEvent;
import listeners.PlayEvent;
import listeners.PlaybackRateChangedListener;

public final class PlaybackEventDispatcher extends FilteredEventDispatcher {

  public PlaybackEventDispatcher(final Handler handler,
      PlaylistEventDispatcher playlistEventDispatcher,
      AdEventDispatcher adEventDispatcher) {
    // During an IMA DAI break, only ERROR and WARNING reach deliver. PLAY, PAUSE, BUFFER, IDLE,
    // COMPLETE, FIRST_FRAME and PLAYBACK_RATE_CHANGED are discarded, not queued. The flag is read
    // when the handler task runs, so what counts is its value at delivery, not at dispatch.
    super(handler, playlistEventDispatcher, adEventDispatcher,
        new PlaybackEventType[]{PlaybackEventType.ERROR, PlaybackEventType.WARNING});
  }

  @Override
  final void deliver(final Enum genericEventType, final Set listeners,
      final PlayerEvent baseEvent) {
    // A foreign enum throws ClassCastException here, after the filter already let it through.
    final PlaybackEventType eventType = (PlaybackEventType) genericEventType;

    // Listeners of dropped types were never called for those events, so they will not see them
    // later.
    switch (eventType) {
      case PLAY: {
        final ItemSourceEvent listenerEvent = (ItemSourceEvent) baseEvent;
        for (final Object listener : listeners) {
          ((PlayEvent) listener).onPlay(listenerEvent);
        }
        break;
      }
      case PAUSE: {
        final ItemDetailEvent listenerEvent = (ItemDetailEvent) baseEvent;
        for (final Object listener : listeners) {
          ((PauseEvent) listener).onPause(listenerEvent);
        }
        break;
      }
      case BUFFER: {
        final LoadStateEvent listenerEvent = (LoadStateEvent) baseEvent;
        for (final Object listener : listeners) {
          ((BufferListener) listener).onBuffer(listenerEvent);
        }
        break;
      }
      case IDLE: {
        final ItemEvent listenerEvent = (ItemEvent) baseEvent;
        for (final Object listener : listeners) {
          ((IdleListener) listener).onIdle(listenerEvent);
        }
        break;
      }
      case COMPLETE: {
        final IdleEvent listenerEvent = (IdleEvent) baseEvent;
        for (final Object listener : listeners) {
          ((CompleteEvent) listener).onComplete(listenerEvent);
        }
        break;
      }
      case FIRST_FRAME: {
        final LoadTimeEvent listenerEvent = (LoadTimeEvent) baseEvent;
        for (final Object listener : listeners) {
          ((FirstFrameEvent) listener).onFirstFrame(listenerEvent);
        }
        break;
      }
      case ERROR: {
        // ERROR listeners keep getting errors during an IMA DAI break because ERROR is in the
        // allowed list.
        final ErrorEvent listenerEvent = (ErrorEvent) baseEvent;
        for (final Object listener : listeners) {
          ((ErrorListener) listener).onError(listenerEvent);
        }
        break;
      }
      case WARNING: {
        final PlayerErrorEvent listenerEvent = (PlayerErrorEvent) baseEvent;
        final Iterator iterator = listeners.iterator();
        // Any registered listener makes this throw.
        if (iterator.hasNext()) {
          android.support.v4.media.session.c_2.a((EventMarker) iterator.next());
          throw null;
        }
        break;
      }
      case PLAYBACK_RATE_CHANGED: {
        final PlaybackRateEvent listenerEvent = (PlaybackRateEvent) baseEvent;
        for (final Object listener : listeners) {
          ((PlaybackRateChangedListener) listener).onPlaybackRateChanged(listenerEvent);
        }
        break;
      }
    }
  }
}
