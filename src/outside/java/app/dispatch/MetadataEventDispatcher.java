/*
 * Delivers metadata events through FilteredEventDispatcher. Its constructor registers this
 * instance with the playlist and ad dispatchers passed in, so both must already exist. Every type
 * goes through that class's break check before deliver is reached.
 */
package app.dispatch;

import android.os.Handler;

import java.util.Iterator;
import java.util.Set;

import app.player.event.AdInfoEvent;
import app.player.event.EventMarker;
import app.player.event.MetadataEvent;
import app.player.event.PlayerEvent;

import player.events.MetadataEventType;

import listeners.MetaEvent;

public final class MetadataEventDispatcher extends FilteredEventDispatcher {

  public MetadataEventDispatcher(final Handler handler,
      PlaylistEventDispatcher playlistEventDispatcher,
      AdEventDispatcher adEventDispatcher) {
    // An empty allowed list means no metadata type gets through while an IMA DAI break is active.
    // Outside such a break, all types are delivered.
    super(handler, playlistEventDispatcher, adEventDispatcher, new MetadataEventType[0]);
  }

  @Override
  final void deliver(Enum genericEventType, Set listeners, PlayerEvent baseEvent) {
    // deliver runs only after the filter passed, on the handler's thread.
    final MetadataEventType eventType = (MetadataEventType) genericEventType;

    switch (eventType) {
      case META: {
        final MetadataEvent listenerEvent = (MetadataEvent) baseEvent;
        for (final Object listener : listeners) {
          ((MetaEvent) listener).onMeta(listenerEvent);
        }
        break;
      } case METADATA_CUE_PARSED: {
        final AdInfoEvent listenerEvent = (AdInfoEvent) baseEvent;
        final Iterator iterator = listeners.iterator();
        // Any registered listener makes this throw.
        if (iterator.hasNext()) {
          android.support.v4.media.session.c_2.a((EventMarker) iterator.next());
          throw null;
        }
        break;
      }
    }
  }
}
