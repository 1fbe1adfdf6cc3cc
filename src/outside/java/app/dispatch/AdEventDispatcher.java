/*
 * Routes ad-related player events to the listeners registered for them. BaseEventDispatcher keeps
 * one listener set per event ordinal, and its dispatch posts a task on the handler that ends in
 * notifyListeners here. Callbacks reached through dispatch therefore run on the handler's thread,
 * not the caller's. For the event's type, the method casts the event to the class paired with that
 * type and calls the matching callback on each listener. FilteredEventDispatcher instances
 * register here for AD_BREAK_START and AD_BREAK_END to track whether an IMA DAI break is running.
 */
package app.dispatch;

import android.os.Handler;

import java.util.Set;

import app.player.event.AdBreakEvent;
import app.player.event.AdCreative;
import app.player.event.AdErrorEvent;
import app.player.event.AdWarningInfo;
import app.player.event.AdMediaEvent;
import app.player.event.AdPauseEvent;
import app.player.event.AdPlayEvent;
import app.player.event.AdPodEvent;
import app.player.event.AdProgressEvent;
import app.player.event.AdVerificationEvent;
import app.player.event.AdViewabilityEvent;
import app.player.event.AdXmlEvent;
import app.player.event.BasicEvent;
import app.player.event.BeforeCompleteInfo;
import app.player.event.ClientChangeEvent;
import app.player.event.ClientEvent;
import app.player.event.ClientInfoEvent;
import app.player.event.ClientNotifyEvent;
import app.player.event.CreativeEvent;
import app.player.event.ListEvent;
import app.player.event.LogEvent;
import app.player.event.PlayerEvent;
import app.player.event.SourceClientEvent;

import player.events.AdEventType;

import listeners.AdBreakListener;
import listeners.AdBreakStartEvent;
import listeners.AdBreakIgnoredEvent;
import listeners.AdClickEvent;
import listeners.AdCompanionsEvent;
import listeners.AdCompleteEvent;
import listeners.AdErrorListener;
import listeners.AdImpressionEvent;
import listeners.AdLoadedEvent;
import listeners.AdLoadedXmlEvent;
import listeners.AdMetaEvent;
import listeners.AdPauseListener;
import listeners.AdPlayListener;
import listeners.AdRequestEvent;
import listeners.AdScheduleEvent;
import listeners.AdSkippedEvent;
import listeners.AdStartedEvent;
import listeners.AdTimeEvent;
import listeners.AdWarningEvent;
import listeners.BeforeCompleteEvent;
import listeners.BeforePlayEvent;
import listeners.AdViewableImpressionEvent;

/**
 * Only per-type delivery lives here; listener storage, the type check on registration and posting
 * to the handler stay in BaseEventDispatcher.
 */
public final class AdEventDispatcher extends BaseEventDispatcher {
    /**
     * The handler sets the thread for delivery; the base class posts a task to it only when the
     * type has a non-empty listener set.
     */
    public AdEventDispatcher(final Handler handler) {
        super(handler);
    }

