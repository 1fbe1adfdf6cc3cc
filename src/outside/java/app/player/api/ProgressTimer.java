/*
 * Polls an ExoPlayerAdapter on an Android Handler and sends its position and duration, in seconds,
 * as TIME events to every given SeekEventListener. Two self-rescheduling loops, one at 50 ms and
 * one at 500 ms, share the handler, and each start cancels both before posting, so at most one
 * loop is pending. VAST ad breaks pause polling and the break end restarts the fast loop.
 * Completion and errors cancel polling, while setup only clears the ad-break flag.
 */
package app.player.api;

import android.os.Handler;

import app.ads.AdClient;

import app.dispatch.AdEventDispatcher;
import app.dispatch.PlaybackEventDispatcher;
import app.dispatch.SeekEventListener;
import app.dispatch.SetupEventDispatcher;

import app.player.event.ClientChangeEvent;
import app.player.event.ClientEvent;
import app.player.event.ErrorEvent;
import app.player.event.IdleEvent;
import app.player.event.TimeUpdateEvent;

import app.player.listener.AdBreakListener;
import app.player.listener.AdBreakStartEvent;
import app.player.listener.CompleteEvent;
import app.player.listener.ErrorListener;

import app.setup.ContentEvent;
import app.setup.ContentEventListener;

import player.events.AdEventType;
import player.events.PlaybackEventType;
import player.events.SeekEventType;
import player.events.SetupEventType;

import player2.ExoPlayerAdapter;

public final class ProgressTimer implements ContentEventListener, AdBreakListener,
        AdBreakStartEvent, CompleteEvent, ErrorListener {

    private final Handler handler;
    public ExoPlayerAdapter player;
    private final SeekEventListener[] timeListeners;
    private final AdEventDispatcher adEventBus;
    private final PlaybackEventDispatcher playerEventBus;
    private final SetupEventDispatcher setupEventBus;
    /**
     * Kept as fixed Runnable instances so removeCallbacks in cancelUpdates can find and drop the
     * exact tasks that were posted.
     */
    private final Runnable fastUpdateTask = this::startFastUpdates;
    private final Runnable slowUpdateTask = this::startSlowUpdates;
    private final long fastIntervalMs = 50;
    private final long slowIntervalMs = 500;
    private boolean inAdBreak = false;

    public ProgressTimer(
            Handler handler,
            SeekEventListener[] timeListeners,
            AdEventDispatcher adEventBus,
            PlaybackEventDispatcher playerEventBus,
            SetupEventDispatcher setupEventBus) {
        this.timeListeners = timeListeners;
        this.handler = handler;
        this.adEventBus = adEventBus;
        this.playerEventBus = playerEventBus;
        this.setupEventBus = setupEventBus;

        adEventBus.addListener(AdEventType.AD_BREAK_START, this);
        adEventBus.addListener(AdEventType.AD_BREAK_END, this);
        playerEventBus.addListener(PlaybackEventType.ERROR, this);
        playerEventBus.addListener(PlaybackEventType.COMPLETE, this);
        setupEventBus.addListener(SetupEventType.SETUP, this);
    }

    public final void cancelUpdates() {
        handler.removeCallbacks(fastUpdateTask);
        handler.removeCallbacks(slowUpdateTask);
    }

    /**
     * Sends one update now, then reposts itself every 50 ms; inside a VAST ad break the call does
     * nothing, so polling stays stopped until onAdBreakEnd.
     */
    public final void startFastUpdates() {
        if (!inAdBreak) {
            cancelUpdates();
            dispatchTime();
            handler.postDelayed(fastUpdateTask, fastIntervalMs);
        }
    }

    public final void startSlowUpdates() {
        if (!inAdBreak) {
            cancelUpdates();
            dispatchTime();
            handler.postDelayed(slowUpdateTask, slowIntervalMs);
        }
    }

    /**
     * Requires player to be assigned first, since it is read without a null check; when the
     * adapter has no player2, no event is sent.
     */
    public final void dispatchTime() {
        TimeUpdateEvent event = null;
        ExoPlayerAdapter adapter = this.player;
        if (adapter.player2 != null) {
            long positionMs = adapter.getPositionMs();
            long durationMs = adapter.getDurationMs();
            // Milliseconds become seconds: a position of 1500 ms and a duration of 60000 ms give
            // 1.5 and 60.0.
            event = new TimeUpdateEvent(adapter.host, (double) positionMs / 1000.0, (double) durationMs / 1000.0) ;
        }

        if (event != null) {
            for (SeekEventListener timeEventListener : timeListeners)  {
                timeEventListener.dispatch(SeekEventType.TIME, event);
            }
        }
    }

    @Override
    public final void onAdBreakEnd(ClientEvent event) {
        // Only VAST breaks toggle polling; breaks from other ad clients leave the timer running.
        if (event.getClient() == AdClient.VAST) {
            inAdBreak = false;
            if (this.player != null) {
                startFastUpdates();
            }
        }
    }

    @Override
    public final void onAdBreakStart(ClientChangeEvent event) {
        if (event.getClient() == AdClient.VAST) {
            cancelUpdates();
            inAdBreak = true;
        }
    }

    @Override
    public final void onSetup(ContentEvent event) {
        // Clears a break flag left from earlier content but does not start polling itself.
        inAdBreak = false;
    }

    @Override
    public final void onComplete(IdleEvent event) {
        cancelUpdates();
    }

    @Override
    public final void onError(ErrorEvent error) {
        cancelUpdates();
    }
}
