/*
 * Mirrors fullscreen events into a LiveData flag, exposes the chapter data held by the
 * PipController, and drives the chapter menu by toggling the UI layer while pausing or resuming
 * playback through PlayerControls. The uiLayerVisible flag is set true only when both the
 * visibility input and the request input allow it, so both setters recompute it before delegating
 * to the superclass. attachToPlayer and detachFromPlayer make paired calls on the fullscreen bus,
 * and release then drops the bus and the thumbnail loader.
 */
package ads.ui;

import java.util.List;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.util.ValueUtils;

import app.dispatch.FullscreenBus;

import android.graphics.Bitmap;

import player.events.FullscreenEventType;

import app.player.event.FullscreenEvent;

import app.player.listener.OnFullscreenListener;

import app.state.PipController;

import thumbnails.ThumbnailLoader;

import app.jwplayer.bridge.PlayerControls;

import app.config2.PlayerConfig;

import app.dispatch.ControlsEventDispatcher;

import chapter.Chapter;

import chapter.ChapterMenu;

public class PlayerControlsViewModel2 extends UiLayerViewModel implements OnFullscreenListener, ChapterMenu {

    private final PlayerControls playerController;
    private FullscreenBus eventDispatcher;
    private PipController chapterState;
    private ThumbnailLoader thumbnailProvider;
    /**
     * Starts false and is changed only by onFullscreen.
     */
    private MutableLiveData<Boolean> fullscreenState = new MutableLiveData<>(false);
    public MutableLiveData<Boolean> uiLayerVisible = new MutableLiveData<>(false);

    public PlayerControlsViewModel2(
          ControlsEventDispatcher controlsEventDispatcher,
          FullscreenBus fullscreenBus,
          PipController chapterState,
          ThumbnailLoader thumbnailProvider,
          PlayerControls playerController) {
        super(controlsEventDispatcher);
        this.eventDispatcher = fullscreenBus;
        this.chapterState = chapterState;
        this.thumbnailProvider = thumbnailProvider;
        this.playerController = playerController;
    }

    @Override
    public final void attachToPlayer(PlayerConfig playerConfig) {
        super.attachToPlayer(playerConfig);
        // Passes this object for FULLSCREEN events; detachFromPlayer makes the matching call
        // through method a.
        eventDispatcher.b(FullscreenEventType.FULLSCREEN, this);
    }

    @Override
    public final void detachFromPlayer() {
        super.detachFromPlayer();
        eventDispatcher.a(FullscreenEventType.FULLSCREEN, this);
    }

    @Override
    public final void release() {
        super.release();
        // With these cleared, detaching and thumbnail lookups need a model that has not yet been
        // released.
        eventDispatcher = null;
        thumbnailProvider = null;
    }

    public LiveData<Boolean> isFullScreen() {
        return fullscreenState;
    }

    @Override
    public void onFullscreen(FullscreenEvent fullscreenEvent) {
        fullscreenState.p(fullscreenEvent.getFullscreen());
    }

    @Override
    public LiveData<List<Chapter>> getChapterList() {
        return chapterState.chapterList;
    }

    @Override
    public LiveData<String> getCurrentChapterTitle() {
        return chapterState.currentChapterTitle;
    }

    @Override
    public LiveData<Boolean> isChapterTitleVisible() {
        return chapterState.chapterTitleVisible;
    }

    @Override
    public void showChapterMenu() {
        // Showing the menu also pauses playback, and hideChapterMenu reverses both steps.
        setUiLayerVisibility(true);
        playerController.pause();
    }

    public void hideChapterMenu() {
        setUiLayerVisibility(false);
        playerController.play();
    }

    public Bitmap getThumbnailForChapter(Chapter chapter) {
        // The thumbnail is looked up by the chapter's start time, the same value seekToChapter
        // seeks to.
        return thumbnailProvider.getThumbnail(chapter.getStartTime());
    }

    public void seekToChapter(Chapter chapter) {
        playerController.seekTo(chapter.getStartTime());
    }

    @Override
    public void setUiLayerVisibility(Boolean visible) {
        // A null visibility counts as hidden.
        boolean hideLayer = ValueUtils.booleanOrDefault(visible, false);

        // Only can show the ui layer when it's requested.
        if (ValueUtils.booleanOrDefault(uiLayerRequested.getValue(), true)) {
            uiLayerVisible.p(hideLayer);
        } else {
            uiLayerVisible.p(false);
        }

        super.setUiLayerVisibility(visible);
    }

    @Override
    public final void setUiLayerRequested(Boolean visible) {
        // Reads the current visibility, with null counting as hidden, so a granted request keeps
        // the earlier state rather than forcing the layer on.
        boolean uiLayerVisibility = ValueUtils.booleanOrDefault(
              isUiLayerVisible().getValue(), false);

        // Only can show the ui layer when it's requested.
        if (ValueUtils.booleanOrDefault(visible, true)) {
            uiLayerVisible.p(uiLayerVisibility);
        } else {
            uiLayerVisible.p(false);
        }

        super.setUiLayerRequested(visible);
    }
}