    /**
     * The listeners argument is the live CopyOnWriteArraySet stored for the ordinal, not a copy.
     * Listeners added after dispatch but before this task runs are called too. Each for loop walks
     * a snapshot taken when the loop starts, so a callback that adds or removes listeners does not
     * change the current round.
     */
    @Override
    final void notifyListeners(final Enum genericEventType, final Set listeners, final PlayerEvent baseEvent) {
        // The base map is keyed only by ordinal, so an enum of another class with the same ordinal
        // would share a set. This cast throws ClassCastException when such a type reaches
        // delivery.
        final AdEventType eventType = (AdEventType) genericEventType;

        // There is no default branch, so a constant without a case reaches no listener. A null
        // type throws NullPointerException here.
        switch (eventType) {
            case AD_BREAK_START: {
                // The caller must pair AD_BREAK_START with a ClientChangeEvent; another class
                // throws ClassCastException before any listener runs. FilteredEventDispatcher
                // reads getClient() from this event to decide whether an IMA DAI break started.
                final ClientChangeEvent listenerEvent = (ClientChangeEvent) baseEvent;
                // addListener rejected, with a RuntimeException, any listener that is not an
                // instance of the type's getEventClass. This cast holds as long as that class is
                // or extends AdBreakStartEvent.
                for (final Object listener : listeners) {
                    ((AdBreakStartEvent) listener).onAdBreakStart(listenerEvent);
                }
                // Without the break, control would fall into the next case and recast the same
                // event to another class, throwing ClassCastException.
                break;
            } case AD_BREAK_END: {
                // FilteredEventDispatcher clears its IMA DAI break flag in onAdBreakEnd, so
                // playback and metadata events it had been dropping are delivered again.
                final ClientEvent listenerEvent = (ClientEvent) baseEvent;
                // If one listener throws, the rest of this loop is skipped and the exception
                // leaves the handler task.
                for (final Object listener : listeners) {
                    ((AdBreakListener) listener).onAdBreakEnd(listenerEvent);
                }
                break;
            } case AD_BREAK_IGNORED: {
                final SourceClientEvent listenerEvent = (SourceClientEvent) baseEvent;
                for (final Object listener : listeners) {
                    ((AdBreakIgnoredEvent) listener).onAdBreakIgnored(listenerEvent);
                }
                break;
            } case AD_CLICK: {
                final ClientNotifyEvent listenerEvent = (ClientNotifyEvent) baseEvent;
                for (final Object listener : listeners) {
                    ((AdClickEvent) listener).onAdClick(listenerEvent);
                }
                break;
            } case AD_COMPANIONS: {
                final ListEvent listenerEvent = (ListEvent) baseEvent;
                for (final Object listener : listeners) {
                    ((AdCompanionsEvent) listener).onAdCompanions(listenerEvent);
                }
                break;
            } case AD_COMPLETE: {
                final ClientInfoEvent listenerEvent = (ClientInfoEvent) baseEvent;
                for (final Object listener : listeners) {
                    ((AdCompleteEvent) listener).onAdComplete(listenerEvent);
                }
                break;
            } case AD_ERROR: {
                final AdErrorEvent listenerEvent = (AdErrorEvent) baseEvent;
                for (final Object listener : listeners) {
                    ((AdErrorListener) listener).onAdError(listenerEvent);
                }
                break;
            } case AD_WARNING: {
                final AdWarningInfo listenerEvent = (AdWarningInfo) baseEvent;
                for (final Object listener : listeners) {
                    ((AdWarningEvent) listener).onAdWarning(listenerEvent);
                }
                break;
            } case AD_IMPRESSION: {
                final AdCreative listenerEvent = (AdCreative) baseEvent;
                for (final Object listener : listeners) {
                    ((AdImpressionEvent) listener).onAdImpression(listenerEvent);
                }
                break;
            } case AD_META: {
                final AdMediaEvent listenerEvent = (AdMediaEvent) baseEvent;
                for (final Object listener : listeners) {
                    ((AdMetaEvent) listener).onAdMeta(listenerEvent);
                }
                break;
            } case AD_PAUSE: {
                final AdPauseEvent listenerEvent = (AdPauseEvent) baseEvent;
                for (final Object listener : listeners) {
                    ((AdPauseListener) listener).onAdPause(listenerEvent);
                }
                break;
            } case AD_LOADED: {
                final AdBreakEvent listenerEvent = (AdBreakEvent) baseEvent;
                for (final Object listener : listeners) {
                    ((AdLoadedEvent) listener).onAdLoaded(listenerEvent);
                }
                break;
            } case AD_LOADED_XML: {
                final AdXmlEvent listenerEvent = (AdXmlEvent) baseEvent;
                for (final Object listener : listeners) {
                    ((AdLoadedXmlEvent) listener).onAdLoadedXml(listenerEvent);
                }
                break;
            } case AD_PLAY: {
                final AdPlayEvent listenerEvent = (AdPlayEvent) baseEvent;
                for (final Object listener : listeners) {
                    ((AdPlayListener) listener).onAdPlay(listenerEvent);
                }
                break;
            } case AD_REQUEST: {
                final AdPodEvent listenerEvent = (AdPodEvent) baseEvent;
                for (final Object listener : listeners) {
                    ((AdRequestEvent) listener).onAdRequest(listenerEvent);
                }
                break;
            } case AD_SCHEDULE: {
                final AdVerificationEvent listenerEvent = (AdVerificationEvent) baseEvent;
                for (final Object listener : listeners) {
                    ((AdScheduleEvent) listener).onAdSchedule(listenerEvent);
                }
                break;
            } case AD_SKIPPED: {
                final CreativeEvent listenerEvent = (CreativeEvent) baseEvent;
                for (final Object listener : listeners) {
                    ((AdSkippedEvent) listener).onAdSkipped(listenerEvent);
                }
                break;
            } case AD_STARTED: {
                final LogEvent listenerEvent = (LogEvent) baseEvent;
                for (final Object listener : listeners) {
                    ((AdStartedEvent) listener).onAdStarted(listenerEvent);
                }
                break;
            } case AD_TIME: {
                final AdProgressEvent listenerEvent = (AdProgressEvent) baseEvent;
                for (final Object listener : listeners) {
                    ((AdTimeEvent) listener).onAdTime(listenerEvent);
                }
                break;
            } case BEFORE_PLAY: {
                final BasicEvent listenerEvent = (BasicEvent) baseEvent;
                for (final Object listener : listeners) {
                    ((BeforePlayEvent) listener).onBeforePlay(listenerEvent);
                }
                break;
            } case BEFORE_COMPLETE: {
                final BeforeCompleteInfo listenerEvent = (BeforeCompleteInfo) baseEvent;
                for (final Object listener : listeners) {
                    ((BeforeCompleteEvent) listener).onBeforeComplete(listenerEvent);
                }
                break;
            } case AD_VIEWABLE_IMPRESSION: {
                final AdViewabilityEvent listenerEvent = (AdViewabilityEvent) baseEvent;
                for (final Object listener : listeners) {
                    ((AdViewableImpressionEvent) listener).onAdViewableImpression(listenerEvent);
                }
                break;
            }
        }
    }
}
