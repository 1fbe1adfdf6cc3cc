/*
 * Keeps a snapshot of player state by listening to the playback, ad, audio, caption, quality,
 * volume, UI, cast and setup dispatchers and copying event values into fields. Readers use those
 * fields directly or through the PlayerSnapshot getters. The constructor seeds mute, volume and
 * controls visibility from the PlayerConfig and subscribes the store; after that, handlers update
 * fields in the order events arrive. restartPlaylist rebuilds state from the current config,
 * stopPlayback clears playback and timing but keeps the playlist, and a new playlist item clears
 * track lists and timing. Duration is tracked separately for content and for ads.
 */
package app.player.api;

import app.dispatch.AdEventDispatcher;
import app.dispatch.AudioEventDispatcher;
import app.dispatch.BufferEventDispatcher;
import app.dispatch.CaptionEventDispatcher;
import app.dispatch.CastEventDispatcher;
import app.dispatch.ControlsEventDispatcher;
import app.dispatch.FullscreenBus;
import app.dispatch.PlaybackEventDispatcher;
import app.dispatch.PlaylistEventDispatcher;
import app.dispatch.QualityEventBus;
import app.dispatch.SeekEventListener;
import app.dispatch.SetupEventDispatcher;
import app.dispatch.VolumeEventBus;

import app.ads.AdClient;

import app.config2.PlayerConfig;
import app.config2.UiConfig;

import app.feed.item.PlaylistItem;

import app.player.event.AdCreative;
import app.player.event.AdPauseEvent;
import app.player.event.AdProgressEvent;
import app.player.event.AdStateChangeEvent;
import app.player.event.AudioTrackEvent;
import app.player.event.AudioTracksEvent;
import app.player.event.BufferEvent;
import app.player.event.CastEvent;
import app.player.event.CaptionsEvent;
import app.player.event.ClientEvent;
import app.player.event.ClientInfoEvent;
import app.player.event.CodedMessageEvent;
import app.player.event.ErrorEvent;
import app.player.event.FullscreenEvent;
import app.player.event.IdleEvent;
import app.player.event.ItemDetailEvent;
import app.player.event.ItemEvent;
import app.player.event.ItemSourceEvent;
import app.player.event.LevelsEvent;
import app.player.event.LoadStateEvent;
import app.player.event.MuteEvent;
import app.player.event.PlaybackRateEvent;
import app.player.event.PlaylistEvent;
import app.player.event.PlaylistItemEvent;
import app.player.event.PositionEvent;
import app.player.event.QualityChangeEvent;
import app.player.event.QualityEvent;
import app.player.event.TimeUpdateEvent;
import app.player.event.TrackEvent;
import app.player.event.ViewabilityEvent;
import app.player.event.VisibilityEvent;
import app.player.event.VolumeEvent;

import app.player.listener.AdBreakListener;
import app.player.listener.AdCompleteListener;
import app.player.listener.AdImpressionListener;
import app.player.listener.AdPauseListener;
import app.player.listener.AdPlayListener;
import app.player.listener.AdTimeListener;
import app.player.listener.AudioTrackChangedListener;
import app.player.listener.AudioTracksListener;
import app.player.listener.BufferChangeListener;
import app.player.listener.BufferListener;
import app.player.listener.CaptionsChangedListener;
import app.player.listener.CaptionsListListener;
import app.player.listener.CastListener;
import app.player.listener.CompleteEvent;
import app.player.listener.ControlBarVisibilityListener;
import app.player.listener.ErrorListener;
import app.player.listener.FullscreenListener;
import app.player.listener.IdleListener;
import app.player.listener.LevelsChangedListener;
import app.player.listener.LevelsListener;
import app.player.listener.MuteListener;
import app.player.listener.PauseListener;
import app.player.listener.PlayListener;
import app.player.listener.PlaybackRateChangedListener;
import app.player.listener.PlaylistItemListener;
import app.player.listener.PlaylistListener;
import app.player.listener.SeekedListener;
import app.player.listener.SetupErrorListener;
import app.player.listener.TimeListener;
import app.player.listener.ViewableListener;
import app.player.listener.VisualQualityListener;
import app.player.listener.VolumeListener;

import app.player.model.PlayerState;
import app.player.model.UiElement;

