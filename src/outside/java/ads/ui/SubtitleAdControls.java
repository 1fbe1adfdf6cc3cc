/*
 * Tracks ad and content playback and subtitle visibility for a subtitle layer. The constructor
 * registers for item changes, ad break start and end, before-play and play events, so handling
 * runs from creation until release removes those registrations. An ad break start hands false to
 * subtitleVisibility and true to adPlaying. The break's end hands back the last requested subtitle
 * visibility, with false to adPlaying and true to playing. Display clicks go out through the
 * network tracker as a displayClick event.
 */
package ads.ui;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.dispatch.AdEventDispatcher;
import app.dispatch.ControlsEventDispatcher;
import app.dispatch.PlaybackEventDispatcher;
import app.dispatch.PlaylistEventDispatcher;

import app.tracking.NetworkTracker;

import app.player.event.BasicEvent;
import app.player.event.ClientChangeEvent;
import app.player.event.ClientEvent;
import app.player.event.ItemSourceEvent;
import app.player.event.PlaylistItemEvent;

import app.player.listener.AdBreakListener;
import app.player.listener.AdBreakStartEvent;
import app.player.listener.AdPauseListener;
import app.player.listener.BeforePlayEvent;
import app.player.listener.PlayEvent;

import player.events.AdEventType;
import player.events.PlaybackEventType;
import player.events.PlaylistEventType;

public class SubtitleAdControls
    extends UiLayerViewModel
    implements AdBreakListener,
        AdBreakStartEvent,
        BeforePlayEvent,
        PlayEvent,
        AdPauseListener {

    private final NetworkTracker eventBus;
    /**
     * Public and raw-typed; only Boolean values are handed to it, all from this class's handlers.
     */
    public MutableLiveData playing;
    private final PlaylistEventDispatcher playlistEvents;
    private AdEventDispatcher adEvents;
    private final PlaybackEventDispatcher playEvents;
    /**
     * Raw-typed, and exposed as LiveData<Boolean> through isAdPlaying by an unchecked conversion.
     */
    private MutableLiveData adPlaying;
    /**
     * Seeds the initial subtitle visibility. setSubtitleViewVisibility keeps this field matched,
     * and onAdBreakEnd restores it after an ad break.
     */
    private boolean subtitleViewVisible = true;
    private MutableLiveData subtitleVisibility;

    public SubtitleAdControls(
        ControlsEventDispatcher controlsEvents,
        NetworkTracker eventBus,
        PlaylistEventDispatcher playlistEvents,
        AdEventDispatcher adEvents,
        PlaybackEventDispatcher playEvents
    ) {
        super(controlsEvents);
        this.eventBus = eventBus;
        this.playlistEvents = playlistEvents;
        this.adEvents = adEvents;
        this.playEvents = playEvents;
        subtitleVisibility = new MutableLiveData<>();
        subtitleVisibility.p(subtitleViewVisible);
        // The layer starts hidden, and setUiLayerVisibility is called nowhere else in this class.
        setUiLayerVisibility(false);
        playing = new MutableLiveData<>(false);
        adPlaying = new MutableLiveData<>();
        adPlaying.p(false);
        // Registering in the constructor instead of attachToPlayer means events arrive from
        // creation on, and only release unregisters.
        playlistEvents.addListener(PlaylistEventType.PLAYLIST_ITEM, this);
        adEvents.addListener(AdEventType.AD_BREAK_START, this);
        adEvents.addListener(AdEventType.AD_BREAK_END, this);
        adEvents.addListener(AdEventType.BEFORE_PLAY, this);
        playEvents.addListener(PlaybackEventType.PLAY, this);
    }

    @Override
    public final void release() {
        super.release();
        playlistEvents.removeListener(PlaylistEventType.PLAYLIST_ITEM, this);
        adEvents.removeListener(AdEventType.AD_BREAK_START, this);
        adEvents.removeListener(AdEventType.AD_BREAK_END, this);
        adEvents.removeListener(AdEventType.BEFORE_PLAY, this);
        playEvents.removeListener(PlaybackEventType.PLAY, this);
        adEvents = null;
    }

    public void dispatchDisplayClick() {
        // The payload is an empty JSON object.
        eventBus.sendEvent("displayClick", "{}");
    }

    public LiveData<Boolean> isAdPlaying() {
        return adPlaying;
    }

    public LiveData<Boolean> isSubtitleViewVisible() {
        return subtitleVisibility;
    }

    @Override
    public void onAdBreakEnd(ClientEvent event) {
        // Subtitles return to the visibility last passed to setSubtitleViewVisibility.
        subtitleVisibility.p(subtitleViewVisible);
        adPlaying.p(false);
        playing.p(true);
    }

    @Override
    public void onAdBreakStart(ClientChangeEvent event) {
        // subtitleViewVisible is left untouched, so the value to restore at the break's end
        // survives the break.
        subtitleVisibility.p(false);
        adPlaying.p(true);
        playing.p(false);
    }

    @Override
    public void onBeforePlay(BasicEvent event) {
        // A before-play hands false to playing, and the matching onPlay hands true.
        playing.p(false);
    }

    @Override
    public void onPlay(ItemSourceEvent event) {
        playing.p(true);
    }

    @Override
    public void onPlaylistItem(PlaylistItemEvent event) {
        // An item change does not touch subtitleVisibility; only onAdBreakEnd and
        // setSubtitleViewVisibility hand it a new value.
        adPlaying.p(false);
        playing.p(true);
    }

    public void setSubtitleViewVisibility(boolean isVisible) {
        subtitleViewVisible = isVisible;
        subtitleVisibility.p(isVisible);
    }

}
