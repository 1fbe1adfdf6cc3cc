/*
 * Decides when the player's control layers are shown or hidden. The constructor registers this
 * object for playback, playlist, ad, cast, accessibility and destroy events, and onDestroy removes
 * those registrations. Each event updates shared flags such as playing, casting, interacting and
 * the ad flags, then either calls show() on a chosen subset of registered Listener objects right
 * away or posts a delayed hide on the handler. The delayed hide only calls hide() while playback
 * runs and no ad, lock or cast is active; every show path except VAST ad playback skips
 * AdViewModel listeners.
 */
package ui.controls;

import ads.ui.AdViewModel;

import ads.ui.PlayerUiModel;

import android.os.Build;
import android.os.Handler;
import android.view.accessibility.AccessibilityManager;

import app.dispatch.AdEventDispatcher;
import app.dispatch.CastEventDispatcher;
import app.dispatch.PlaybackEventDispatcher;
import app.dispatch.PlaylistEventDispatcher;

import app.player.event.AdStartEvent;
import app.player.event.CastEvent;
import app.player.event.ClientChangeEvent;
import app.player.event.ClientEvent;
import app.player.event.ErrorEvent;
import app.player.event.ItemDetailEvent;
import app.player.event.ItemEvent;
import app.player.event.ItemSourceEvent;

import player.events.AdEventType;
import player.events.CastEventType;
import player.events.PlaybackEventType;
import player.events.PlaylistEventType;

import com.jwplayer.lifecycle.LifecycleEventDispatcher;

import app.lifecycle.DestroyObserver;
import app.lifecycle.LifecycleEvent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import player.listeners.AdBreakListener;
import player.listeners.AdBreakStartEvent;
import player.listeners.CastListener2;
import player.listeners.ErrorListener;
import player.listeners.IdleEvent;
import player.listeners.PauseEvent;
import player.listeners.PlayEvent;
import player.listeners.PlaylistCompleteEvent;

import ads.client.AdClient;

