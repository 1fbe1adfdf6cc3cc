/*
 * Coordinates a settings menu layer with fullscreen state and playback. It is built from four menu
 * view models: QualityMenu, AudioTracksMenuViewModel, CaptionsMenuViewModel and PlaybackRateMenu.
 * After attachToPlayer, a task posted to the handler hooks observers to each menu's icon
 * visibility and current selection. Icon changes rebuild the map of visible tabs. A selection asks
 * for a menu reset and closes the layer. Opening outside fullscreen pauses running playback, and
 * closing resumes it if it was running at the last open. Tab listeners hear of tab visibility
 * flips, and subtitleVisibilitySink of each open or close. Leaving fullscreen or moving to a new
 * playlist item closes the layer.
 */
package ads.ui;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import app.util.ValueUtils;

import ui.controls.ControlsAutoHider;
import ui.controls.MenuControlState;
import ui.controls.VisibilityBroadcaster;
import ui.controls.VisibilityListener;

import app.config2.PlayerConfig;

import app.dispatch.ControlsEventDispatcher;
import app.dispatch.FullscreenBus;
import app.dispatch.PlaylistEventDispatcher;

import android.os.Handler;

import player.events.FullscreenEventType;
import player.events.PlaylistEventType;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.media.QualityLevel;

import app.model.PlayerState;
import app.model.UiElement;

import app.player.api.PlayerSnapshot;
import app.player.api.PlayerStateStore;
import app.jwplayer.bridge.PlayerControls;

import app.player.event.FullscreenEvent;
import app.player.event.PlaylistItemEvent;

import app.player.listener.AdPauseListener;
import app.player.listener.FullscreenListener;

