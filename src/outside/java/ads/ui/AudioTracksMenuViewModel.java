/*
 * Backs the audio-track submenu: the track list and selected track come from audio events, and the
 * menu icon shows only when more than one track is listed. AUDIO_TRACKS replaces the list and
 * selection, AUDIO_TRACK_CHANGED moves the selection by index, and each new playlist item clears
 * list, selection and icon until the next track list arrives. A user pick is turned back into its
 * list index and sent to the audio track controller.
 */
package ads.ui;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.jwplayer.bridge.AudioTrackController;

import app.config2.PlayerConfig;

import ui.controls.ControlsAutoHider;

import app.dispatch.AudioEventDispatcher;
import app.dispatch.ControlsEventDispatcher;
import app.dispatch.PlaylistEventDispatcher;

import app.player.event.AudioTrackEvent;
import app.player.event.AudioTracksEvent;
import app.player.event.PlaylistItemEvent;

import player.events.AudioEventType;
import player.events.PlaylistEventType;

import listeners.OnAudioTrackChangedListener;
import listeners.OnAudioTracksListener;
import listeners.OnPlaylistItemListener;

import media.MediaRendition;

import ui.UiElement;

import java.util.List;

public class AudioTracksMenuViewModel extends ListMenu
        implements OnAudioTrackChangedListener, OnAudioTracksListener, OnPlaylistItemListener {

    private AudioEventDispatcher audioEventBus;
    private PlaylistEventDispatcher playlistEventBus;
    private AudioTrackController audioTrackApi;
    /**
     * Starts with no value; attachToPlayer sets it to false, and each later audio or playlist
     * event recomputes it.
     */
    private MutableLiveData<Boolean> menuIconVisible;

    public AudioTracksMenuViewModel(
            AudioEventDispatcher audioEventBus,
            PlaylistEventDispatcher playlistEventBus,
            ControlsEventDispatcher controlsEventBus,
            ControlsAutoHider controlsAutoHider,
            AudioTrackController audioTrackApi) {

        super(controlsEventBus, UiElement.SETTINGS_AUDIOTRACKS_SUBMENU, controlsAutoHider);

        menuIconVisible = new MutableLiveData<>();

        this.audioEventBus = audioEventBus;
        this.playlistEventBus = playlistEventBus;
        this.audioTrackApi = audioTrackApi;
    }

    @Override
    public void onAudioTrackChanged(AudioTrackEvent event) {
        // The unchecked cast assumes itemList holds the MediaRendition list set by onAudioTracks;
        // it is null before the first list and after a playlist item.
        List<MediaRendition> audioTracks = (List<MediaRendition>) itemList.getValue();
        int index = event.getCurrentTrack();

        MediaRendition audioTrack = null;
        // An index outside the list, such as -1, leaves audioTrack null, which hides the menu icon
        // and clears the selection.
        if (audioTracks != null && index < audioTracks.size() && index >= 0) {
            audioTrack = audioTracks.get(index);
        }

        menuIconVisible.p(audioTrack != null && this.hasMultipleAudioTracks());
        currentlySelectedItem.p(audioTrack);
    }

    @Override
    public void onAudioTracks(AudioTracksEvent event) {
        itemList.p(event.getAudioTracks());

        int index = event.getCurrentTrackIndex();
        // Example: three tracks and index 3 fall outside 0 to 2, so no track is selected, yet the
        // icon still shows because more than one track is listed.
        if (index < 0 || index >= event.getAudioTracks().size()) {
            currentlySelectedItem.p(null);
        } else {
            currentlySelectedItem.p(event.getAudioTracks().get(index));
        }

        menuIconVisible.p(hasMultipleAudioTracks());
    }

    @Override
    public LiveData<Boolean> isMenuIconVisible() {
        return menuIconVisible;
    }

    @Override
    public final void attachToPlayer(PlayerConfig config) {
        super.attachToPlayer(config);
        audioEventBus.addListener(AudioEventType.AUDIO_TRACKS, this);
        audioEventBus.addListener(AudioEventType.AUDIO_TRACK_CHANGED, this);
        playlistEventBus.addListener(PlaylistEventType.PLAYLIST_ITEM, this);
        menuIconVisible.p(false);
    }

    @Override
    public final void release() {
        super.release();
        playlistEventBus = null;
        audioEventBus = null;
        audioTrackApi = null;
    }

    @Override
    public final void detachFromPlayer() {
        super.detachFromPlayer();
        audioEventBus.removeListener(AudioEventType.AUDIO_TRACK_CHANGED, this);
        audioEventBus.removeListener(AudioEventType.AUDIO_TRACKS, this);
        playlistEventBus.removeListener(PlaylistEventType.PLAYLIST_ITEM, this);
    }

    private boolean hasMultipleAudioTracks() {
        List<MediaRendition> audioTracks = (List<MediaRendition>) itemList.getValue();
        return audioTracks != null && audioTracks.size() > 1;
    }

    public void onItemSelected(MediaRendition audioTrack) {
        super.onItemsChanged(audioTrack);
        List<MediaRendition> items = (List<MediaRendition>) itemList.getValue();

        // Only a track found in the current list is sent, at its position; a track not in the
        // list, or a null list, sends nothing after the superclass has been notified.
        Integer index = items != null && items.contains(audioTrack)
                ? items.indexOf(audioTrack)
                : null;

        if (index != null) {
            audioTrackApi.setAudioTrack(index);
        }
    }

    /**
     * Clears list, selection and icon so the previous item's tracks are not offered before the new
     * item's list arrives.
     */
    @Override
    public void onPlaylistItem(PlaylistItemEvent event) {
        itemList.p(null);
        currentlySelectedItem.p(null);
        menuIconVisible.p(false);
    }
}