import player.events.AdEventType;
import player.events.AudioEventType;
import player.events.BufferEventType;
import player.events.CaptionEventType;
import player.events.CastEventType;
import player.events.FullscreenEventType;
import player.events.PlaybackEventType;
import player.events.PlaylistEventType;
import player.events.QualityEventType;
import player.events.SeekEventType;
import player.events.SetupEventType;
import player.events.UiEventType;
import player.events.VolumeEventType;

import java.util.List;

public final class PlayerStateStore implements AdBreakListener, AdCompleteListener,
        AdImpressionListener, AdPauseListener, AdPlayListener, AdTimeListener, AudioTrackChangedListener,
        AudioTracksListener, BufferListener, BufferChangeListener, CaptionsChangedListener,
        CaptionsListListener, CastListener, CompleteEvent, ControlBarVisibilityListener, ErrorListener,
        FullscreenListener, IdleListener, LevelsListener, LevelsChangedListener, MuteListener,
        PauseListener, PlayListener, PlaybackRateChangedListener, PlaylistListener, PlaylistItemListener,
        SeekedListener, SetupErrorListener, TimeListener, ViewableListener, VisualQualityListener,
        VolumeListener, PlayerSnapshot {
    /**
     * Set by an ad impression, and cleared to null when an ad or playback ends, on errors, on
     * stop, and when a new item or content play begins.
     */
    public AdClient adClient;
    /**
     * This index, like captionIndex and qualityIndex, becomes -1 on each new playlist item or
     * restart and stays so until the player reports a list or a change.
     */
    public int audioTrackIndex;
    public List audioTracks;
    public int bufferPercent;
    public boolean castActive;
    public int captionIndex;
    public List captions;
    public boolean adPlaying;
    /**
     * Length of the content alone, written only by TIME events and resets; getDuration reports
     * this value rather than duration.
     */
    private double contentDuration;
    /**
     * Starts IDLE; handlers overwrite it with the latest playback or ad event, so it reflects
     * whichever event arrived last.
     */
    public PlayerState state = PlayerState.IDLE;
    public PlayerConfig config;
    public List playlist;
    public int playlistIndex;
    public PlaylistItem playlistItem;
    /**
     * Length of whatever is playing: TIME events write the content length and AD_TIME the ad
     * length, and onAdBreakEnd restores it from contentDuration.
     */
    public double duration;
    /**
     * Starts at -1 from the initializer, then holds the last AD_TIME duration, or 0 after a reset
     * or a completed ad.
     */
    private double adDuration;
    public double adPosition;
    public double position;
    public boolean controlBarVisible;
    public List levels;
    public boolean fullscreen;
    public int volume;
    private boolean viewable;
    public QualityChangeEvent visualQuality;
    public boolean playerControlsVisible;
    public boolean muted;
    public boolean inAdBreak;
    public int qualityIndex;
    public double playbackRate;

    {
        // The instance initializer runs before the constructor body, so a muted config then
        // overrides the default volume of 100 with 0.
        adDuration = -1.0;
        volume = 100;
        playbackRate = 1.0;
    }

    public PlayerStateStore(PlaybackEventDispatcher playbackDispatcher, AdEventDispatcher adDispatcher,
                            AudioEventDispatcher audioDispatcher, BufferEventDispatcher bufferDispatcher,
                            CaptionEventDispatcher captionDispatcher, PlaylistEventDispatcher playlistDispatcher,
                            QualityEventBus qualityBus, SeekEventListener seekListener, VolumeEventBus volumeBus,
                            ControlsEventDispatcher controlsDispatcher, FullscreenBus fullscreenBus,
                            app.dispatch.SetupEventDispatcher setupDispatcher, CastEventDispatcher castDispatcher,
                            PlayerConfig config) {
        this.config = config;
        // Seeded from config so these fields match the UiConfig and mute setting before any event
        // arrives; restartPlaylist repeats this seeding.
        this.playerControlsVisible =
                config.getUiConfig().isPlayerControlsContainerDisplayed();
        this.muted = this.config.getMute();
        if (this.muted) {
            volume = 0;
        }
        // Each subscription routes one event type to the matching handler below; events dispatched
        // before this point never reach the store.
        playbackDispatcher.addListener(PlaybackEventType.BUFFER, this);
        captionDispatcher.addListener(CaptionEventType.CAPTIONS_LIST, this);
        captionDispatcher.addListener(CaptionEventType.CAPTIONS_CHANGED, this);
        fullscreenBus.addListener(FullscreenEventType.FULLSCREEN, this);
        playbackDispatcher.addListener(PlaybackEventType.IDLE, this);
        playbackDispatcher.addListener(PlaybackEventType.PAUSE, this);
        playbackDispatcher.addListener(PlaybackEventType.PLAY, this);
        playbackDispatcher.addListener(PlaybackEventType.COMPLETE, this);
        playbackDispatcher.addListener(PlaybackEventType.ERROR, this);
        setupDispatcher.addListener(SetupEventType.SETUP_ERROR, this);
        playlistDispatcher.addListener(PlaylistEventType.PLAYLIST_ITEM, this);
        playlistDispatcher.addListener(PlaylistEventType.PLAYLIST, this);
        seekListener.addListener(SeekEventType.TIME, this);
        seekListener.addListener(SeekEventType.SEEKED, this);
        qualityBus.addListener(QualityEventType.LEVELS, this);
        qualityBus.addListener(QualityEventType.VISUAL_QUALITY, this);
        audioDispatcher.addListener(AudioEventType.AUDIO_TRACKS, this);
        audioDispatcher.addListener(AudioEventType.AUDIO_TRACK_CHANGED, this);
        volumeBus.addListener(VolumeEventType.MUTE, this);
        volumeBus.addListener(VolumeEventType.VOLUME, this);
        playbackDispatcher.addListener(PlaybackEventType.PLAYBACK_RATE_CHANGED, this);
        controlsDispatcher.addListener(UiEventType.CONTROLBAR_VISIBILITY, this);
        bufferDispatcher.addListener(BufferEventType.BUFFER_CHANGE, this);
        qualityBus.addListener(QualityEventType.LEVELS_CHANGED, this);
        adDispatcher.addListener(AdEventType.AD_PLAY, this);
        adDispatcher.addListener(AdEventType.AD_PAUSE, this);
        adDispatcher.addListener(AdEventType.AD_COMPLETE, this);
        adDispatcher.addListener(AdEventType.AD_TIME, this);
        adDispatcher.addListener(AdEventType.AD_BREAK_END, this);
        adDispatcher.addListener(AdEventType.AD_IMPRESSION, this);
        castDispatcher.addListener(CastEventType.CAST, this);
    }

    /**
     * Clears data that belongs to one playlist item: track lists go to null and the selected
     * indexes to -1.
     */
    private void resetPlaylistItemState() {
        this.levels = null;
        this.audioTracks = null;
        this.visualQuality = null;
        this.captions = null;
        this.qualityIndex = -1;
        this.audioTrackIndex = -1;
        this.captionIndex = -1;
    }

    /**
     * Zeroes positions, durations and buffer, so adDuration also leaves its initial -1 here.
     */
    private void resetTimeState() {
        this.position = 0.0;
        this.adPosition = 0.0;
        this.duration = 0.0;
        this.adDuration = 0.0;
        this.contentDuration = 0.0;
        this.bufferPercent = 0;
    }

    @Override
    public final PlayerState getState() {
        return state;
    }

    /**
     * Replaces config only; playlist, item and flags keep their values until restartPlaylist reads
     * the new config.
     */
    @Override
    public final void loadPlaylist(PlayerConfig config) {
        this.config = config;
    }

    public final void setPlayerControlsVisible(boolean visible) {
        UiConfig uiConfig;
        // UiConfig and PlayerConfig are rebuilt through their builders instead of changed in
        // place, and the flag is then set to match, so config and playerControlsVisible stay in
        // step.
        if (visible) {
            uiConfig = new app.config2.UiConfig.Builder(this.config.mUiConfig).
                    show(UiElement.PLAYER_CONTROLS_CONTAINER).build();
        } else {
            uiConfig = new app.config2.UiConfig.Builder(this.config.mUiConfig).
                    hide(UiElement.PLAYER_CONTROLS_CONTAINER).build();
        }

        this.config = new PlayerConfig.Builder(config).uiConfig(uiConfig).build();
        this.playerControlsVisible = visible;
    }

    @Override
    public final int getCurrentIndex() {
        return playlistIndex;
    }

    /**
     * Rebuilds item, audio and time state from config: the index goes to 0, and the first item is
     * taken only when the playlist has at least one entry, otherwise it stays null.
     */
    public final void restartPlaylist() {
        state = PlayerState.IDLE;
        playlist = config.getPlaylist();
        playlistItem = null;
        playlistIndex = 0;

        if (playlist != null && playlist.size() > playlistIndex) {
            playlistItem = (PlaylistItem) playlist.get(playlistIndex);
        }

        this.playerControlsVisible =
                config.getUiConfig().isPlayerControlsContainerDisplayed();
        this.muted = this.config.getMute();
        // Volume follows mute: 0 when muted, otherwise back to 100, whatever it was before.
        if (this.muted) {
            this.volume = 0;
        } else {
            this.volume = 100;
        }
        this.controlBarVisible = false;
        this.playbackRate = 1.0;
        resetPlaylistItemState();
        resetTimeState();
    }

    @Override
    public final boolean isFullscreen() {
        return this.fullscreen;
    }

    @Override
    public final void stopPlayback() {
        // Unlike restartPlaylist, this leaves the playlist, current item, track lists and mute
        // settings intact; it resets the state, ad fields, timing, visual quality and control bar
        // visibility.
        this.state = PlayerState.IDLE;
        this.adPlaying = false;
        this.adClient = null;
        this.resetTimeState();
        this.visualQuality = null;
        this.controlBarVisible = false;
    }

    @Override
    public final PlayerConfig getPlaylist() {
        return this.config;
    }

    @Override
    public final double getDuration() {
        return contentDuration;
    }

    @Override
    public final boolean isMuted() {
        return this.muted;
    }

    @Override
    public final boolean isLive() {
        return this.inAdBreak;
    }

    @Override
    public final void onAdBreakEnd(ClientEvent event) {
        // Restores duration to the content length, undoing the ad lengths written by onAdTime.
        this.duration = contentDuration;
        this.adPlaying = false;
        this.adClient = null;
    }

    @Override
    public final void onAdComplete(ClientInfoEvent event) {
        // An IMA_DAI ad completing returns the store to PLAYING, while an ad from any other client
        // sets COMPLETE; ad timing is zeroed in both cases.
        if (event.getClient() == AdClient.IMA_DAI) {
            this.state = PlayerState.PLAYING;
        } else {
            this.state = PlayerState.COMPLETE;
        }
        this.adPlaying = false;
        this.adClient = null;
        this.adDuration = 0.0;
        this.adPosition = 0.0;
    }

    @Override
    public final void onAdImpression(AdCreative event) {
        this.adClient = event.getClient();
    }

    @Override
    public final void onAdPause(AdPauseEvent event) {
        this.state = PlayerState.PAUSED;
    }

    @Override
    public final void onAdPlay(AdStateChangeEvent event) {
        // Marks an ad as playing; adClient comes from the impression event, not from here.
        this.state = PlayerState.PLAYING;
        this.adPlaying = true;
    }

    @Override
    public final void onAdTime(AdProgressEvent event) {
        // Duration is overwritten with the ad's length, e.g. a 15 s ad over a 600 s video reads 15
        // until the break ends or the next TIME event arrives.
        this.adPosition = event.getPosition();
        this.duration = event.getDuration();
        this.adDuration = event.getDuration();
    }

    @Override
    public final void onAudioTrackChanged(AudioTrackEvent event) {
        // Updates the index only; the list stays as the last AUDIO_TRACKS event left it.
        this.audioTrackIndex = event.getCurrentTrack();
    }

    @Override
    public final void onAudioTracks(AudioTracksEvent event) {
        this.audioTracks = event.getAudioTracks();
        this.audioTrackIndex = event.getCurrentTrackIndex();
    }

    @Override
    public final void onBuffer(LoadStateEvent event) {
        // Buffering changes only the state; adPlaying and adClient are left as they are.
        this.state = PlayerState.BUFFERING;
    }

    @Override
    public final void onBufferChange(BufferEvent event) {
        this.bufferPercent = event.getBufferPercent();
    }

    @Override
    public final void onCaptionsChanged(TrackEvent event) {
        this.captionIndex = event.getCurrentTrack();
    }

    @Override
    public final void onCaptionsList(CaptionsEvent event) {
        this.captions = event.getCaptions();
        this.captionIndex = event.getCurrentCaptionIndex();
    }

    @Override
    public final void onCast(CastEvent event) {
        this.castActive = event.isActive();
    }

    @Override
    public final void onComplete(IdleEvent event) {
        this.state = PlayerState.COMPLETE;
        this.adPlaying = false;
        this.adClient = null;
    }

    @Override
    public final void onControlBarVisibilityChanged(VisibilityEvent event) {

        this.controlBarVisible = event.isVisible();
    }

    @Override
    public final void onError(ErrorEvent event) {
        this.state = PlayerState.ERROR;
        // An error ends any ad in progress along with playback.
        this.adPlaying = false;
        this.adClient = null;
    }

    @Override
    public final void onFullscreen(FullscreenEvent event) {
        this.fullscreen = event.getFullscreen();
    }

    @Override
    public final void onIdle(ItemEvent event) {
        this.state = PlayerState.IDLE;
        this.adPlaying = false;
        this.adClient = null;
    }

    @Override
    public final void onLevels(LevelsEvent event) {
        this.levels = event.getLevels();
        // A levels event replaces both list and selection; onLevelsChanged below updates the index
        // only.
        this.qualityIndex = event.getCurrentQualityIndex();
    }

    @Override
    public final void onLevelsChanged(QualityEvent event) {
        this.qualityIndex = event.getCurrentQualityIndex();
    }

    @Override
    public final void onMute(MuteEvent event) {
        // Mute flips only the flag; volume keeps its last value, unlike the constructor and
        // restartPlaylist, which set it to 0 when muted.
        this.muted = event.getMute();
    }

    @Override
    public final void onPause(app.player.event.ItemDetailEvent event) {
        this.state = PlayerState.PAUSED;
    }

    @Override
    public final void onPlay(ItemSourceEvent event) {
        // Content play clears the ad flags, so a PLAY event after an ad marks content as playing.
        this.state = PlayerState.PLAYING;
        this.adPlaying = false;
        this.adClient = null;
    }

    @Override
    public final void onPlaybackRateChanged(PlaybackRateEvent event) {
        this.playbackRate = event.getPlaybackRate();
    }

    @Override
    public final void onPlaylist(PlaylistEvent event) {
        // Stores the list only; index and current item change on PLAYLIST_ITEM events.
        this.playlist = event.getPlaylist();
    }

    @Override
    public final void onPlaylistItem(PlaylistItemEvent event) {
        // A new item clears ad flags, track lists and timing, so values from the previous item
        // cannot carry over into it.
        this.playlistIndex = event.getIndex();
        this.playlistItem = event.getPlaylistItem();
        this.adPlaying = false;
        this.adClient = null;
        this.resetPlaylistItemState();
        this.resetTimeState();
    }

    @Override
    public final void onSeeked(PositionEvent event) {
        this.position = event.getPosition();
    }

    @Override
    public final void onSetupError(CodedMessageEvent event) {
        // Setup errors set ERROR without touching the ad fields, unlike onError.
        this.state = PlayerState.ERROR;
    }

    @Override
    public final void onTime(TimeUpdateEvent event) {
        // Writes both durations, so a TIME event after an ad also returns duration to the content
        // length.
        this.position = event.getPosition();
        this.duration = event.getDuration();
        this.contentDuration = event.getDuration();
    }

    @Override
    public final void onViewable(ViewabilityEvent event) {
        this.viewable = event.getViewability();
    }

    @Override
    public final void onVisualQuality(QualityChangeEvent event) {
        // Keeps the whole event rather than copying its fields; it is dropped on a new item, a
        // restart or a stop.
        this.visualQuality = event;
    }

    @Override
    public final void onVolume(VolumeEvent event) {
        this.volume = event.getVolume();
    }

    @Override
    public final PlaylistItem getCuePoint(int index) {
        // Reads the field once into a local. With no playlist it returns null, while an index
        // outside the list throws from List.get.
        List playlist = this.playlist;
        if (playlist != null) {
            return (PlaylistItem) playlist.get(index);
        }
        return null;
    }

    @Override
    public final double getBufferPercent() {
        return bufferPercent;
    }
}
