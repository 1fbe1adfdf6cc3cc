/*
 * Drives the next-up overlay, which sits between the main playlist and a related feed supplied by
 * a RelatedFeedController. It switches into discovery mode when the related feed arrives or the
 * playlist completes. A per-second countdown on the main looper can end by playing the first
 * related item. attachToPlayer seeds the live data and passes this object to the playlist,
 * viewability, fullscreen and playback buses through b. detachFromPlayer makes the matching a
 * calls and empties the related list, and release then drops the collaborators, so the order is
 * attach, detach, release. Showing the overlay calls pause on the PlayerControls, while related
 * items are played through playFeedItem, which sends a click, closes the overlay and loads the
 * item.
 */
package ads.ui;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.annotation.WorkerThread;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.config2.PlayerConfig;
import app.config2.RelatedConfig;
import app.jwplayer.bridge.PlayerControls;
import app.dispatch.ControlsEventDispatcher;
import app.dispatch.FullscreenBus;
import app.dispatch.PlaybackEventDispatcher;
import app.dispatch.PlaylistEventDispatcher;
import app.dispatch.ViewabilityEventListener;
import app.player.event.AdStartEvent;
import events.FullscreenEvent;
import app.player.event.ItemSourceEvent;
import app.player.event.PlaylistEvent;
import app.player.event.PlaylistItemEvent;
import app.player.event.ViewabilityEvent;
import player.events.FullscreenEventType;
import player.events.PlaybackEventType;
import player.events.PlaylistEventType;
import player.events.ViewableEventType;
import feed.OnAdStartedEvent;
import feed.PlaylistQueueChangeEvent;
import listeners.OnFullscreenListener;
import listeners.OnPlayListener;
import listeners.OnPlaylistCompleteListener;
import listeners.OnPlaylistItemListener;
import listeners.OnPlaylistListener;
import listeners.OnViewableListener;
import app.feed.item.PlaylistItem;
import app.player3.IndexCallback;
import app.player.api.PlayerController;
import app.player.api.PlayerSnapshot;
import app.player.api.PlayerStateStore;
import app.nextup.model.RelatedFeedController;
import settings.PlayerSettings;
import types.PlayerState;
import ui.controls.VisibilityBroadcaster;
import ui.controls.VisibilityListener;
import app.util.ValueUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Manages the show / hide state of the next up overlay and its related playlist
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class NextUpMenu extends UiLayerViewModel implements OnFullscreenListener, OnPlayListener,
                                                                      OnPlaylistCompleteListener,
                                                                      OnPlaylistItemListener, OnPlaylistListener,
                                                                      OnViewableListener,
                                                                      RelatedFeedController.AdvanceListener {
	private PlaylistEventDispatcher playlistEvents;
	private ViewabilityEventListener viewableEvents;
	private PlaybackEventDispatcher playEvents;
	private FullscreenBus fullscreenEvents;
	private IndexCallback playlistNavigator;
	private RelatedFeedController nextUpModel;
	private PlayerController uiLayerController;
	private PlayerSnapshot playerApi;

	// May be null. It is handed as-is to VisibilityBroadcaster in every branch of
	// setUiLayerVisibility.
	private List<VisibilityListener> relatedItems;
	private PlayerSettings nextUpData;


	// Used to access the feed information for analytics calls
	private int feedIndex;
	// Next-up label read from settings at attach. It becomes the next-up text again when a
	// playlist item starts or a countdown is cancelled.
	private String nextUpTitleText;
	// Player state captured when the overlay is shown. On hide it is compared with the live state
	// to decide whether to call play.
	private PlayerState playerState;

	// Position in the related playlist while in discovery mode. It is -1 until set and is clamped
	// into the related list's range by onRelatedPlaylist.
	private int currentIndex = -1;
	// Last viewability value, sent along with click and feed-shown analytics.
	private boolean viewable;
	// Countdown length in seconds for the current completion. It is 0 when onComplete is none.
	private int autoplayTimer;
	// Seconds left in the countdown. countdownTask lowers it once per tick, and it is sent with
	// feed-shown analytics and loadPlaylistItem.
	private int countdownSeconds;
	private final int unusedFlagMin = -1;
	private final int unusedFlagMax = 1;
	// Bound to the main looper, so each posted countdown tick runs on the main thread.
	private Handler mainHandler;
	// Passed to String.format with countdownSeconds as its only argument.
	private String nextUpTextFormat;
	// Null until set on playlist complete
	private Boolean autoplayEnabled = null;

	// Runnable that drives the countdown text
	private Runnable countdownTask = new Runnable() {
		@Override
		public void run() {
			// While seconds remain, each run shows the count, decrements it and reposts itself one
			// second later. For example, starting at 3 it shows 3, 2 and 1, and the fourth run
			// takes the else branch.
			if (countdownSeconds > 0) {
				updateNextUpText();
				countdownSeconds--;
				mainHandler.postDelayed(this, 1000);
			} else {
				// A null autoplay timer counts as 0, which makes showNextUpCountdown report nextup
				// as the source instead of overlay.
				int amountOfTimeToCount = ValueUtils.intOrDefault(nextUpModel.playerItem.getAutoPlayTimer(), 0);
				// See if there are items in the related item list
				List<PlaylistItem> itemList = relatedPlaylistLiveData.getValue();
				// The size check keeps playFeedItem(0) from indexing a missing or empty related
				// list.
				if (itemList != null && itemList.size() > 0) {
					showNextUpCountdown(amountOfTimeToCount);
					// Attempt to autoplay the first item
					playFeedItem(0);

				}

				// Stops any pending tick and restores the title text, whether or not an item was
				// played.
				cancelAutoplayTextUpdate();
			}
		}
	};

	// Handed to click and feed-shown analytics. A new empty list replaces it at each attach.
	private List<PlaylistItem> feedItems = new ArrayList<>();
	// Main playlist. While its value is null, setUiLayerVisibility refuses to show the overlay.
	private MutableLiveData<List<PlaylistItem>> playlistLiveData = new MutableLiveData<>();
	// Related feed items, indexed by the countdown, click and autoplay paths.
	private MutableLiveData<List<PlaylistItem>> relatedPlaylistLiveData = new MutableLiveData<>();
	// Index the UI highlights: the main playlist index normally, currentIndex in discovery mode,
	// and -1 when attach finds no playlist.
	private MutableLiveData<Integer> currentPlaylistIndexLiveData = new MutableLiveData<>();
	// Marks browsing of the related feed instead of the main playlist. playPlaylistItem and
	// onRelatedPlaylistItemClicked branch on it.
	private MutableLiveData<Boolean> discoveryModeLiveData = new MutableLiveData<>();
	private MutableLiveData<Boolean> fullscreenLiveData = new MutableLiveData<>();
	private MutableLiveData<Boolean> countdownActiveLiveData = new MutableLiveData<>();
	private MutableLiveData<String> nextUpTextLiveData = new MutableLiveData<>();
	private MutableLiveData<String> nextUpTitleLiveData = new MutableLiveData<>();
	// Starts at false and is reset to false at each attach.
	private MutableLiveData<Boolean> autoplayLiveData = new MutableLiveData<>(false);
	private final PlayerControls nextUpAnalytics;


	// Only stores collaborators and creates the main-looper handler. Nothing is registered until
	// attachToPlayer.
	public NextUpMenu(@NonNull PlayerSettings nextUpData,
					  @NonNull ControlsEventDispatcher controlsEventDispatcher,
					  @NonNull PlaylistEventDispatcher playlistEventDispatcher,
					  @NonNull ViewabilityEventListener viewableEventListener,
					  @NonNull PlaybackEventDispatcher playbackEventDispatcher,
					  @NonNull FullscreenBus fullscreenEventListener, @NonNull PlayerController uiLayerController,
					  @NonNull IndexCallback playlistNavigator, @NonNull PlayerStateStore playerApi,
					  @Nullable List<VisibilityListener> relatedItems, @NonNull RelatedFeedController nextUpModel, @NonNull PlayerControls nextUpController) {
		super(controlsEventDispatcher);
		this.nextUpData = nextUpData;
		this.playlistEvents = playlistEventDispatcher;
		this.viewableEvents = viewableEventListener;
		this.playEvents = playbackEventDispatcher;
		this.fullscreenEvents = fullscreenEventListener;
		this.uiLayerController = uiLayerController;
		this.playlistNavigator = playlistNavigator;
		this.playerApi = playerApi;
		this.relatedItems = relatedItems;
		this.nextUpModel = nextUpModel;
		this.mainHandler = new Handler(Looper.getMainLooper());
		this.nextUpAnalytics = nextUpController;
	}

	@MainThread
	@Override
	public final void attachToPlayer(@NonNull PlayerConfig playerConfig) {
		super.attachToPlayer(playerConfig);

		// Set the starting values;
		nextUpTitleText = nextUpData.getNextUpLabel();
		nextUpTextFormat = nextUpData.getNextUpCountdownFormat();
		// Starting from IDLE means a hide cannot call play until a show has recorded a PLAYING
		// state.
		playerState = PlayerState.IDLE;
		discoveryModeLiveData.p(false);
		countdownActiveLiveData.p(false);

		// Paired with removeListener in detachFromPlayer.
		nextUpModel.addListener(this);
		// Attach and detach to events
		playlistEvents.b(PlaylistEventType.PLAYLIST_ITEM, this);
		playlistEvents.b(PlaylistEventType.PLAYLIST_COMPLETE, this);
		playlistEvents.b(PlaylistEventType.PLAYLIST, this);
		viewableEvents.b(ViewableEventType.VIEWABLE, this);
		fullscreenEvents.b(FullscreenEventType.FULLSCREEN, this);
		playEvents.b(PlaybackEventType.PLAY, this);

		// Remains -1 when the config has no playlist, so no index is highlighted.
		int initialIndex = -1;
		List<PlaylistItem> playlist = playerConfig.getPlaylist();
		// An empty playlist is treated like a missing one: null goes to playlistLiveData.
		if (playlist != null && playlist.size() > 0) {
			playlistLiveData.p(playlist);
			initialIndex = playerConfig.getPlaylistIndex();
		} else {
			playlistLiveData.p(null);
		}

		currentPlaylistIndexLiveData.p(initialIndex);
		// Each attach starts the analytics feed list empty.
		feedItems = new ArrayList<>();
		// For initialization set to empty
		nextUpTitleLiveData.p("");

		autoplayLiveData.p(false);
	}

	@MainThread
	@Override
	public final void detachFromPlayer() {
		super.detachFromPlayer();
		// Removes exactly the registrations made in attachToPlayer, in the same set of six event
		// types.
		nextUpModel.removeListener(this);
		// Attach and detach to events
		playlistEvents.a(PlaylistEventType.PLAYLIST_ITEM, this);
		playlistEvents.a(PlaylistEventType.PLAYLIST, this);
		playlistEvents.a(PlaylistEventType.PLAYLIST_COMPLETE, this);
		viewableEvents.a(ViewableEventType.VIEWABLE, this);
		fullscreenEvents.a(FullscreenEventType.FULLSCREEN, this);
		playEvents.a(PlaybackEventType.PLAY, this);

		// Clear the related list on detaching
		if (relatedPlaylistLiveData.getValue() != null)
			relatedPlaylistLiveData.getValue().clear();
	}

	// ----------------------------------------------------------------------------
	// State change calls
	// ----------------------------------------------------------------------------
	@Override
	@MainThread
	public void setUiLayerVisibility(@Nullable Boolean isRequested) {
		// Only show when there is a playlist
		if (playlistLiveData.getValue() != null) {

			// A null request counts as a hide.
			boolean shouldDisplayNextUp = ValueUtils.booleanOrDefault(isRequested, false);
			super.setUiLayerVisibility(shouldDisplayNextUp);

			// Only dispatch if it isnt in autoplay mode (and is trying to show stuff)
			if (autoplayEnabled != null) {
				// Once onPlaylistComplete has set autoplayEnabled, a true value keeps the related
				// items hidden even while the layer shows. For example, request true with
				// autoplayEnabled true gives false, and with autoplayEnabled false gives true.
				boolean visible = shouldDisplayNextUp && !autoplayEnabled;
				VisibilityBroadcaster.dispatchVisibility(relatedItems, visible);
			}
			// No autoplay set, allow it to go through
			else {
				VisibilityBroadcaster.dispatchVisibility(relatedItems, shouldDisplayNextUp);
			}

			if (shouldDisplayNextUp) {
				// The state is read before pause, so a later hide knows whether playback had been
				// running.
				playerState = playerApi.getState();
				nextUpAnalytics.pause();
			} else if (playerState == PlayerState.PLAYING &&
					   playerApi.getState() != PlayerState.PLAYING) {
				// Resumes only if the player was playing when the overlay was shown and is not
				// playing now. For example, if it was shown while paused, hiding leaves playback
				// alone.
				nextUpAnalytics.play();
			}
		} else {
			// Without a playlist, any request, even true, hides both the layer and the related
			// items.
			super.setUiLayerVisibility(Boolean.FALSE);
			VisibilityBroadcaster.dispatchVisibility(relatedItems, false);
		}
	}

	@UiThread
	public void exitFullscreen() {
		// Null after release, which turns this into a no-op.
		if (uiLayerController != null) {
			uiLayerController.setFullscreen(false);
		}
	}

	// ----------------------------------------------------------------------------
	// Player observing calls
	// ----------------------------------------------------------------------------

	@WorkerThread
	@Override
	public void onFullscreen(@NonNull FullscreenEvent fullscreenEvent) {
		fullscreenLiveData.p(fullscreenEvent.getFullscreen());
	}

	@WorkerThread
	@Override
	public void onPlay(@NonNull ItemSourceEvent itemSourceEvent) {
		// Any play start closes the overlay with the interaction reason, and close sends analytics
		// only if the overlay was visible.
		close();
	}

	@MainThread
	@Override
	public void onPlaylist(@NonNull PlaylistEvent playlistEvent) {
		// A new playlist leaves discovery mode and clears the next-up title.
		discoveryModeLiveData.p(false);
		nextUpTitleLiveData.p("");
		playlistLiveData.p(playlistEvent.getPlaylist());
	}

	@MainThread
	@Override
	public void onPlaylistComplete(@NonNull AdStartEvent adStartEvent) {
		// Nothing happens unless the feed controller has a related config and the related list has
		// at least one item.
		RelatedConfig related = nextUpModel.playerItem;

		List<PlaylistItem> relatedPlaylist = relatedPlaylistLiveData.getValue();

		boolean relatedExists = relatedPlaylist != null && relatedPlaylistLiveData.getValue().size() > 0;

		// See if related list exists
		if (related == null || !relatedExists) {
			return;
		}

		// Enter discovery mode
		discoveryModeLiveData.p(true);
		// Discovery mode starts on the first related item.
		currentIndex = 0;
		currentPlaylistIndexLiveData.p(0);

		String onComplete = related.getOnComplete();
		// onComplete picks the mode. autoplay sets both hasAutoplay and autoplayEnabled, none sets
		// only hasAutoplay, show sets only autoplayEnabled, and any other value sets neither.
		boolean hasAutoplay = onComplete.equals("autoplay") ||
							  onComplete.equals("none");
		autoplayLiveData.p(hasAutoplay);

		// Whether the overlay is shown on complete
		autoplayEnabled = onComplete.equals("autoplay") ||
						  onComplete.equals("show");

		// If there is autoplay and not autoplay-lock, setup the timer
		if (hasAutoplay && !nextUpModel.autoplayLocked) {
			// Only set the timer when autoplay is allow/enabled
			if (related.getAutoPlayTimer() > 0) {
				// With a positive timer, the countdown runs the full time only when
				// autoplayEnabled is set. For none, the countdown is 0, so countdownTask takes its
				// else branch on its first run and plays item 0 at once.
				autoplayTimer = autoplayEnabled ? related.getAutoPlayTimer() : 0;
				countdownSeconds = autoplayTimer;

				// Set up the text to count down only when autoplay is allowed
				startAutoplayTextUpdate();
			} else {
				// A timer of zero or less skips the countdown. Clearing autoplayEnabled keeps the
				// overlay from being shown below, and a timer of 0 reports nextup as the source.
				autoplayEnabled = false;
				showNextUpCountdown(related.getAutoPlayTimer());


				List<PlaylistItem> playlist = relatedPlaylistLiveData.getValue();
				// Play the first related item
				if (playlist != null && playlist.size() > 0)
					playFeedItem(0);
			}
		}

		// Show the overlay
		if (autoplayEnabled) {
			// Reached for show, for autoplay when autoplay is locked, and for autoplay with a
			// positive timer.
			showWithReason("complete", "complete");
		}
	}

	@NonNull
	public LiveData<List<PlaylistItem>> getPlaylist() {
		return playlistLiveData;
	}

	@NonNull
	public LiveData<List<PlaylistItem>> getRelatedPlaylist() {
		return relatedPlaylistLiveData;
	}

	@NonNull
	public LiveData<Integer> getCurrentPlaylistIndex() {
		return currentPlaylistIndexLiveData;
	}

	@NonNull
	public LiveData<Boolean> getIsInDiscoveryMode() {
		return discoveryModeLiveData;
	}

	@NonNull
	public LiveData<Boolean> isFullscreen() {
		return fullscreenLiveData;
	}

	@Override
	@MainThread
	public void onPlaylistItem(@NonNull PlaylistItemEvent playlistItemEvent) {
		// In discovery mode the highlighted index is the related-list position kept in
		// currentIndex, not the event's index.
		if (Boolean.TRUE.equals(discoveryModeLiveData.getValue())) {
			currentPlaylistIndexLiveData.p(currentIndex);
		} else {
			currentPlaylistIndexLiveData.p(playlistItemEvent.getIndex());
		}

		// Each new item hides the overlay, resets the next-up text to the label and stops any
		// countdown.
		setUiLayerVisibility(Boolean.FALSE);
		nextUpTextLiveData.p(nextUpTitleText);
		cancelAutoplayTextUpdate();
	}

	public void onRelatedPlaylistItemClicked(int index) {
		// An index at or past the list size is ignored, and so is any click while the related list
		// is absent.
		if (relatedPlaylistLiveData.getValue() == null || index >= relatedPlaylistLiveData.getValue().size())
			return;

		// A click made outside discovery mode first calls republish on the feed controller.
		if (!discoveryModeLiveData.getValue()) {
			nextUpModel.republish();
		}

		currentIndex = index;
		currentPlaylistIndexLiveData.p(currentIndex);
		playFeedItem(index);
	}

	public void playPlaylistItem(int position) {
		// Outside discovery mode, the position goes to the main playlist navigator and the overlay
		// closes. Inside discovery mode, the position indexes the related list.
		if (!discoveryModeLiveData.getValue()) {
			playlistNavigator.onIndexChanged(position);
			closeWithReason("play");
		}
		// In discovery mode play from the related playlist
		else {
			playFeedItem(position);
		}
	}

	@Override
	@MainThread
	public void onViewable(@NonNull ViewabilityEvent viewableEvent) {
		viewable = viewableEvent.getViewability();
	}

	/**
	 * Hides the overlay after a user interaction
	 */
	public void close() {
		closeWithReason("interaction");
	}

	// ----------------------------------------------------------------------------
	// Analytics Calls
	// ----------------------------------------------------------------------------

	public void onFeedClick(PlaylistItem feedItem) {
		// Each click sends the feedIndex and feedItems held here, plus the last viewability value.
		nextUpModel.sendClick("overlay", feedIndex, feedItems, feedItem, viewable);
	}

	@MainThread
	public Integer getAutoplayTimer() {
		return autoplayTimer;
	}

	/**
	 * Get the current number of seconds for the countdown
	 */
	public Integer getCurrentAutoplayTimerValue() {
		return countdownSeconds;
	}

	public LiveData<Boolean> isCountdownActive() {
		return countdownActiveLiveData;
	}

	@MainThread
	public void cancelAutoplayTextUpdate() {
		// With no countdown pending, this only resets the flag and the text. The text is reset
		// only once a related config exists.
		countdownActiveLiveData.p(false);
		mainHandler.removeCallbacks(countdownTask);
		if (nextUpModel.playerItem != null) {
			nextUpTextLiveData.p(nextUpTitleText);
		}
	}

	@MainThread
	public void startAutoplayTextUpdate() {
		// Removing pending callbacks before running the task directly keeps two tick chains from
		// running at once. The first tick runs synchronously on the caller's thread.
		countdownActiveLiveData.p(autoplayTimer > 0);
		updateNextUpText();
		mainHandler.removeCallbacks(countdownTask);
		countdownTask.run();
	}

	@MainThread
	public LiveData<Boolean> hasAutoplay() {
		return autoplayLiveData;
	}

	@MainThread
	public LiveData<String> getNextUpText() {
		return nextUpTextLiveData;
	}

	public LiveData<String> getNextUpTitle() {
		return nextUpTitleLiveData;
	}

	// ----------------------------------------------------------------------------
	// Helper functions
	// ----------------------------------------------------------------------------


	@MainThread
	private void updateNextUpText() {
		// At zero seconds the format string is shown unformatted. With 5 seconds left, the format
		// receives 5.
		String text = nextUpTextFormat;
		if (countdownSeconds > 0)
			text = String.format(nextUpTextFormat, countdownSeconds);
		nextUpTextLiveData.p(text);
	}

	private void showNextUpCountdown(int amountOfTimeToCount) {
		// A timer of 0 reports nextup as the source and any other value reports overlay. The
		// controller's feed fields are then forwarded to sendFeedEvent.
		String animSource = amountOfTimeToCount == 0 ? "nextup" : "overlay";
		RelatedFeedController feedController = nextUpModel;
		feedController.analyticsSender.sendFeedEvent(feedController.feedData, animSource, feedController.feedId,
				feedController.feedInstanceId, feedController.feedItemList, feedController.feedPosition,
				feedController.feedItem);
	}

	@Override
	@MainThread
	public final void release() {
		super.release();
		this.playlistEvents = null;
		this.viewableEvents = null;
		this.playEvents = null;
		this.fullscreenEvents = null;
		this.uiLayerController = null;
		this.nextUpModel = null;
		this.playlistNavigator = null;
		this.playerApi = null;
		this.nextUpData = null;
		// Removing the countdown callback stops ticks that would otherwise reach the nulled
		// nextUpModel.
		mainHandler.removeCallbacks(countdownTask);
	}

	public final void showWithReason(String visibilityReason, String feedReason) {
		// Visibility is set only when the layer is hidden, but visibility and feed-shown analytics
		// go out on every call, with the current countdown seconds.
		if (!(Boolean) this.isUiLayerVisible().getValue()) {
			setUiLayerVisibility(Boolean.TRUE);
		}

		nextUpModel.sendVisibility(true, visibilityReason);
		nextUpModel.sendFeedShown(feedReason, "overlay", feedIndex, feedItems, viewable, countdownSeconds);
	}

	public final void closeWithReason(@NonNull String analyticsReason) {
		// Hides and reports only when visible, so repeated closes send a single visibility event.
		if ((Boolean) this.isUiLayerVisible().getValue()) {
			setUiLayerVisibility(Boolean.FALSE);
			nextUpModel.sendVisibility(false, analyticsReason);
		}
	}

	private void playFeedItem(int index) {
		// Expects the related list to exist and index to be within it. The steps run in this
		// order: click analytics, close with the play reason, index update, then loadPlaylistItem
		// with the remaining countdown seconds.
		PlaylistItem playlistItem = relatedPlaylistLiveData.getValue().get(index);
		onFeedClick(playlistItem);
		closeWithReason("play");
		currentIndex = index;
		currentPlaylistIndexLiveData.p(currentIndex);
		nextUpAnalytics.loadPlaylistItem(playlistItem, index, this.countdownSeconds);
	}

	@WorkerThread
	@Override
	public final void onNextUpItem(@NonNull OnAdStartedEvent adcastEvent) {
		nextUpTitleLiveData.p(adcastEvent.item.getTitle());
	}

	@MainThread
	@Override
	public final void onRelatedPlaylistUpdated(@NonNull PlaylistQueueChangeEvent queueEvent) {
		// Replaces the related items without touching discovery mode or currentIndex.
		relatedPlaylistLiveData.p(queueEvent.items);
	}

	@MainThread
	@Override
	public final void onRelatedPlaylist(@NonNull PlaylistQueueChangeEvent queueEvent) {
		// Turn on off flags
		discoveryModeLiveData.p(true);
		// A related feed switches on discovery mode and the autoplay flag even when its items are
		// null.
		autoplayLiveData.p(true);
		List<PlaylistItem> queuedItems = queueEvent.items;
		if (queuedItems != null) {
			relatedPlaylistLiveData.p(queuedItems);
			// Clamps currentIndex into the list, so -1 becomes 0 and 7 with 5 items becomes 4. An
			// empty list yields -1.
			currentIndex = currentIndex < 0 ? 0 : currentIndex;
			currentIndex = currentIndex >= queueEvent.items.size() ? queueEvent.items.size() - 1 : currentIndex;
			currentPlaylistIndexLiveData.p(currentIndex);
		}

		RelatedConfig item = nextUpModel.playerItem;
		if (item != null) {
			// autoplayTimer follows the related config here, whatever onComplete says.
			autoplayTimer = item.getAutoPlayTimer();
		}
	}
}
