/*
 * Holds the error text and code an error layer shows, and switches that layer on and off from
 * player events. attachToPlayer registers for setup errors, playback errors and playlist item
 * changes and hands the empty string and -1 to errorMessage and errorCode; detachFromPlayer
 * removes those three registrations. Either error path fills both holders and then shows the
 * layer. A new playlist item hides the layer and hands back the same empty string and -1 pair.
 */
package ads.ui;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.config2.PlayerConfig;

import app.dispatch.ControlsEventDispatcher;
import app.dispatch.PlaybackEventDispatcher;
import app.dispatch.PlaylistEventDispatcher;
import app.dispatch.SetupEventDispatcher;

import app.player.event.CodedMessageEvent;
import app.player.event.ErrorEvent;
import app.player.event.PlaylistItemEvent;

import app.player.listener.AdPauseListener;
import app.player.listener.CaptionsChangedListener;
import app.player.listener.ErrorListener;

import player.events.PlaybackEventType;
import player.events.PlaylistEventType;
import player.events.SetupEventType;

public class ErrorMessageControls
    extends UiLayerViewModel
    implements ErrorListener,
        AdPauseListener,
        CaptionsChangedListener {

    private PlaybackEventDispatcher errorEvents;
    private PlaylistEventDispatcher playlistEvents;
    private SetupEventDispatcher setupEvents;
    /**
     * Both holders are created empty; their first values come from attachToPlayer or from an event
     * handler.
     */
    private MutableLiveData<String> errorMessage;
    private MutableLiveData<Integer> errorCode;

    public ErrorMessageControls(
        SetupEventDispatcher setupEvents,
        ControlsEventDispatcher controlsEvents,
        PlaybackEventDispatcher errorEvents,
        PlaylistEventDispatcher playlistEvents
    ) {
        super(controlsEvents);
        this.errorEvents = errorEvents;
        this.playlistEvents = playlistEvents;
        this.setupEvents = setupEvents;
        errorMessage = new MutableLiveData<>();
        errorCode = new MutableLiveData<>();
    }

    @Override
    public final void attachToPlayer(PlayerConfig config) {
        super.attachToPlayer(config);
        setupEvents.addListener(SetupEventType.SETUP_ERROR, this);
        errorEvents.addListener(PlaybackEventType.ERROR, this);
        playlistEvents.addListener(PlaylistEventType.PLAYLIST_ITEM, this);
        // An empty message with -1 is the no-error pair, the same one onPlaylistItem hands over,
        // so observers get one shape before any error and after each item change.
        errorMessage.p("");
        errorCode.p(-1);
    }

    @Override
    public final void detachFromPlayer() {
        super.detachFromPlayer();
        setupEvents.removeListener(SetupEventType.SETUP_ERROR, this);
        errorEvents.removeListener(PlaybackEventType.ERROR, this);
        playlistEvents.removeListener(PlaylistEventType.PLAYLIST_ITEM, this);
    }

    @Override
    public final void release() {
        super.release();
        errorEvents = null;
        playlistEvents = null;
        setupEvents = null;
    }

    public LiveData<Integer> getErrorCode() {
        return errorCode;
    }

    public LiveData<String> getErrorMessage() {
        return errorMessage;
    }

    @Override
    public void onError(ErrorEvent event) {
        errorMessage.p(event.getMessage());
        errorCode.p(event.getErrorCode());
        // The holders receive the new values before the layer is shown.
        setUiLayerVisibility(true);
    }

    @Override
    public void onPlaylistItem(PlaylistItemEvent event) {
        setUiLayerVisibility(false);
        errorMessage.p("");
        errorCode.p(-1);
    }

    @Override
    public void onSetupError(CodedMessageEvent event) {
        // Setup failures give their code through getCode instead of getErrorCode, but they reach
        // the same two holders as playback errors.
        errorMessage.p(event.getMessage());
        errorCode.p(event.getCode());
        setUiLayerVisibility(true);
    }

}