public final class ControlsAutoHider implements
	HideTimer,
	CastListener2,
	IdleEvent,
	PauseEvent,
	PlayEvent,
	ErrorListener,
	PlaylistCompleteEvent,
	AdBreakStartEvent,
	AdBreakListener,
	AccessibilityManager.AccessibilityStateChangeListener,
	DestroyObserver {

	/**
	 * Static, so one delay is shared by every instance; onAccessibilityStateChanged switches it
	 * between 2000 ms and the accessibility timeout.
	 */
	private static int hideDelayMillis = 2000;
	/**
	 * Starts at 5000 ms; on API 29+ each constructor replaces it with the system's recommended
	 * timeout, using the current value as the base.
	 */
	private static int accessibilityTimeoutMillis = 5000;
	public boolean interacting;
	public boolean adPlaying;
	/**
	 * Only read here, inside hideControls, where true blocks the delayed hide.
	 */
	public boolean locked;
	boolean playing;
	public boolean casting;
	/**
	 * True only during a break whose client is VAST; applyAdState then shows only ad listeners.
	 */
	private boolean vastAd;
	/**
	 * True during IMA or IMA DAI breaks; applyAdState then schedules a hide instead of showing
	 * anything.
	 */
	boolean imaAd = false;
	private List<Listener> listeners = new ArrayList();
	private Handler handler;
	private PlaybackEventDispatcher playerEvents;
	private PlaylistEventDispatcher playlistEvents;
	private AdEventDispatcher adEvents;
	private CastEventDispatcher castEvents;
	private AccessibilityManager accessibilityManager;
	/**
	 * Last posted hide task; cancelHide needs this reference to remove it from the handler.
	 */
	private Runnable hideRunnable;

	public ControlsAutoHider(LifecycleEventDispatcher lifecycleDispatcher, Handler handler, PlaybackEventDispatcher playerEvents, PlaylistEventDispatcher playlistEvents, AdEventDispatcher adEvents, CastEventDispatcher castEvents, AccessibilityManager accessibilityManager) {
		this.handler = handler;
		this.playerEvents = playerEvents;
		this.playlistEvents = playlistEvents;
		this.adEvents = adEvents;
		this.castEvents = castEvents;
		this.accessibilityManager = accessibilityManager;
		// getRecommendedTimeoutMillis exists from API 29; older devices keep the 5000 ms default.
		if (Build.VERSION.SDK_INT >= 29) {
			// the controls carry icons and interactive elements
			accessibilityTimeoutMillis = accessibilityManager.getRecommendedTimeoutMillis(accessibilityTimeoutMillis, AccessibilityManager.FLAG_CONTENT_ICONS | AccessibilityManager.FLAG_CONTENT_CONTROLS);
		}

		lifecycleDispatcher.addObserver(LifecycleEvent.ON_DESTROY, this);
		// Applies the current accessibility state once, because the listener registered next only
		// reports later changes.
		this.onAccessibilityStateChanged(this.accessibilityManager.isEnabled());
		this.accessibilityManager.addAccessibilityStateChangeListener(this);
		playerEvents.addListener(PlaybackEventType.PLAY, this);
		playerEvents.addListener(PlaybackEventType.ERROR, this);
		playerEvents.addListener(PlaybackEventType.PAUSE, this);
		playerEvents.addListener(PlaybackEventType.IDLE, this);
		playlistEvents.addListener(PlaylistEventType.PLAYLIST_COMPLETE, this);
		adEvents.addListener(AdEventType.AD_BREAK_START, this);
		adEvents.addListener(AdEventType.AD_BREAK_END, this);
		castEvents.addListener(CastEventType.CAST, this);
	}

	/**
	 * Cancelling first keeps at most one pending hide, so each call restarts the full delay; for
	 * example with accessibility off, a call at t=0 and another at t=1500 hides at t=3500, not
	 * t=2000.
	 */
	private void scheduleHide() {
		this.cancelHide();
		this.hideRunnable = () -> {
			this.hideControls();
		};
		this.handler.postDelayed(this.hideRunnable, (long)hideDelayMillis);
	}

	/**
	 * Checks the flags when the delay ends, not when it was scheduled, so a pause, ad, lock or
	 * cast that starts meanwhile stops the hide.
	 */
	private void hideControls() {
		if (this.playing && !this.adPlaying && !this.locked && !this.casting) {
			Iterator iterator = this.listeners.iterator();

			while(true) {
				Listener listener;
				do {
					if (!iterator.hasNext()) {
						return;
					}

					listener = (Listener)iterator.next();
				} while(this.interacting && listener instanceof PlayerUiModel);

				listener.hide();
			}
		}
	}

	public final void removeListener(Listener listener) {
		this.listeners.remove(listener);
	}

	/**
	 * true shows controls immediately; false starts the hide countdown rather than hiding at once.
	 */
	public final void setInteracting(boolean interacting) {
		this.interacting = interacting;
		if (interacting) {
			Iterator iterator = this.listeners.iterator();

			while(true) {
				Listener l;
				do {
					do {
						if (!iterator.hasNext()) {
							return;
						}

						l = (Listener)iterator.next();
					} while(!(l instanceof PlayerUiModel) && !this.casting);
				} while(l instanceof AdViewModel);

				l.show();
			}
		} else {
			this.scheduleHide();
		}
	}

	/**
	 * With accessibility on, the delay becomes the longer accessibility timeout; the new value
	 * applies to the next scheduled hide.
	 */
	@Override
	public final void onAccessibilityStateChanged(boolean enabled) {
		if (enabled) {
			hideDelayMillis = accessibilityTimeoutMillis;
		} else {
			hideDelayMillis = 2000;
		}

	}

	/**
	 * Marks content as playing again and reveals non-ad controls; no hide is scheduled here.
	 */
	@Override
	public final void onAdBreakEnd(ClientEvent clientEvent) {
		this.playing = true;
		this.vastAd = false;
		Iterator iterator = this.listeners.iterator();

		while(iterator.hasNext()) {
			Listener l = (Listener)iterator.next();
			if (!(l instanceof AdViewModel)) {
				l.show();
			}
		}

		this.imaAd = false;
	}

	/**
	 * Hides every listener, ad listeners included, and records the break's client for
	 * applyAdState.
	 */
	@Override
	public final void onAdBreakStart(ClientChangeEvent clientChangeEvent) {
		this.playing = true;
		this.vastAd = clientChangeEvent.getClient() == AdClient.VAST;
		this.imaAd = clientChangeEvent.getClient() == AdClient.IMA || clientChangeEvent.getClient() == AdClient.IMA_DAI;
		Iterator iterator = this.listeners.iterator();

		while(iterator.hasNext()) {
			Listener l = (Listener)iterator.next();
			l.hide();
		}
	}

	/**
	 * The assignment inside the condition stores the cast state before testing it; ending a cast
	 * starts the hide countdown.
	 */
	@Override
	public final void onCast(CastEvent castEvent) {
		if (this.casting = castEvent.isActive()) {
			Iterator iterator = this.listeners.iterator();

			while(iterator.hasNext()) {
				Listener l = (Listener)iterator.next();
				if (!(l instanceof AdViewModel)) {
					l.show();
				}
			}
		} else {
			this.scheduleHide();
		}

	}

	/**
	 * Removes each registration the constructor added and drops any pending hide so the posted
	 * task cannot run after destroy.
	 */
	@Override
	public final void onDestroy() {
		this.playerEvents.removeListener(PlaybackEventType.PLAY, this);
		this.playerEvents.removeListener(PlaybackEventType.ERROR, this);
		this.playerEvents.removeListener(PlaybackEventType.PAUSE, this);
		this.playerEvents.removeListener(PlaybackEventType.IDLE, this);
		this.playlistEvents.removeListener(PlaylistEventType.PLAYLIST_COMPLETE, this);
		this.adEvents.removeListener(AdEventType.AD_BREAK_START, this);
		this.adEvents.removeListener(AdEventType.AD_BREAK_END, this);
		this.castEvents.removeListener(CastEventType.CAST, this);
		this.accessibilityManager.removeAccessibilityStateChangeListener(this);
		this.cancelHide();
	}

	/**
	 * Controls are only forced visible when the user is interacting or casting; otherwise
	 * visibility is left as it was.
	 */
	@Override
	public final void onError(ErrorEvent errorEvent) {
		this.playing = false;
		if (this.interacting || this.casting) {
			Iterator iterator = this.listeners.iterator();
			while (iterator.hasNext()) {
				Listener l = (Listener) iterator.next();
				if (!(l instanceof AdViewModel)) {
					l.show();
				}
			}
		}
	}

	/**
	 * Same as onError, except PlayerUiModel listeners are also skipped unless casting.
	 */
	@Override
	public final void onIdle(ItemEvent itemEvent) {
		this.playing = false;
		if (this.interacting || this.casting) {
			Iterator iterator = this.listeners.iterator();

			while(true) {
				Listener l;
				do {
					if (!iterator.hasNext()) {
						return;
					}

					l = (Listener)iterator.next();
				} while(l instanceof AdViewModel || (!this.casting && l instanceof PlayerUiModel));

				l.show();

			}
		}

	}

	/**
	 * While interacting or casting, shows every non-ad listener, PlayerUiModel ones included.
	 */
	@Override
	public final void onPause(ItemDetailEvent itemEvent) {
		this.playing = false;
		if (this.interacting || this.casting) {
			Iterator iterator = this.listeners.iterator();
			while (true) {
				Listener l;
				do {
					if (!iterator.hasNext()) {
						return;
					}

					l = (Listener) iterator.next();
				} while (l instanceof AdViewModel);

				l.show();
			}
		}
	}

	/**
	 * Starting playback always schedules a hide, so controls fade after the delay unless something
	 * cancels it.
	 */
	@Override
	public final void onPlay(ItemSourceEvent itemEvent) {
		this.playing = true;
		this.vastAd = false;
		this.scheduleHide();
	}

	/**
	 * Behaves like onPause for visibility and also clears the VAST flag.
	 */
	@Override
	public final void onPlaylistComplete(AdStartEvent complete) {
		this.playing = false;
		this.vastAd = false;
		if (this.interacting || this.casting) {
			Iterator iterator = this.listeners.iterator();

			while(true) {
				Listener l;
				do {
					if (!iterator.hasNext()) {
						return;
					}

					l = (Listener)iterator.next();
				} while (l instanceof AdViewModel);

				l.show();
			}
		}
	}

	public final void addListener(Listener listener) {
		this.listeners.add(listener);
	}

	/**
	 * During a non-IMA ad, cancels any pending hide and shows either only ad listeners (VAST) or
	 * only non-ad listeners; an IMA ad or a false argument schedules a hide instead.
	 */
	public final void applyAdState(boolean playing) {
		if (playing && !this.imaAd) {
			this.cancelHide();
			Iterator iterator;
			Listener s;
			if (this.vastAd) {
				iterator = this.listeners.iterator();

				while(iterator.hasNext()) {
					s = (Listener)iterator.next();
					if (s instanceof AdViewModel) {
						s.show();
					}
				}
			} else {
				iterator = this.listeners.iterator();

				while(iterator.hasNext()) {
					s = (Listener)iterator.next();
					if (!(s instanceof AdViewModel)) {
						s.show();
					}
				}
			}
		} else {
			this.scheduleHide();
		}

	}

	/**
	 * Stores the ad flag first so a hide scheduled by applyAdState sees the current value when it
	 * fires.
	 */
	public final void setAdPlaying(boolean playing) {
		this.adPlaying = playing;
		this.applyAdState(playing);
	}

	@Override
	public final void cancelHideTimer() {
		this.cancelHide();
	}
	/**
	 * Does nothing before the first hide has been scheduled.
	 */
	public final void cancelHide() {
		if (this.hideRunnable != null) {
			this.handler.removeCallbacks(this.hideRunnable);
		}
	}

	@Override
	public final void startHideTimer() {
		this.scheduleHide();
	}


	/**
	 * Receiver of show and hide calls; instanceof checks on AdViewModel and PlayerUiModel decide
	 * which receivers each event touches.
	 */
	public interface Listener {
		void show();
		void hide();
	}
}
