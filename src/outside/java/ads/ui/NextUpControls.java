/*
 * Decides when to show a next-up card for the item after the current one, and which thumbnail and
 * title it carries. The next item comes from playlist events or from a related feed reported by
 * RelatedFeedController. It is picked again on each item change. On each time update, the position
 * is compared with the configured offset to show or hide the layer. Ad breaks, seeks, errors and
 * an outside visibility signal hide the card, and closing it by hand stops time updates from
 * bringing it back. Clicking through sends a click to the feed controller, then either loads a
 * related item or moves the playlist to the next index.
 */
package ads.ui;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import ui.controls.VisibilityListener;

import app.config2.PlayerConfig;

import app.dispatch.AdEventDispatcher;
import app.dispatch.ControlsEventDispatcher;
import app.dispatch.PlaybackEventDispatcher;
import app.dispatch.PlaylistEventDispatcher;
import app.dispatch.SeekEventListener;
import app.dispatch.ViewabilityEventListener;

import app.feed.item.PlaylistItem;

import app.jwplayer.bridge.PlayerControls;

import app.nextup.model.RelatedFeedController;

import app.player.api.PlayerController;

import app.player3.IndexCallback;

import app.player.event.ClientChangeEvent;
import app.player.event.ClientEvent;
import app.player.event.ErrorEvent;
import app.player.event.PlaylistEvent;
import app.player.event.PlaylistItemEvent;
import app.player.event.PositionOffsetEvent;
import app.player.event.TimeUpdateEvent;
import app.player.event.ViewabilityEvent;

import app.player.listener.AdBreakListener;
import app.player.listener.AdBreakStartEvent;
import app.player.listener.AdPauseListener;
import app.player.listener.AdPlayListener;
import app.player.listener.BufferChangeListener;
import app.player.listener.ErrorListener;
import app.player.listener.LevelsChangedListener;
import app.player.listener.SeekEvent;

import player.events.AdEventType;
import player.events.PlaybackEventType;
import player.events.PlaylistEventType;
import player.events.SeekEventType;
import player.events.ViewableEventType;

import app.nextup.event.ItemChangedEvent;
import app.nextup.event.PlaylistChangedEvent;

import java.util.ArrayList;
import java.util.List;

