/*
 * List menu for playback rates. On attach and at each new playlist item, it rebuilds the item list
 * from the config's rates as strings, marks the player's current rate as selected and recomputes
 * whether rates are enabled. Selecting an item parses it as a float and passes it to
 * setPlaybackRate, and rate-change events update the selected item. The icon flag needs more than
 * one rate and the submenu enabled in the UI config. Time updates also require a duration other
 * than -1, rechecked only when the duration changes.
 */
package ads.ui;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.UiThread;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.config2.PlayerConfig;
import app.jwplayer.bridge.PlayerControls;
import app.dispatch.ControlsEventDispatcher;
import app.dispatch.PlaybackEventDispatcher;
import app.dispatch.PlaylistEventDispatcher;
import app.dispatch.SeekEventListener;
import app.player.event.PlaybackRateEvent;
import app.player.event.PlaylistItemEvent;
import events.TimeUpdateEvent;
import player.events.PlaybackEventType;
import player.events.PlaylistEventType;
import player.events.SeekEventType;
import listeners.OnPlaybackRateChangedListener;
import listeners.OnPlaylistItemListener;
import listeners.OnTimeListener;
import app.player.api.PlayerController;
import types.UiElement;
import ui.controls.ControlsAutoHider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 *  Manages view model data for the playback rate submenu
 */
@SuppressWarnings("WeakerAccess")
public class PlaybackRateMenu extends ListMenu implements OnPlaybackRateChangedListener, OnTimeListener,
                                                                  OnPlaylistItemListener {

	private PlaylistEventDispatcher playlistEventBus;
	private PlaybackEventDispatcher eventBus;
	private SeekEventListener timeEventBus;

	/**
	 * Last duration seen, so onTime acts only on changes. It starts at 0.
	 */
	private double lastDuration = 0;

	private final PlayerControls rateController;
	private PlayerController player;

	// Keep a flag around for if the setting is enabled
	private boolean ratesEnabled = false;
	private MutableLiveData<Boolean> menuIconVisible = new MutableLiveData<>();

	public PlaybackRateMenu(@NonNull PlayerController player, @NonNull PlayerControls playerController,
							@NonNull PlaybackEventDispatcher playbackEventBus,
							@NonNull PlaylistEventDispatcher playlistEventDispatcher,
							@NonNull SeekEventListener timeEventBus,
							@NonNull final ControlsEventDispatcher uiElementDispatcher,
							@NonNull final ControlsAutoHider menuStateListener) {
		super(uiElementDispatcher, UiElement.SETTINGS_PLAYBACK_SUBMENU, menuStateListener);
		this.player = player;
		this.rateController = playerController;
		this.eventBus = playbackEventBus;
		this.timeEventBus = timeEventBus;
		this.playlistEventBus = playlistEventDispatcher;
	}

	@MainThread
	private void updateRates(@NonNull PlayerConfig playerConfig) {
		List<String> playbackRates = new ArrayList<>();

		// Sort the rates so that they are in order from least to greatest
		Arrays.sort(playerConfig.getPlaybackRates());
		// Each rate is stored as its String.valueOf form, so 1.0 becomes "1.0", and the selected
		// item is built the same way.
		for (double rate : playerConfig.getPlaybackRates()) {
			playbackRates.add(String.valueOf(rate));
		}

		itemList.p(playbackRates);
		currentlySelectedItem.p(String.valueOf(player.playlistModel.playbackRate));

		// A single rate offers no choice, so at least two are required. For example, rates {1.0}
		// leave ratesEnabled false.
		ratesEnabled = playbackRates.size() > 1 && playerConfig.getUiConfig().isPlaybackRatesSubMenuDisplayed();

		menuIconVisible.p(ratesEnabled);
	}

	@Override
	@MainThread
	public void attachToPlayer(@NonNull PlayerConfig playerConfig) {
		super.attachToPlayer(playerConfig);
		// false goes to the icon live data before updateRates decides.
		menuIconVisible.p(false);
		eventBus.b(PlaybackEventType.PLAYBACK_RATE_CHANGED, this);
		playlistEventBus.b(PlaylistEventType.PLAYLIST_ITEM, this);
		timeEventBus.b(SeekEventType.TIME, this);
		updateRates(playerConfig);
	}

	@Override
	@MainThread
	public void detachFromPlayer() {
		super.detachFromPlayer();
		eventBus.a(PlaybackEventType.PLAYBACK_RATE_CHANGED, this);
		timeEventBus.a(SeekEventType.TIME, this);
		playlistEventBus.a(PlaylistEventType.PLAYLIST_ITEM, this);
	}

	@Override
	@MainThread
	public void release() {
		super.release();
		this.playlistEventBus = null;
		this.timeEventBus = null;
		this.eventBus = null;
		this.player = null;
	}

	@UiThread
	@Override
	public LiveData<Boolean> isMenuIconVisible() {
		return menuIconVisible;
	}

	@UiThread
	public void onItemSelected(String item) {
		super.onItemsChanged(item);

		if (item != null) {
			// The items come from String.valueOf of doubles, which parseFloat reads back. A null
			// item still reaches onItemsChanged and the hide timer.
			rateController.setPlaybackRate(Float.parseFloat(item));
			currentlySelectedItem.p(item);
		}
	}

	@UiThread
	@Override
	public void onPlaybackRateChanged(@NonNull PlaybackRateEvent playbackRateEvent) {
		currentlySelectedItem.p(String.valueOf(playbackRateEvent.getPlaybackRate()));
		menuIconVisible.p(ratesEnabled);
	}

	@UiThread
	@Override
	public void onPlaylistItem(PlaylistItemEvent playlistItemEvent) {
		// The icon flag drops to false first, then is recomputed from the player's current config
		// for the new item.
		menuIconVisible.p(false);
		updateRates(player.playlistModel.config);
	}

	@UiThread
	@Override
	public void onTime(TimeUpdateEvent timeUpdateEvent) {
		// Only update visibility when the duration changes
		double newDuration = timeUpdateEvent.getDuration();
		// Repeated durations are skipped, so a run of ticks with one fixed duration changes the
		// flag once.
		if (newDuration == lastDuration) {
			return;
		}

		lastDuration = newDuration;

		// A duration of -1 keeps the icon off even when rates are enabled.
		menuIconVisible.p(newDuration != -1 && ratesEnabled);
	}
}
