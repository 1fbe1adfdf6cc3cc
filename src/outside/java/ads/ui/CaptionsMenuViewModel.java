/*
 * Backs the captions submenu, keeping only tracks of kind CAPTIONS from each captions list event
 * as the items and showing the menu icon when more than one remains. A captions-changed event
 * moves the selection by index into that filtered list, while a new playlist item or a detach
 * clears the list and selection. A user pick is mapped to its list index and sent to the subtitle
 * controller.
 */
package ads.ui;

import androidx.lifecycle.LiveData;

import app.jwplayer.bridge.SubtitleController;

import app.config2.PlayerConfig;

import ui.controls.ControlsAutoHider;

import app.dispatch.CaptionEventDispatcher;
import app.dispatch.ControlsEventDispatcher;
import app.dispatch.PlaylistEventDispatcher;

import app.player.event.CaptionsEvent;
import app.player.event.PlaylistItemEvent;
import app.player.event.TrackEvent;

import player.events.CaptionEventType;
import player.events.PlaylistEventType;

import listeners.OnCaptionsChangedListener;
import listeners.OnCaptionsListListener;
import listeners.OnPlaylistItemListener;

import app.track.Track;
import app.track.TrackKind;

import ui.UiElement;

import java.util.ArrayList;
import java.util.List;

public class CaptionsMenuViewModel extends ListMenu implements OnCaptionsChangedListener, OnCaptionsListListener, OnPlaylistItemListener {

    private CaptionEventDispatcher captionsEventBus;
    private PlaylistEventDispatcher playlistEventBus;
    private SubtitleController captionsApi;

    public CaptionsMenuViewModel(
            CaptionEventDispatcher captionsEventBus,
            PlaylistEventDispatcher playlistEventBus,
            ControlsEventDispatcher controlsEventBus,
            ControlsAutoHider controlsAutoHider,
            SubtitleController captionsApi) {

        super(controlsEventBus, UiElement.SETTINGS_CAPTIONS_SUBMENU, controlsAutoHider);
        this.captionsEventBus = captionsEventBus;
        this.playlistEventBus = playlistEventBus;
        this.captionsApi = captionsApi;
    }

    @Override
    public void onCaptionsChanged(TrackEvent event) {
        int selectedIndex = event.getCurrentTrack();

        List<Track> captions = (List<Track>) itemList.getValue();
        // The index is read as a position in the filtered list; an index out of range leaves the
        // previous selection in place.
        if (captions != null && selectedIndex >= 0 && selectedIndex < captions.size()) {
            currentlySelectedItem.p(((List<Track>) itemList.getValue()).get(selectedIndex));
        }
    }

    @Override
    public void onCaptionsList(CaptionsEvent event) {
        // Tracks of other kinds are dropped, so indexes here and in onCaptionsChanged count
        // caption tracks only.
        List<Track> captions = new ArrayList<>();
        for (Track track : event.getCaptions()) {
            if (track.getKind() == TrackKind.CAPTIONS) {
                captions.add(track);
            }
        }

        itemList.p(captions);
        int currentCaptionIndex = event.getCurrentCaptionIndex();
        // Example: a list with a single caption track gives false and hides the icon, even though
        // that track is selectable.
        visibleLiveData.p(captions.size() > 1);
        if (captions.size() > 0 && currentCaptionIndex >= 0 &&  currentCaptionIndex < captions.size()) {
            Track currentCaption = captions.get(currentCaptionIndex);
            currentlySelectedItem.p(currentCaption);
        } else {
            currentlySelectedItem.p(null);
        }
    }

    @Override
    public LiveData<Boolean> isMenuIconVisible() {
        return visibleLiveData;
    }

    @Override
    public final void attachToPlayer(PlayerConfig config) {
        super.attachToPlayer(config);
        captionsEventBus.addListener(CaptionEventType.CAPTIONS_CHANGED, this);
        captionsEventBus.addListener(CaptionEventType.CAPTIONS_LIST, this);
        playlistEventBus.addListener(PlaylistEventType.PLAYLIST_ITEM, this);
        visibleLiveData.p(false);
    }

    @Override
    public final void release() {
        super.release();
        playlistEventBus = null;
        captionsEventBus = null;
        captionsApi = null;
    }

    @Override
    public final void detachFromPlayer() {
        super.detachFromPlayer();
        playlistEventBus.removeListener(PlaylistEventType.PLAYLIST_ITEM, this);
        captionsEventBus.removeListener(CaptionEventType.CAPTIONS_CHANGED, this);
        captionsEventBus.removeListener(CaptionEventType.CAPTIONS_LIST, this);
        // Detaching also clears the list and selection, so a reattach starts empty until the next
        // captions list.
        itemList.p(null);
        currentlySelectedItem.p(null);
    }

    public void onItemSelected(Track caption) {
        super.onItemsChanged(caption);
        List<Track> items = (List<Track>) itemList.getValue();
        if (caption != null && items != null) {
            int selectedIndex = items.indexOf(caption);
            // indexOf gives -1 for a caption not in the list and Math.max turns that into track 0;
            // a listed caption's index is sent unchanged.
            captionsApi.setSubtitleTrack(Math.max(0, selectedIndex));
        }
    }

    /**
     * Hides the icon along with clearing the list and selection, until the new item's captions
     * list arrives.
     */
    @Override
    public void onPlaylistItem(PlaylistItemEvent event) {
        itemList.p(null);
        currentlySelectedItem.p(null);
        visibleLiveData.p(false);
    }
}