public class NextUpControls extends UiLayerViewModel implements
        AdBreakListener,
        AdBreakStartEvent,
        VisibilityListener,
        RelatedFeedController.PlaylistListener,
        ErrorListener,
        AdPauseListener,
        AdPlayListener,
        SeekEvent,
        LevelsChangedListener,
        BufferChangeListener {
    private PlaylistEventDispatcher playlistEvents;
    private SeekEventListener seekEvents;
    private ViewabilityEventListener viewabilityEvents;
    private IndexCallback playlistController;
    private PlayerController playbackStateSource;
    private AdEventDispatcher adEvents;
    private RelatedFeedController analytics;
    private PlayerControls playbackController;


    /**
     * Set only by onPlaylist and read by onPlaylistItem, so a playlist event has to arrive before
     * the first item event.
     */
    private List<PlaylistItem> playlistItems;

    private MutableLiveData<String> thumbnail;
    private MutableLiveData<String> title;
    private MutableLiveData<Integer> nextUpTimeRemaining;
    private PlaybackEventDispatcher errorEvents;

    /**
     * Starts empty. onPlaylistChanged replaces it with the related feed's items, and it is used
     * instead of the playlist while showingRelatedNextUps is true.
     */
    private List<PlaylistItem> relatedNextUps = new ArrayList<>();
    private boolean showingRelatedNextUps;
    /**
     * True while the outside visibility signal reports visible; while set, updateNextUpVisibility
     * leaves the layer alone.
     */
    private boolean suppressed;
    private boolean inAdBreak;
    /**
     * Set only by closeNextUpView and never cleared in this class, so after a close, time updates
     * no longer show the card.
     */
    private boolean nextUpClosed;
    private PlaylistItem nextUpItem;
    /**
     * In seconds. A positive value counts from the item's start, and zero or negative counts from
     * its end. A nonzero percentage overwrites it from the duration on every update.
     */
    private int nextUpOffset;
    private int nextUpOffsetPercentage;
    /**
     * Index of the item after the current one in the playlist, or the index into the related list
     * while that list is in use.
     */
    private int currentIndex;
    /**
     * -1 until the first time update. A negative duration counts as unknown, and the card is then
     * never due.
     */
    private double duration = -1;
    private double position = -1;
    private boolean viewable = false;
    /**
     * Last whole-second remainder from updateNextUpVisibility; it is passed along when a related
     * item is loaded.
     */
    private int secondsRemaining;

    public NextUpControls(ControlsEventDispatcher controlsEvents,
                          PlaylistEventDispatcher playlistEvents,
                          SeekEventListener seekEvents,
                          ViewabilityEventListener viewabilityEvents,
                          AdEventDispatcher adEvents,
                          PlayerController playbackStateSource,
                          IndexCallback playlistController,
                          RelatedFeedController analytics, PlayerControls playbackController, PlaybackEventDispatcher errorEvents) {

        super(controlsEvents);
        this.showingRelatedNextUps = false;

        this.playlistEvents = playlistEvents;
        this.seekEvents = seekEvents;
        this.viewabilityEvents = viewabilityEvents;
        this.adEvents = adEvents;
        this.playbackStateSource = playbackStateSource;
        this.playlistController = playlistController;
        this.analytics = analytics;
        this.playbackController = playbackController;
        this.thumbnail = new MutableLiveData<>();
        this.title = new MutableLiveData<>();
        this.nextUpTimeRemaining = new MutableLiveData<>();
        this.errorEvents = errorEvents;
    }

    @Override
    public final void attachToPlayer(final PlayerConfig config) {
        super.attachToPlayer(config);
        this.showingRelatedNextUps = false;
        analytics.unusedFlag = false;
        this.analytics.addListener(this);
        this.nextUpOffset = config.getNextUpOffset();
        this.nextUpOffsetPercentage = config.getNextUpOffsetPercentage();

        // The TIME listener is not added here. onPlaylistItem adds it for each item, so time
        // updates arrive only after the first item event.
        this.playlistEvents.addListener(PlaylistEventType.PLAYLIST, this);
        this.playlistEvents.addListener(PlaylistEventType.PLAYLIST_ITEM, this);
        this.errorEvents.addListener(PlaybackEventType.ERROR, this);
        this.seekEvents.addListener(SeekEventType.SEEK, this);
        this.viewabilityEvents.addListener(ViewableEventType.VIEWABLE, this);
        this.adEvents.addListener(AdEventType.AD_BREAK_START, this);
        this.adEvents.addListener(AdEventType.AD_BREAK_END, this);
    }

    @Override
    public final void detachFromPlayer() {
        super.detachFromPlayer();
        this.analytics.removeListener(this);
        this.playlistEvents.removeListener(PlaylistEventType.PLAYLIST, this);
        this.playlistEvents.removeListener(PlaylistEventType.PLAYLIST_ITEM, this);
        this.seekEvents.removeListener(SeekEventType.SEEK, this);
        this.seekEvents.removeListener(SeekEventType.TIME, this);
        this.viewabilityEvents.removeListener(ViewableEventType.VIEWABLE, this);
        errorEvents.removeListener(PlaybackEventType.ERROR, this);
        this.adEvents.removeListener(AdEventType.AD_BREAK_START, this);
        this.adEvents.removeListener(AdEventType.AD_BREAK_END, this);
    }

    @Override
    public final void release() {
        super.release();
        playlistEvents = null;
        seekEvents = null;
        viewabilityEvents = null;
        playbackStateSource = null;
        playlistController = null;
        analytics = null;
        playbackController = null;
        errorEvents = null;
        adEvents = null;
    }

    public void closeNextUpView() {
        this.setUiLayerVisibility(false);
        nextUpClosed = true;
    }

    public LiveData<Integer> getNextUpTimeRemaining() {
        return nextUpTimeRemaining;
    }

    public LiveData<String> getThumbnailUrl() {
        return thumbnail;
    }

    public LiveData<String> getTitle() {
        return title;
    }

    public boolean isShowingRelatedNextUps() {
        return showingRelatedNextUps;
    }

    @Override
    public void onAdBreakEnd(ClientEvent event) {
        this.inAdBreak = false;
        // Re-evaluates with the last known position, so the card can come back right after the
        // break without waiting for the next time update.
        updateNextUpVisibility(position);
    }

    @Override
    public void onAdBreakStart(ClientChangeEvent event) {
        this.inAdBreak = true;
        // Hides the card at once. inAdBreak also stops updateNextUpVisibility from showing it
        // until the break ends.
        this.setUiLayerVisibility(false);
    }

    @Override
    public void onError(ErrorEvent event) {
        // The value from isUiLayerVisible().f() is unboxed through the Boolean cast, so it must
        // not be null here.
        if ((Boolean) isUiLayerVisible().f()) {
            this.setUiLayerVisibility(false);
        }
    }

    @Override
    public void onPlaylist(PlaylistEvent event) {
        // A new playlist leaves related mode, so playlistItems becomes the source again.
        showingRelatedNextUps = false;
        playlistItems = event.getPlaylist();
    }

    @Override
    public void onPlaylistItem(PlaylistItemEvent event) {
        analytics.unusedFlag = false;
        // Removing before adding means this class never depends on how the dispatcher handles a
        // second add of the same listener.
        seekEvents.removeListener(SeekEventType.TIME, this);
        seekEvents.addListener(SeekEventType.TIME, this);
        this.setUiLayerVisibility(false);
        // Example: index 2 in a five-item playlist gives currentIndex 3 and next item
        // playlistItems.get(3). Index 4 gives 5, which equals the size, so there is no playlist
        // item and the related list is tried at that same index.
        currentIndex = event.getIndex() + 1;

        nextUpItem = currentIndex == playlistItems.size() ? null : playlistItems.get(currentIndex);
        if (nextUpItem == null && relatedNextUps.size() > 0) {
            // The related list is indexed with the playlist-based currentIndex. With three related
            // items and currentIndex 5 the result is null, and showNextUp clears thumbnail and
            // title.
            nextUpItem = currentIndex >= relatedNextUps.size() ? null : relatedNextUps.get(currentIndex);
        }
        showNextUp(nextUpItem);
    }


    @Override
    public void onSeek(PositionOffsetEvent event) {
        this.setUiLayerVisibility(false);
    }

    @Override
    public void onTime(TimeUpdateEvent event) {
        duration = event.getDuration();
        position = event.getPosition();
        updateNextUpVisibility(event.getPosition());
        // The cast truncates toward zero. Duration 60.0 and position 59.4 give 0, which hides the
        // layer while 0.6 seconds still remain.
        int timeRemaining = (int) (duration - position);
        nextUpTimeRemaining.p(timeRemaining);
        if (timeRemaining == 0) {
            this.setUiLayerVisibility(false);
        }
    }

    @Override
    public void onViewable(ViewabilityEvent event) {
        viewable = event.getViewability();
    }

    public void playNextPlaylistItem() {
        // In related mode the item is loaded directly with secondsRemaining. Otherwise the
        // playlist controller is moved to currentIndex. Both paths first send a click carrying the
        // one-item list from currentNextUpItems.
        if (showingRelatedNextUps && relatedNextUps.size() > 0) {
            final PlaylistItem item = relatedNextUps.get(currentIndex);
            analytics.sendClick(
                    "nextup",
                    currentIndex,
                    currentNextUpItems(),
                    item,
                    viewable
            );
            playbackController.loadPlaylistItem(
                    item, currentIndex, secondsRemaining);
        } else {
            analytics.sendClick(
                    "nextup",
                    currentIndex,
                    currentNextUpItems(),
                    playlistItems.get(currentIndex),
                    viewable);
            playlistController.onIndexChanged(currentIndex);
        }
        this.setUiLayerVisibility(false);
    }

    private void showNextUp(PlaylistItem item) {
        thumbnail.p(item == null ? null : item.getImage());
        title.p(item == null ? null : item.getTitle());
    }

    private void updateNextUpVisibility(double currentPosition) {
        if (nextUpItem == null) {
            return;
        }

        if (nextUpClosed) {
            return;
        }

        boolean nextUpShouldBeDisplayed = false;
        // With an unknown duration the card counts as not due, but the check below still runs and
        // can hide a visible card.
        if (!(duration < 0)) {

            if (nextUpOffsetPercentage != 0) {
                // Duration is cast before multiplying. Example: 120.7 at 10 percent gives 120 * 10
                // / 100 = 12, so the card is due from position 12. A negative offset such as -10
                // with duration 100 makes it due from position 90.
                nextUpOffset = ((int) duration * nextUpOffsetPercentage) / 100;
            }

            // A positive offset counts from the start of the item, otherwise from its end
            nextUpShouldBeDisplayed = nextUpOffset > 0
                    ? (currentPosition >= nextUpOffset)
                    : currentPosition >= duration + nextUpOffset;
        }

        // Computed even while duration is still -1, which gives a negative value here.
        secondsRemaining = (int) (duration - currentPosition);

        if (!suppressed) {
            boolean nextIsVisible = (Boolean) isUiLayerVisible().f();
            // Acts only when the due state and the shown state differ, so steady time updates do
            // not call setUiLayerVisibility on every tick.
            if ((nextUpShouldBeDisplayed != nextIsVisible)) {
                // Even when due, the card stays hidden with zero whole seconds left or during an
                // ad break.
                this.setUiLayerVisibility(nextUpShouldBeDisplayed && secondsRemaining != 0 && !inAdBreak);
                if (nextUpShouldBeDisplayed && showingRelatedNextUps) {
                    analytics.sendFeedShown(
                            "time",
                            "nextup",
                            currentIndex,
                            currentNextUpItems(),
                            viewable,
                            secondsRemaining
                    );
                }
            }
        }
    }

    private List<PlaylistItem> currentNextUpItems() {
        // Returns the single item at currentIndex as a one-element view of whichever list is
        // active. subList(i, i + 1) needs currentIndex to be below that list's size.
        return showingRelatedNextUps
                ? relatedNextUps.subList(currentIndex, currentIndex + 1)
                : playlistItems.subList(currentIndex, currentIndex + 1);
    }

    @Override
    public final void onVisibilityChanged(boolean visible) {
        // True suppresses the card and hides it. False lifts the suppression and re-evaluates with
        // the last known position.
        this.suppressed = visible;
        if (suppressed) {
            this.setUiLayerVisibility(false);
        } else {
            updateNextUpVisibility(position);
        }
    }

    @Override
    public final void onItemChanged(ItemChangedEvent relatedFeedEvent) {
        // Changes only the thumbnail and title; nextUpItem and currentIndex stay as they were.
        showNextUp(relatedFeedEvent.item);
    }

    @Override
    public final void onPlaylistChanged(PlaylistChangedEvent relatedFeedEvent) {
        showingRelatedNextUps = true;
        relatedNextUps = relatedFeedEvent.items;
        // An empty related list still switches to related mode but leaves currentIndex and
        // nextUpItem unchanged.
        if (relatedNextUps.size() > 0) {
            currentIndex = 0;
            nextUpItem = relatedNextUps.get(0);
        }
    }

}