public class SettingsMenuControls
    extends UiLayerViewModel
    implements FullscreenListener,
    AdPauseListener{

    /**
     * Mirrors the last value broadcast to the tabs, so dispatchVisibility runs only when that
     * value flips.
     */
    boolean tabsVisible = false;
    private PlaylistEventDispatcher playlistEvents;
    private FullscreenBus fullscreenEvents;
    private final PlayerControls playbackControl;
    private PlayerSnapshot playbackStateSource;
    private List<VisibilityListener> tabs;
    private ControlsAutoHider subtitleVisibilitySink;

    private MutableLiveData<Boolean> fullscreen;
    private MutableLiveData<Boolean> shouldResetMenuState;
    private MutableLiveData<QualityLevel> currentQualityLevel;
    private MutableLiveData<String> currentPlaybackRate;
    private MutableLiveData<UiElement> selectedSubmenu;

    private MutableLiveData<Map<UiElement, Boolean>> visibleTabs;
    private MutableLiveData<Boolean> hasAtLeastOneVisibleTab;

    private QualityMenu settingsMenu;
    private CaptionsMenuViewModel captionsMenu;
    private AudioTracksMenuViewModel qualityMenu;
    private PlaybackRateMenu speedMenu;

    /**
     * These eight fields keep the exact observer instances that detachFromPlayer hands back to n;
     * they are null until bindObservers has run.
     */
    private Observer<Boolean> settingsIconObserver;
    private Observer<Boolean> qualityIconObserver;
    private Observer<Boolean> rateIconObserver;
    private Observer<Boolean> captionsIconObserver;

    private Observer firstSelectionObserver;
    private Observer secondSelectionObserver;
    private Observer thirdSelectionObserver;
    private Observer fourthSelectionObserver;

    private Handler handler;

    /**
     * A single Runnable instance lets removeCallbacks in detachFromPlayer match the post made in
     * attachToPlayer.
     */
    private final Runnable bindObserversTask = this::bindObservers;

    /**
     * State captured at attach and at each open. A close resumes playback only if this was
     * PLAYING.
     */
    private PlayerState playerState;

    public SettingsMenuControls(
        ControlsEventDispatcher controlsEvents,
        PlaylistEventDispatcher playlistEvents,
        FullscreenBus fullscreenEvents,
        QualityMenu settingsMenu,
        CaptionsMenuViewModel captionsMenu,
        AudioTracksMenuViewModel qualityMenu,
        PlaybackRateMenu speedMenu,
        Handler handler,
        PlayerControls playbackControl,
        PlayerStateStore playbackStateSource,
        List<VisibilityListener> tabs,
        ControlsAutoHider subtitleVisibilitySink
    ) {
        super(controlsEvents);

        this.playlistEvents = playlistEvents;
        this.fullscreenEvents = fullscreenEvents;

        this.settingsMenu = settingsMenu;
        this.captionsMenu = captionsMenu;
        this.qualityMenu = qualityMenu;
        this.speedMenu = speedMenu;

        this.handler = handler;
        this.playbackControl = playbackControl;
        this.playbackStateSource = playbackStateSource;
        this.tabs = tabs;
        this.subtitleVisibilitySink = subtitleVisibilitySink;

        this.visibleTabs = new MutableLiveData<>();
        this.hasAtLeastOneVisibleTab = new MutableLiveData<>();
        this.fullscreen = new MutableLiveData<>();
        this.shouldResetMenuState = new MutableLiveData<>();
        this.currentQualityLevel = new MutableLiveData<>();
        this.currentPlaybackRate = new MutableLiveData<>();
        this.selectedSubmenu = new MutableLiveData<>();
    }

    private void onCaptionsIconChanged(Object value) {
        updateMenuState();
    }

    @Override
    public final void attachToPlayer(PlayerConfig config) {
        super.attachToPlayer(config);
        playlistEvents.addListener(PlaylistEventType.PLAYLIST_ITEM, this);
        fullscreenEvents.addListener(FullscreenEventType.FULLSCREEN, this);
        hasAtLeastOneVisibleTab.p(false);
        fullscreen.p(false);
        shouldResetMenuState.p(false);
        currentQualityLevel.p(null);
        currentPlaybackRate.p("");

        // Captured here too, so a close that comes before any open compares against the state at
        // attach time.
        playerState = playbackStateSource.getState();

        // Observer binding is deferred to the handler. If detach happens before the task runs,
        // removeCallbacks drops the task.
        handler.post(bindObserversTask);
    }

    @Override
    public final void detachFromPlayer() {
        super.detachFromPlayer();
        handler.removeCallbacks(bindObserversTask);
        this.settingsMenu.isMenuIconVisible().n(this.settingsIconObserver);
        this.qualityMenu.isMenuIconVisible().n(this.qualityIconObserver);
        this.speedMenu.isMenuIconVisible().n(this.rateIconObserver);
        this.captionsMenu.isMenuIconVisible().n(this.captionsIconObserver);
        this.settingsMenu.getCurrentlySelectedItem().n(this.firstSelectionObserver);
        this.qualityMenu.getCurrentlySelectedItem().n(this.secondSelectionObserver);
        this.speedMenu.getCurrentlySelectedItem().n(this.thirdSelectionObserver);
        this.captionsMenu.getCurrentlySelectedItem().n(this.fourthSelectionObserver);
        playlistEvents.removeListener(PlaylistEventType.PLAYLIST_ITEM, this);
        fullscreenEvents.removeListener(FullscreenEventType.FULLSCREEN, this);
    }

    public LiveData<String> getCurrentPlaybackRate() {
        return currentPlaybackRate;
    }

    public LiveData<QualityLevel> getCurrentQualityLevel() {
        return currentQualityLevel;
    }

    public LiveData<Boolean> getHasAtLeastOneVisibleTab() {
        return hasAtLeastOneVisibleTab;
    }

    public LiveData<UiElement> getSelectedSubmenu() {
        return selectedSubmenu;
    }

    public LiveData<Map<UiElement, Boolean>> getVisibleTabs() {
        return visibleTabs;
    }

    public LiveData<Boolean> isFullscreen() {
        return fullscreen;
    }

    @Override
    public void onFullscreen(FullscreenEvent event) {
        // The close runs before fullscreen receives the new flag, so setUiLayerVisibility reads
        // the earlier flag through isFullscreen.
        if (!event.getFullscreen()) {
            this.setUiLayerVisibility(false);
        }
        fullscreen.p(event.getFullscreen());
    }

    @Override
    public void onPlaylistItem(PlaylistItemEvent event) {
        this.setUiLayerVisibility(false);
    }

    public void setSelectedSubmenu(UiElement childMenuType) {
        selectedSubmenu.p(childMenuType);
    }

    public void setShouldResetMenu(boolean shouldResetMenu) {
        shouldResetMenuState.p(shouldResetMenu);
    }

    @Override
    public void setUiLayerVisibility(Boolean visible) {
        // Null on either side counts as false, so a layer that has never been shown is treated as
        // hidden.
        boolean alreadyVisible = ValueUtils.booleanOrDefault((Boolean) isUiLayerVisible().f(), false);
        boolean shouldBeVisible = ValueUtils.booleanOrDefault(visible, false);
        // Requests matching the current state do nothing. Several selection observers closing in a
        // row therefore resume playback at most once.
        if (alreadyVisible != shouldBeVisible) {
            super.setUiLayerVisibility(shouldBeVisible);

            // Tabs are visible only when the layer is open outside fullscreen. In fullscreen the
            // tab listeners get false even while the layer is open.
            boolean shouldTabsBeVisible = shouldBeVisible && !ValueUtils.booleanOrDefault(isFullscreen().f(), false);
            if (shouldTabsBeVisible != tabsVisible) {
                VisibilityBroadcaster.dispatchVisibility(tabs, shouldTabsBeVisible);
            }

            boolean isFullscreen = ValueUtils.booleanOrDefault(isFullscreen().f(), false);
            if (shouldBeVisible) {
                // Only opening refreshes playerState. Example: opened while PLAYING, it pauses and
                // records PLAYING, so the close calls play. Opened while paused, the close leaves
                // playback alone.
                playerState = playbackStateSource.getState();
            }

            // Pause while the menu is open and resume afterwards if playback was running
            if(shouldBeVisible && playbackStateSource.getState() == PlayerState.PLAYING && !isFullscreen) {
                playbackControl.pause();
            }

            if(!shouldBeVisible && playerState == PlayerState.PLAYING && !isFullscreen) {
                playbackControl.play();
            }

            // The layer's open state, not an ad flag, is what goes to setAdPlaying here: true on
            // open, false on close.
            subtitleVisibilitySink.setAdPlaying(shouldBeVisible);

            tabsVisible = shouldTabsBeVisible;
        }
    }

    public LiveData<Boolean> shouldResetMenu() {
        return shouldResetMenuState;
    }

    private void onPlaybackRateSelected(Object value) {
        // Comes from speedMenu's selection, whose value must be a String for this cast.
        currentPlaybackRate.p((String) value);
        shouldResetMenuState.p(true);
        this.setUiLayerVisibility(false);
    }

    private void onQualityLevelSelected(Object value) {
        // Comes from settingsMenu's selection, whose value must be a QualityLevel for this cast.
        currentQualityLevel.p((QualityLevel) value);
        shouldResetMenuState.p(true);
        this.setUiLayerVisibility(false);
    }

    private void onSelectionChanged(Object value) {
        shouldResetMenuState.p(true);
        this.setUiLayerVisibility(false);
    }

    private void onQualityMenuSelected(Object value) {
        shouldResetMenuState.p(true);
        this.setUiLayerVisibility(false);
    }

    /**
     * settingsMenu's selection goes to onQualityLevelSelected, qualityMenu's to
     * onQualityMenuSelected, speedMenu's to onPlaybackRateSelected and captionsMenu's to
     * onSelectionChanged. All four icon observers end in updateMenuState.
     */
    private void bindObservers() {
        this.settingsIconObserver = value -> onSettingsIconChanged(value);
        this.qualityIconObserver = value -> onQualityIconChanged(value);
        this.rateIconObserver = value -> onRateIconChanged(value);
        this.captionsIconObserver = value -> onCaptionsIconChanged(value);
        this.firstSelectionObserver = value -> onQualityLevelSelected(value);
        this.secondSelectionObserver = value -> onQualityMenuSelected(value);
        this.thirdSelectionObserver = value -> onPlaybackRateSelected(value);
        this.fourthSelectionObserver = value -> onSelectionChanged(value);

        this.settingsMenu.isMenuIconVisible().j(this.settingsIconObserver);
        this.qualityMenu.isMenuIconVisible().j(this.qualityIconObserver);
        this.speedMenu.isMenuIconVisible().j(this.rateIconObserver);
        this.captionsMenu.isMenuIconVisible().j(this.captionsIconObserver);
        this.settingsMenu.getCurrentlySelectedItem().j(this.firstSelectionObserver);
        this.qualityMenu.getCurrentlySelectedItem().j(this.secondSelectionObserver);
        this.speedMenu.getCurrentlySelectedItem().j(this.thirdSelectionObserver);
        this.captionsMenu.getCurrentlySelectedItem().j(this.fourthSelectionObserver);
    }

    private void onQualityIconChanged(Object value) {
        updateMenuState();
    }

    private void onSettingsIconChanged(Object value) {
        updateMenuState();
    }

    @Override
    public final void release() {
        super.release();
        playlistEvents = null;
        fullscreenEvents = null;
        playbackStateSource = null;
    }

    private void onRateIconChanged(Object value) {
        updateMenuState();
    }

    /**
     * Menus whose icon value is null are left out of the map. Example: values null, false, true,
     * true give three entries, a non-null firstTab and true for hasAtLeastOneVisibleTab.
     */
    private void updateMenuState() {
        HashMap<UiElement, Boolean> menuItems = new HashMap<>();
        UiElement firstTab = null;
        // The iteration order decides which menu becomes firstTab, but only whether firstTab is
        // null is used afterwards.
        for(MenuControlState menu : Arrays.asList(settingsMenu, qualityMenu, captionsMenu, speedMenu)) {
            Boolean menuVisible = (Boolean) menu.isMenuIconVisible().f();
            if(menuVisible != null) {
                menuItems.put(menu.getControlType(), menuVisible);
                if(menuVisible && firstTab == null) {
                    firstTab = menu.getControlType();
                }
            }
        }

        hasAtLeastOneVisibleTab.p(firstTab != null);
        visibleTabs.p(menuItems);
        // When no menu icon is visible, an open menu is closed.
        if(firstTab == null) {
            this.setUiLayerVisibility(false);
        }
    }
}
