package app.dispatch;

import android.os.Handler;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

import app.player.event.ClientChangeEvent;
import app.player.event.ClientEvent;
import app.player.event.PlayerEvent;
import app.player.event.PlaylistItemEvent;

import player.events.AdEventType;
import player.events.PlaylistEventType;

import listeners.AdBreakListener;
import listeners.AdBreakStartEvent;
import listeners.PlaylistItemListener;

import ads.AdClient;

/**
 * Dispatcher that, while an IMA DAI ad break is active, only delivers the event types it was
 * created with. It listens for playlist item events and ad break start/end events to track
 * whether such a break is active.
 */
public abstract class FilteredEventDispatcher extends BaseEventDispatcher implements
    AdBreakListener, AdBreakStartEvent, PlaylistItemListener {

  private List allowedEvents;
  private boolean imaDaiBreakActive;

  /**
   * @param eventTypes  event types still delivered during an IMA DAI ad break
   */
  public FilteredEventDispatcher(Handler handler, PlaylistEventDispatcher playlistEventDispatcher,
      AdEventDispatcher adEventDispatcher, Enum[] eventTypes) {
    super(handler);

    // An empty array means every type is dropped while an IMA DAI break is active.
    allowedEvents = Arrays.asList(eventTypes);
    // Registration happens during construction, so break and playlist item events can reach this
    // object as soon as those dispatchers deliver.
    playlistEventDispatcher.addListener(PlaylistEventType.PLAYLIST_ITEM, this);
    adEventDispatcher.addListener(AdEventType.AD_BREAK_START, this);
    adEventDispatcher.addListener(AdEventType.AD_BREAK_END, this);
  }

  @Override
  final void notifyListeners(Enum eventType, Set eventListeners, PlayerEvent playerEvent) {
    boolean allowedEvent = allowedEvents.contains(eventType);

    // Outside an IMA DAI break every type passes. During one, only allowedEvents pass; the rest
    // are dropped, not queued.
    if (imaDaiBreakActive && !allowedEvent) {
      return;
    }
    deliver(eventType, eventListeners, playerEvent);
  }

  abstract void deliver(Enum eventType, Set eventListeners, PlayerEvent playerEvent);

  /*Event Handlers*/

  @Override
  public void onAdBreakEnd(ClientEvent event) {
    imaDaiBreakActive = false;
  }

  @Override
  public void onAdBreakStart(ClientChangeEvent clientChangeEvent) {
    // A break started by any other client clears the flag, even if an IMA DAI break was active.
    imaDaiBreakActive = clientChangeEvent.getClient() == AdClient.IMA_DAI;
  }

  @Override
  public void onPlaylistItem(PlaylistItemEvent event) {
    // A new playlist item clears the flag, so a break that never sends AD_BREAK_END does not block
    // delivery for the next item.
    imaDaiBreakActive = false;
  }
}
