/*
 * Builds and owns one media3 ExoPlayer session at a time for a media URL, and keeps a caption view
 * in the root view's subtitle container. The player either streams the URL or plays a completed
 * offline download. prepareMedia finds a DRM callback in the playlist and builds either a media
 * source, with side-loaded subtitle tracks merged in, or a cached media item. It then creates the
 * player and reports the new session to the PlayerEvents target and to the prepared listeners.
 * releaseSession tears the session down, and a session must be released before another can be
 * prepared. Lifecycle, audio-capability, control-bar and layout callbacks update shared state such
 * as isPaused, videoAspectRatio and isControlBarVisible, which later prepares and caption layout
 * read.
 */
package app.player3;

import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.accessibility.CaptioningManager;
import android.widget.FrameLayout;

import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.VideoSize;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.LoadControl;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.audio.AudioCapabilities;
import androidx.media3.exoplayer.audio.AudioCapabilitiesReceiver;
import androidx.media3.exoplayer.dash.DashMediaSource;
import androidx.media3.exoplayer.dash.DefaultDashChunkSource;
import androidx.media3.exoplayer.drm.DefaultDrmSessionManager;
import androidx.media3.exoplayer.drm.DefaultDrmSessionManagerProvider;
import androidx.media3.exoplayer.drm.DrmSessionManager;
import androidx.media3.exoplayer.drm.DrmSessionManagerProvider;
import androidx.media3.exoplayer.drm.MediaDrmCallback;
import androidx.media3.exoplayer.hls.HlsMediaSource;
import androidx.media3.exoplayer.offline.Download;
import androidx.media3.exoplayer.offline.DownloadRequest;
import androidx.media3.exoplayer.smoothstreaming.DefaultSsChunkSource;
import androidx.media3.exoplayer.smoothstreaming.SsMediaSource;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.MergingMediaSource;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;
import androidx.media3.exoplayer.source.SingleSampleMediaSource;
import androidx.media3.exoplayer.text.TextOutput;
import androidx.media3.exoplayer.text.TextRenderer;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter;

import com.jwplayer.lifecycle.LifecycleEventDispatcher;
import com.longtailvideo.jwplayer.player.ExoPlayerSettingImpl;

import player2.ExoPlayerAdapter;

import api.PlayerApi;
import api.PlayerPreparedListener;

import controller.PlaybackController;

import app.dispatch.AdEventDispatcher;
import app.dispatch.ControlsEventDispatcher;
import app.dispatch.FullscreenBus;

import downloads.ContextConfig;

import app.player.event.AdStateChangeEvent;
import events.FullscreenEvent;
import app.player.event.VisibilityEvent;

import player.events.AdEventType;
import player.events.FullscreenEventType;
import player.events.UiEventType;

import http.HttpDataSourceFactories;

import lifecycle.DestroyObserver;
import lifecycle.LifecycleEvent;
import lifecycle.PauseObserver;
import lifecycle.ResumeObserver;

import listeners.AdPlayEvent;
import listeners.ControlBarVisibilityListener;
import listeners.FullscreenListener;

import app.feed.item.MediaSource2;
import app.feed.item.PlaylistItem;

import resources.Dimens;
import resources.Ids;

import settings.PlayerSettings;
import settings.PlayerState;

import app.player2.MediaSources;
import app.player2.SubtitleConfigs;

import app.player.api.PlayerStateStore;

import threading.PlayerLoopers;

import tracking.EventDispatcher;
import tracking.TrackInfoProvider;

import app.track.Track;
import app.track.TrackKind;

import view.PlayerView;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * One instance is both the player factory behind PlayerApi and PlayerFactory and the listener it
 * registers for ad, lifecycle, audio capability, control bar, fullscreen and caption-view layout
 * events.
 */
public class ExoPlaybackController implements View.OnLayoutChangeListener, AudioCapabilitiesReceiver.Listener,
        DestroyObserver, PauseObserver, ResumeObserver, AdPlayEvent, ControlBarVisibilityListener,
        FullscreenListener, PlayerApi, PlayerFactory {

    /**
     * Process-wide cookie store that accepts cookies only from the original server. The
     * constructor installs it as the default CookieHandler, so any HTTP stack that consults
     * CookieHandler.getDefault() shares it.
     */
    private static final CookieManager COOKIE_MANAGER;

    static {
        COOKIE_MANAGER = new CookieManager();
        COOKIE_MANAGER.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
        keysLoaded = false;
    }

    /**
     * Static, so one flag is shared by every controller in the process. onKeysLoaded sets it
     * during a DRM session, releaseSession clears it, and pauseSession reads it.
     */
    private static boolean keysLoaded;
    /**
     * Request headers of the current playlist item, handed to the HTTP data source factories; null
     * when prepareMedia got no item.
     */
    private Map httpHeaders;
    /**
     * Side-loaded text tracks and the playlist item from the last prepareMedia, kept so
     * onAudioCapabilitiesChanged can rebuild the same media.
     */
    private List tracks;
    private String mediaId;
    private PlaylistItem mediaItem;
    /**
     * Receives session notifications; the constructor stores the PlaybackController passed in
     * here.
     */
    private PlayerEvents playbackController;
    /**
     * Copy-on-write set, so adding or removing a listener during the notification loop in
     * prepareMedia does not disturb it, and a listener added twice is stored once.
     */
    private Set renderListeners;
    private final Context context;
    private final PlayerStateStore playlistProvider;
    private PlayerSettings settings;
    private final Handler handler;
    /**
     * Event forwarder of the current player; each subtitle event reaches it after its cues are
     * posted. It is replaced on every prepare and is not cleared by releaseSession.
     */
    private PlaybackEventRegistry playerBinding;
    private final PlayerView rootView;
    /**
     * Caption view created once, lazily, on the main thread during the first prepareMedia, and
     * kept across sessions.
     */
    private d1.j_2 subtitleView;
    /**
     * Display aspect ratio of the current video. 0 means unknown and makes updateSubtitleLayout
     * use the unscaled placement; releaseSession resets it to 0.
     */
    private float videoAspectRatio;
    private View subtitleChild;
    private final TrackInfoProvider trackInfo;
    /**
     * Tracks whether the audio capabilities receiver is registered, so register and unregister
     * stay paired.
     */
    private boolean isRegistered;
    private final AudioCapabilitiesReceiver audioCapabilitiesReceiver;
    private ControlsEventDispatcher controlBarEvents;
    private final FullscreenBus fullscreenEvents;
    private AnalyticsListener analyticsListener;
    /**
     * URL of the live session; null before the first prepare and after releaseSession.
     */
    private String mediaUrl;
    private PlayerControl playbackSession;
    /**
     * Set once by onDestroy; from then on prepareMedia builds nothing.
     */
    private boolean isDestroyed;
    private ContextConfig downloadManager;
    /**
     * True between onPause and onResume; a session prepared in that window starts with
     * playWhenReady off.
     */
    private boolean isPaused;
    /**
     * Pixel sizes read once in the constructor. captionBaseOffset is the clearance added above a
     * visible control bar, and captionPadding is the inner padding of the caption view's first
     * child.
     */
    private int captionBaseOffset;
    private int captionPadding;
    /**
     * Last visibility reported by the control bar; updateSubtitleLayout lifts captions while it is
     * true.
     */
    private boolean isControlBarVisible;

    /**
     * Notifications this controller sends about its session. onSessionReady receives the new
     * session after a prepare and null after a release.
     */
    public interface PlayerEvents {
        void onStopped();

        void onStateChangedTo(int playerState);

        void onVisibilityChanged(boolean isVisible);

        void onPrepared();

        void onSessionReady(PlayerControl session);

        void onReleased();

        void onVideoSize(VideoSize videoSize);

        void onCompleted();

        void onPlayingChanged(boolean isPlaying);

        void onResumed();
    }

    /**
     * Supplies DRM session managers built around a playlist item's DRM callback. Each get call
     * builds a new manager from the same callback and does not read the media item argument.
     */
    final class MediaDrmProvider implements DrmSessionManagerProvider {
        private final MediaDrmCallback callback;

        public MediaDrmProvider(DrmRequestInterceptor mediaDrmCallback) {
            callback = mediaDrmCallback;
        }

        @Override
        public final DrmSessionManager get(MediaItem mediaItem) {
            return new DefaultDrmSessionManager.Builder().build(callback);
        }
    }

    /**
     * Registers the audio capabilities receiver immediately, installs the shared cookie manager,
     * and subscribes to ad-play and to pause, resume and destroy lifecycle events. Control-bar and
     * fullscreen listeners are added only when a session is prepared.
     */
    public ExoPlaybackController(Context context, LifecycleEventDispatcher lifecycleObserver,
                                 PlayerView rootView, Handler handler,
                                 PlayerStateStore playlistProvider,
                                 ExoPlayerSettingImpl playbackSettings,
                                 AdEventDispatcher adEvents,
                                 ControlsEventDispatcher controlBarEvents,
                                 FullscreenBus fullscreenEvents,
                                 PlaybackController playbackController,
                                 EventDispatcher trackInfo,
                                 ContextConfig downloadManager) {
        this.renderListeners = new CopyOnWriteArraySet();
        this.playerBinding = null;
        this.context = context;
        this.rootView = rootView;
        this.handler = handler;
        this.playlistProvider = playlistProvider;
        settings = playbackSettings;
        this.controlBarEvents = controlBarEvents;
        this.fullscreenEvents = fullscreenEvents;
        this.playbackController = playbackController;
        this.trackInfo = trackInfo;
        audioCapabilitiesReceiver = new AudioCapabilitiesReceiver(context, this);
        this.downloadManager = downloadManager;
        // Registered from construction onward; onPause and onDestroy unregister the receiver and
        // onResume registers it again.
        setAudioReceiverEnabled(true);
        CookieHandler cookieManager = CookieHandler.getDefault();
        // The default is replaced only when a different handler is installed, so constructing
        // several controllers leaves the same manager in place.
        if (cookieManager != COOKIE_MANAGER) {
            CookieHandler.setDefault(COOKIE_MANAGER);
        }
        adEvents.addListener(AdEventType.AD_PLAY, this);
        lifecycleObserver.addObserver(LifecycleEvent.ON_PAUSE, this);
        lifecycleObserver.addObserver(LifecycleEvent.ON_RESUME, this);
        lifecycleObserver.addObserver(LifecycleEvent.ON_DESTROY, this);
        // getDimensionPixelOffset converts the dimension resources to whole pixels by truncation.
        this.captionBaseOffset = context.getResources().getDimensionPixelOffset(Dimens.captionBaseOffset);
        this.captionPadding = context.getResources().getDimensionPixelOffset(Dimens.captionPadding);
    }

    /**
     * Construction is wrapped in a catch-all; on any Throwable the caller gets null instead of a
     * provider.
     */
    private MediaDrmProvider createDrmProvider(DrmRequestInterceptor mediaDrmCallback) {
        try {
            return new MediaDrmProvider(mediaDrmCallback);
        } catch (Throwable unused) {
            return null;
        }
    }

    /**
     * Posting to the controller's handler means the caption view is touched only on that handler's
     * thread, whichever thread produced the cues. A null list is forwarded unchanged.
     */
    private void postCues(List list) {
        this.handler.post( () -> {
            setCues(list);
        });
    }

    /**
     * Key-load callback given to each DrmRequestInterceptor. It ignores both arguments and only
     * sets the static flag that pauseSession checks.
     */
    private static void onKeysLoaded(UUID uuid, byte[] keyData) {
        keysLoaded = true;
    }

    /**
     * Text output of the TextRenderer, so it runs on the handler's looper. Cues are shown only
     * while a session exists and reports isPending; otherwise null is posted. The event is then
     * passed to the player's event forwarder when one has been created.
     */
    private void onSubtitleEvent(q0.b_2 subtitleEvent) {
        if (playbackSession == null || !playbackSession.isPending()) {
            postCues(null);
        } else {
            postCues(subtitleEvent.a);
        }
        if (playerBinding != null) {
            playerBinding.dispatch(subtitleEvent);
        }
    }

    /**
     * Ignored until the caption view exists, which can be after a post when prepareMedia ran off
     * the main thread.
     */
    private void setCues(List list) {
        if (subtitleView != null) {
            subtitleView.setCues(list);
        }
    }

    /**
     * Idempotent toggle: repeated pause, resume or destroy calls never register the receiver twice
     * or unregister one that is not registered.
     */
    private void setAudioReceiverEnabled(boolean enabled) {
        if (enabled && !isRegistered) {
            audioCapabilitiesReceiver.register();
            isRegistered = true;
        } else if (!enabled && isRegistered) {
            audioCapabilitiesReceiver.unregister();
            isRegistered = false;
        }
    }

    /**
     * Builds the caption view to fill its parent, centered (-1 is MATCH_PARENT and gravity 17 is
     * Gravity.CENTER), and pads its first child. It then applies the user's system caption colors
     * when captioning is on, positions the text, and adds the view to the subtitle container when
     * the root view has one. The view must be built on the main thread; prepareMedia posts this
     * call otherwise.
     */
    private void createSubtitleView() {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
        layoutParams.gravity = 17;
        subtitleView = new d1.j_2(context);
        subtitleView.setLayoutParams(layoutParams);
        subtitleChild = subtitleView.getChildAt(0);
        subtitleChild.setPadding(captionPadding, captionPadding, captionPadding, captionPadding);

        // "captioning" is Context.CAPTIONING_SERVICE. A missing service or disabled captioning
        // leaves the view's own default style.
        CaptioningManager captioningManager = (CaptioningManager) context.getSystemService("captioning");
        CaptioningManager manager = (captioningManager == null || !captioningManager.isEnabled()) ? null : captioningManager;
        if (manager != null) {
            CaptioningManager.CaptionStyle userStyle = manager.getUserStyle();
            // Only the foreground, background and edge colors come from the user's caption style;
            // the typeface is always Typeface.DEFAULT.
            subtitleView.setStyle(new d1.c_2(userStyle.foregroundColor, userStyle.backgroundColor, 0, 1, userStyle.edgeColor, Typeface.DEFAULT));
            subtitleView.d();
        }
        updateSubtitleLayout();
        // Size changes of the caption view arrive in onLayoutChange, which re-runs
        // updateSubtitleLayout.
        subtitleView.addOnLayoutChangeListener(this);
        FrameLayout subtitleLayer = (FrameLayout) rootView.findViewById(Ids.subtitleContainer);
        if (subtitleLayer != null) {
            subtitleLayer.addView(subtitleView);
        }
    }

    /**
     * Works out the caption text size and the bottom padding, both as fractions. Inputs are the
     * font scale, the video aspect ratio, the root view's size and control-bar visibility, and
     * both results go to the caption view. Nothing happens before the caption view exists.
     */
    private void updateSubtitleLayout() {
        float fontScale;
        float f;
        if (subtitleView == null) {
            return;
        }

        // The captioning font scale is used, except when it is exactly 1.0 and the system font
        // scale is larger; then 1.5 is used. Example: captioning off (1.0) with a system scale of
        // 1.3 gives 1.5, so f3 = 1.5 × 0.0533 ≈ 0.080. A captioning scale of 2.0 gives 2.0
        // whatever the system scale is.
        if (context.getResources().getConfiguration().fontScale <= getCaptionFontScale() || getCaptionFontScale() != 1.0d) {
            fontScale = getCaptionFontScale();
        } else {
            fontScale = 1.5f;
        }

        float f3 = fontScale * 0.0533f;
        int width = rootView.getWidth();
        int height = rootView.getHeight();

        // An unknown ratio, an unmeasured view, or a video no wider than the view keeps the text
        // size and uses 0.08 padding. Example: a 1920×1080 view showing a 16:9 video compares
        // 1.778 ≤ 1.778, so f stays 0.08.
        if (videoAspectRatio <= 0.0f || width <= 0 || height <= 0 || videoAspectRatio <= ((float) width / height)) {
            f = 0.08f;
        } else {
            // Letterboxed video: scale the text to the video height and lift it above the bottom bar.
            float f4 = width / videoAspectRatio;
            float f5 = f4 / height;
            f3 = f3 * f5;
            // Example: a 1080×1920 portrait view with a 16:9 video gives f4 = 1080 / 1.778 ≈ 607.5
            // px of picture and f5 ≈ 0.316. The text fraction shrinks by that factor, and f =
            // 1312.5 / 3840 + 0.08 × 0.316 ≈ 0.342 + 0.025 ≈ 0.367.
            f = ((height - f4) / (height * 2.0f)) + 0.08f * f5;
        }

        // While the control bar shows, captions are lifted by captionBaseOffset minus the
        // letterbox band below the picture, taken as a fraction of the height. When the band is
        // already taller than the offset, nothing is added. The height check keeps the division
        // defined. Example: an unletterboxed 1080 px tall view with captionBaseOffset 150 adds 150
        // / 1080 ≈ 0.139, giving f ≈ 0.219.
        if (isControlBarVisible && height > 0) {
            float _captionOffset = 0.0f;
            if (videoAspectRatio > 0.0f && width > 0 && videoAspectRatio > (float) width / height) {
                _captionOffset = (height - (width / videoAspectRatio)) / 2.0f;
            }

            float offset = captionBaseOffset - _captionOffset;

            if (offset > 0.0f) {
                f += offset / height;
            }
        }

        subtitleView.b(f3, true);
        subtitleView.setBottomPaddingFraction(f);
    }

    /**
     * Returns the user's caption font scale, or 1.0 when the captioning service is missing or
     * captioning is disabled. updateSubtitleLayout treats exactly 1.0 specially.
     */
    private float getCaptionFontScale() {
        CaptioningManager captioningManager = (CaptioningManager) context.getSystemService("captioning");
        if (captioningManager == null || !captioningManager.isEnabled()) {
            return 1.0f;
        }
        return captioningManager.getFontScale();
    }

    /**
     * Only notifies onReleased; the player session itself is left untouched.
     */
    @Override
    public final void stopAdPlayback() {
        playbackController.onReleased();
    }

    /**
     * Only notifies onResumed; the session's play state is not changed here.
     */
    @Override
    public final void resumeSession() {
        playbackController.onResumed();
    }

    /**
     * Listeners are called at the end of prepareMedia, and only when notifyPrepared is true. A
     * listener added after a prepare is not told about the existing session.
     */
    @Override
    public final void addPreparedListener(PlayerPreparedListener ref) {
        renderListeners.add(ref);
    }

    /**
     * Builds the session for mediaUrl and returns it. A type of -1 infers the source type from the
     * URL; any other value is used as given, and on the streaming path values outside 0 to 3 throw
     * IllegalStateException. playWhenReady takes effect only while the host is not paused. A
     * positionMs above 0 seeks there; otherwise the default position is used.
     */
    @Override
    public final PlayerControl prepareMedia(String mediaUrl, boolean playWhenReady, long positionMs, boolean notifyPrepared, int type, PlaylistItem item, float playbackSpeed, List tracks, boolean visible) {
        PlaylistItem item2;
        DrmRequestInterceptor mediaDrmCallback;
        MediaSource mediaSource;
        // After onDestroy, or while a session exists, nothing is built and the current session
        // (possibly null) is returned. Callers must call releaseSession before switching media.
        if (isDestroyed || playbackSession != null) {
            return playbackSession;
        }

        // These are recorded before building so onAudioCapabilitiesChanged can rebuild the same
        // media later.
        this.mediaUrl = mediaUrl;
        if (item != null) {
            mediaId = item.getMediaId();
            httpHeaders = item.getHttpHeaders();
        } else {
            mediaId = null;
            httpHeaders = null;
        }
        this.tracks = tracks;
        mediaItem = item;
        playbackController.onVisibilityChanged(visible);

        // The caption view is created only once. Off the main thread its creation is posted, so
        // early cues may arrive before it exists, and setCues then drops them.
        if (subtitleView == null) {
            if (Looper.getMainLooper() == Looper.myLooper()) {
                createSubtitleView();
            } else {
                handler.post( () -> {
                    createSubtitleView();
                });
            }
        }

        // DRM lookup: the callback comes from the first playlist item whose file, or one of whose
        // sources' files, equals mediaUrl ignoring case, provided that item has a DRM callback.
        // Matching items without a callback are passed over, and no match leaves mediaDrmCallback
        // null.
        List<PlaylistItem> playlist = playlistProvider.config.getPlaylist();
        if (playlist != null) {
            Iterator it2 = playlist.iterator();
            search:
            while (true) {
                if (!it2.hasNext()) {
                    mediaDrmCallback = null;
                    break;
                }
                item2 = (PlaylistItem) it2.next();
                if (item2.getFile() != null && item2.getFile().equalsIgnoreCase(mediaUrl) && item2.getMediaDrmCallback() != null) {
                    // The interceptor wraps the item's callback and reports key loads through
                    // onKeysLoaded.
                    mediaDrmCallback = new DrmRequestInterceptor(item2.getMediaDrmCallback(), (uuid, keyData) -> {
                        ExoPlaybackController.onKeysLoaded(uuid, keyData);
                    });
                    break;
                }

                List<MediaSource2> playlistSources = item2.getSources();
                Iterator it3 = playlistSources.iterator();
                while (true) {
                    if (!it3.hasNext()) {
                        break;
                    }
                    MediaSource2 playlistSource = (MediaSource2) it3.next();
                    if (playlistSource.getFile() != null && playlistSource.getFile().equalsIgnoreCase(mediaUrl) && item2.getMediaDrmCallback() != null) {
                        mediaDrmCallback = new DrmRequestInterceptor(item2.getMediaDrmCallback(), (uuid, keyData) -> {
                            ExoPlaybackController.onKeysLoaded(uuid, keyData);
                        });
                        // The labelled break leaves both loops at once and keeps the callback just
                        // built.
                        break search;
                    }
                }
            }
        } else {
            mediaDrmCallback = null;
        }

        // Default provider with the shared HTTP data source factory for license requests. It is
        // replaced by a MediaDrmProvider when the playlist supplied a DRM callback.
        DefaultDrmSessionManagerProvider defaltProvider = new DefaultDrmSessionManagerProvider();
        defaltProvider.setDrmHttpDataSourceFactory(HttpDataSourceFactories.create());

        DrmSessionManagerProvider mediaDrmSessionManagerProvider = defaltProvider;
        if (mediaDrmCallback != null) {
            mediaDrmSessionManagerProvider = createDrmProvider(mediaDrmCallback);
        }

        boolean allowCrossProtocolRedirects = playlistProvider.config.getAllowCrossProtocolRedirects();
        // The bandwidth meter and track selector are new for each session, while the load control
        // comes from settings. The same track selector is given to both the player and
        // PlayerWrapper.
        DefaultBandwidthMeter dbm = new DefaultBandwidthMeter.Builder(context).build();
        LoadControl loadControl = settings.getLoadControl();
        DefaultTrackSelector defaultTrackSelector = new DefaultTrackSelector(context);

        TextOutput textOutput = subtitleEvent -> {
            this.onSubtitleEvent(subtitleEvent);
        };
        // Because the renderer's output runs on the handler's looper, onSubtitleEvent and its
        // posts happen there.
        TextRenderer textRenderer = new TextRenderer(textOutput, handler.getLooper());
        textRenderer.experimentalSetLegacyDecodingEnabled(true);

        // One EventLogger is shared by the media source's event listener and by
        // PlayerEventForwarder.
        EventLogger eventLogger = new EventLogger(defaultTrackSelector,trackInfo);
        Download download = downloadManager.getDownload(mediaId);
        // Cached playback is used only for a playlist item with a download in state 3, which is
        // Download.STATE_COMPLETED. Without an item, or with a download that is missing, queued
        // or partial, the media is streamed from mediaUrl instead.
        if (item == null || download == null || download.state != 3) {
            Uri uri = Uri.parse(mediaUrl);
            boolean allowChunklessPreparation = settings.isChunkLessPreparationEnabled();

            t0.g_2.a_2 factory2;
            // Asset URIs use the local data source factory. All other URIs go over HTTP with the
            // item's headers, the bandwidth meter and the cross-protocol redirect setting.
            boolean isAsset = MediaSources.isAssetUri(uri);
            Map<String, String> map = httpHeaders;
            boolean allowRedirects = allowCrossProtocolRedirects;
            if (isAsset) {
                factory2 = MediaSources.createDataSourceFactory(context);
            } else {
                factory2 = MediaSources.buildHttpDataSourceFactory(context, map, dbm, allowRedirects);
            }
            // Example: a URL ending in .mpd infers C.CONTENT_TYPE_DASH (0) and becomes type 1,
            // while a SmoothStreaming URL infers 1 and becomes 0. HLS keeps 2, and anything else,
            // RTSP included, becomes progressive (3).
            if (type == -1) {
                // Source types: 0 = SmoothStreaming, 1 = DASH, 2 = HLS, 3 = progressive.
                switch (Util.inferContentType(uri)) {
                    case 0:
                        type = 1;
                        break;
                    case 1:
                        type = 0;
                        break;
                    case 2:
                        type = 2;
                        break;
                    default:
                        type = 3;
                        break;
                }
            }
            // The plain-URI path with the chosen DRM provider is taken when there is no item, when
            // the item has a DRM callback, or when it has no DRM config. Otherwise the item's own
            // media item from MediaSources.toMediaItem is used and no provider is set, so each
            // factory's default provider handles that media item's DRM configuration.
            if (item == null || item.getMediaDrmCallback() != null || item.getDrmConfig() == null) {
                switch (type) {
                    case 0:
                        // SmoothStreaming and DASH use the session data source factory for media
                        // chunks and a second HTTP factory, without the bandwidth meter, for
                        // manifests.
                        mediaSource = new SsMediaSource.Factory(new DefaultSsChunkSource.Factory(factory2), MediaSources.buildHttpDataSourceFactory(context, map, null, allowRedirects))
                                .setDrmSessionManagerProvider(mediaDrmSessionManagerProvider)
                                .createMediaSource(new MediaItem.Builder().setUri(uri).build());
                        break;
                    case 1:
                        mediaSource = new DashMediaSource.Factory(new DefaultDashChunkSource.Factory(factory2), MediaSources.buildHttpDataSourceFactory(context, map, null, allowRedirects))
                                .setDrmSessionManagerProvider(mediaDrmSessionManagerProvider)
                                .createMediaSource(new MediaItem.Builder().setUri(uri).build());
                        break;
                    case 2:
                        mediaSource = new HlsMediaSource.Factory(factory2)
                                .setDrmSessionManagerProvider(mediaDrmSessionManagerProvider)
                                .setAllowChunklessPreparation(allowChunklessPreparation)
                                .createMediaSource(new MediaItem.Builder().setUri(uri).build());
                        break;
                    case 3:
                        new v0.l_2().i(true);
                        mediaSource = new ProgressiveMediaSource.Factory(factory2).setDrmSessionManagerProvider(mediaDrmSessionManagerProvider)
                                .createMediaSource(new MediaItem.Builder().setUri(uri).build());
                        break;
                    default:
                        throw new IllegalStateException("Unsupported type: " + type);
                }
            } else {
                MediaItem headersMedia = MediaSources.toMediaItem(item);
                switch (type) {
                    case 0:
                        mediaSource = new SsMediaSource.Factory(new DefaultSsChunkSource.Factory(factory2), MediaSources.buildHttpDataSourceFactory(context, map, null, allowRedirects))
                                .createMediaSource(headersMedia);
                        break;
                    case 1:
                        mediaSource = new DashMediaSource.Factory(new DefaultDashChunkSource.Factory(factory2), MediaSources.buildHttpDataSourceFactory(context, map, null, allowRedirects))
                                .createMediaSource(headersMedia);
                        break;
                    case 2:
                        mediaSource = new HlsMediaSource.Factory(factory2)
                                .setAllowChunklessPreparation(allowChunklessPreparation)
                                .createMediaSource(headersMedia);
                        break;
                    case 3:
                        new v0.l_2().i(true);
                        mediaSource = new ProgressiveMediaSource.Factory(factory2).createMediaSource(headersMedia);
                        break;
                    default:
                        throw new IllegalStateException("Unsupported type: " + type);
                }
            }
            // Load events of the main source are reported to the EventLogger on the handler's
            // thread.
            mediaSource.addEventListener(this.handler, eventLogger);
            // Each side-loaded track with a non-empty file becomes a single-sample source merged
            // with the main one. Tracks without a file are skipped, so when all of them are
            // skipped the merge wraps only the main source.
            if (tracks != null && !tracks.isEmpty()) {
                ArrayList arrayList = new ArrayList();
                arrayList.add(mediaSource);

                for (int i2 = 0; i2 < tracks.size(); i2++) {
                    Track track = (Track) tracks.get(i2);
                    if (track.getFile() == null || track.getFile().isEmpty()) {
                    } else {
                        // Files starting with "http" use one data source factory and all others a
                        // second one; both carry the app's user agent.
                        t0.g_2.a_2 factory = track.getFile().startsWith("http") ? new t0.n_2.b_2().g(UserAgent.buildUserAgent(context)) : new t0.m_2(context, UserAgent.buildUserAgent(context));
                        Track converted = SubtitleConfigs.withAssetScheme(track);
                        MediaItem.SubtitleConfiguration subtitleConfig = SubtitleConfigs.toSubtitleConfiguration(converted);
                        String trackId = SubtitleConfigs.encodeTrack(converted);
                        MediaSource multiSource = new SingleSampleMediaSource.Factory(factory)
                                .setTrackId(trackId)
                                .createMediaSource(subtitleConfig, -9223372036854775807L);
                        arrayList.add(multiSource);
                    }
                }
                MediaSource mergedSource = new MergingMediaSource((MediaSource[]) arrayList.toArray(new MediaSource[0]));

                if (mergedSource != null) {
                    mediaSource = mergedSource;
                }
            }
            // Streaming player: playback runs on the shared playback looper, and a custom
            // renderers factory supplies the TextRenderer built above. The media source is set
            // directly rather than through a media source factory.
            final ExoPlayer exoPlayer2 = new ExoPlayer.Builder(this.context).setPlaybackLooper(PlayerLoopers.playbackLooper())
                    .setRenderersFactory(
                            new SubtitleRenderersFactory(this, this.context, textRenderer).setExtensionRendererMode(1))
                    .setTrackSelector(defaultTrackSelector)
                    .setLoadControl(loadControl).build();

            exoPlayer2.setMediaSource(mediaSource);
            exoPlayer2.prepare();
            // The forwarder and wrapper are rebuilt for every player; PlayerWrapper is the
            // PlayerControl handed to callers.
            playerBinding = new PlayerEventForwarder(exoPlayer2, eventLogger);
            playbackSession = new PlayerWrapper(exoPlayer2, playerBinding, defaultTrackSelector);
        } else {
            // This branch is reached only with a non-null item whose download is complete, so
            // mediaItemHeadersDownload is always built below before the player uses it.
            Context context2 = context;
            DownloadRequest downloadRequest = download.request;
            MediaItem mediaItemHeadersDownload = null;
            if (item != null) {
                // Starts from the item's media item and overlays values from the download request,
                // the item as tag, its title as metadata and the request's stream keys.
                MediaItem.Builder builder = MediaSources.toMediaItem(item).buildUpon()
                        .setMediaMetadata(new MediaMetadata.Builder().q0(item.getTitle()).build())
                        .e(downloadRequest.id)
                        .setUri(downloadRequest.uri)
                        .setTag(item)
                        .g(downloadRequest.mimeType)
                        .b(downloadRequest.customCacheKey)
                        .setStreamKeys(downloadRequest.streamKeys);
                // Only tracks of kind CAPTIONS become subtitle configurations. Other kinds are
                // dropped, and with no tracks the list stays empty.
                List subtitles = new ArrayList<>();
                if (item.getTracks() != null && !item.getTracks().isEmpty()) {
                    subtitles = new ArrayList<>();
                    for (Track track : item.getTracks()) {
                        if (track.getKind() == TrackKind.CAPTIONS) {
                            subtitles.add(SubtitleConfigs.toSubtitleConfiguration(track));
                        }
                    }
                }
                MediaItem.Builder current = builder.i(subtitles);
                // A stored key set id adds a DRM configuration, so the player uses the offline
                // license saved with the download.
                if (downloadRequest.keySetId != null) {
                    current.setDrmConfiguration(new MediaItem.DrmConfiguration.Builder(androidx.media3.common.j_2.d).setKeySetId(downloadRequest.keySetId).build());
                    mediaItemHeadersDownload = current.build();
                } else {
                    mediaItemHeadersDownload = current.build();
                }
            }
            // Cached player: media comes through a DefaultMediaSourceFactory reading from the
            // download manager's cache, with the same DRM provider choice as streaming. The
            // application looper is set explicitly here.
            final ExoPlayer exoPlayer = new ExoPlayer.Builder(context2).setPlaybackLooper(PlayerLoopers.playbackLooper())
                    .setLooper(PlayerLoopers.applicationLooper())
                    .setTrackSelector(defaultTrackSelector)
                    .setLoadControl(loadControl)
                    .setMediaSourceFactory(new DefaultMediaSourceFactory(context2)
                            .setDataSourceFactory(downloadManager.getCacheDataSourceFactory(mediaItemHeadersDownload.a))
                            .setDrmSessionManagerProvider(mediaDrmSessionManagerProvider))
                    .setRenderersFactory(new TextRenderersFactory(this, context2, textRenderer).setExtensionRendererMode(0)).build();
            exoPlayer.setMediaItem(mediaItemHeadersDownload);
            exoPlayer.prepare();
            playerBinding = new PlayerEventForwarder(exoPlayer, eventLogger);
            playbackSession = new PlayerWrapper(exoPlayer, playerBinding, defaultTrackSelector);
        }

        // Order after building: the controller learns about the session first, then speed, play
        // state and listeners are applied. The seek comes next, before onPrepared and the surface
        // is attached.
        playbackController.onSessionReady(playbackSession);
        playbackController.onStopped();
        playbackSession.setPlaybackSpeed(playbackSpeed);
        // While the host is paused, the session is prepared but not started, whatever the caller
        // asked for.
        playbackSession.setPlayWhenReady(playWhenReady && !isPaused);
        playbackSession.getListener().addPlayerListener(this);

        // An analytics listener set earlier survives releases and is attached to each new session.
        if (analyticsListener != null) {
            playbackSession.getListener().addAnalyticsListener(analyticsListener);
        }

        if (positionMs > 0) {
            playbackSession.seekTo(positionMs);
        } else {
            playbackSession.seekToDefaultPosition();
        }

        playbackController.onPrepared();
        playbackSession.applySurface();
        // Control-bar and fullscreen listeners are added for each session and removed again in
        // releaseSession.
        controlBarEvents.addListener(UiEventType.CONTROLBAR_VISIBILITY, ExoPlaybackController.this);
        fullscreenEvents.addListener(FullscreenEventType.FULLSCREEN, this);
        // Clears any cues left from the previous session.
        postCues(null);

        // Every registered listener is visited, but each is called only when notifyPrepared is
        // true.
        Iterator ref = renderListeners.iterator();
        while (ref.hasNext()) {
            PlayerPreparedListener listener = (PlayerPreparedListener) ref.next();
            if (notifyPrepared) {
                listener.onPlayerPrepared(playbackSession);
            }
        }

        return playbackSession;
    }

    @Override
    public void onAdPlay(AdStateChangeEvent adStateChangeEvent) {
    }

    /**
     * Rebuilds the session when audio output capabilities change, keeping play state and position.
     * The URL is copied first because releaseSession clears mediaUrl. The rebuild infers the type
     * again, resets speed to 1.0, notifies prepared listeners and passes visible as false. Without
     * a live session nothing happens.
     */
    @Override
    public void onAudioCapabilitiesChanged(AudioCapabilities audioCapabilities) {
        if (playbackSession == null) {
            return;
        }
        boolean playWhenReady = playbackSession.isPlayWhenReady();
        long _currentPosition = playbackSession.getCurrentPosition();
        String _mediaUrl = mediaUrl;
        releaseSession(false);
        prepareMedia(_mediaUrl, playWhenReady, _currentPosition, true, -1, mediaItem, 1.0f, tracks, false);
    }

    /**
     * Caption placement depends on control-bar visibility, so the layout is recomputed on every
     * change.
     */
    @Override
    public void onControlBarVisibilityChanged(VisibilityEvent visibilityEvent) {
        isControlBarVisible = visibilityEvent.isVisible();
        updateSubtitleLayout();
    }

    /**
     * isDestroyed is set before the release so no later prepareMedia can build a session. That
     * guard also returns before the nulled downloadManager would be used.
     */
    @Override
    public void onDestroy() {
        isDestroyed = true;
        downloadManager = null;
        setAudioReceiverEnabled(false);
        releaseSession(true);
    }

    @Override
    public void onError(Exception error) {
    }

    @Override
    public void onFirstFrameRendered() {
    }

    @Override
    public void onFullscreen(FullscreenEvent fullscreenEvent) {
    }

    /**
     * Caption layout is recomputed only when the view's width or height actually changed; a move
     * without resizing is ignored.
     */
    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (view.getWidth() == oldRight - oldLeft && view.getHeight() == oldBottom - oldTop) {
            return;
        }
        updateSubtitleLayout();
    }

    /**
     * A session prepared from now until onResume starts without playing, and audio capability
     * changes are no longer received.
     */
    @Override
    public void onPause() {
        setAudioReceiverEnabled(false);
        isPaused = true;
    }

    /**
     * An existing session's playWhenReady is not changed here; clearing isPaused only affects
     * sessions prepared later.
     */
    @Override
    public void onResume() {
        boolean _isIdle = playlistProvider.state == PlayerState.IDLE;
        playbackController.onStateChangedTo(_isIdle ? 0 : 4);
        setAudioReceiverEnabled(true);
        isPaused = false;
    }

    /**
     * Only playWhenReady combined with playback state 3 is reported, as 4; every other change is
     * ignored.
     */
    @Override
    public void onStateChanged(boolean playWhenReady, int playbackState) {
        if (playWhenReady && playbackState == 3) {
            playbackController.onStateChangedTo(4);
        }
    }

    /**
     * Every size is forwarded. The ratio and caption layout are recomputed only when both checked
     * fields are positive, which keeps the divisor nonzero. An earlier ratio stays in place until
     * releaseSession.
     */
    @Override
    public void onVideoSizeChanged(VideoSize videoSize) {
        playbackController.onVideoSize(videoSize);

        if (videoSize.b > 0 && videoSize.a > 0) {
            videoAspectRatio = (videoSize.a * videoSize.d) / videoSize.b;
            updateSubtitleLayout();
        }
    }

    /**
     * Tears down the current session and resets per-session state so prepareMedia can run again.
     * Without a session it still removes the listeners, clears cues and passes releasePlayer to
     * onPlayingChanged. Cues are cleared directly here, not posted.
     */
    @Override
    public final void releaseSession(boolean releasePlayer) {
        keysLoaded = false;
        mediaUrl = null;

        if (playbackSession != null) {
            playbackSession.release();
            playbackSession = null;
            playbackController.onSessionReady(null);
        }

        controlBarEvents.removeListener(UiEventType.CONTROLBAR_VISIBILITY, this);
        fullscreenEvents.removeListener(FullscreenEventType.FULLSCREEN, this);
        playbackController.onPlayingChanged(releasePlayer);

        if (subtitleView != null) {
            subtitleView.setCues(null);
        }

        videoAspectRatio = 0.0f;
    }

    /**
     * Reports onCompleted unless DRM keys loaded since the last release; with keys loaded it
     * returns without notifying.
     */
    @Override
    public final void pauseSession() {
        if (keysLoaded) {
            return;
        }
        playbackController.onCompleted();
    }

    /**
     * Swaps the listener on a live session and stores it for sessions prepared later; passing null
     * only removes the old one.
     */
    @Override
    public final void setAnalyticsListener(AnalyticsListener listener) {
        if (playbackSession != null) {
            if (analyticsListener != null) {
                playbackSession.getListener().removeAnalyticsListener(analyticsListener);
            }
            if (listener != null) {
                playbackSession.getListener().addAnalyticsListener(listener);
            }
        }
        analyticsListener = listener;
    }

    @Override
    public final String getMediaUrl() {
        return mediaUrl;
    }

    @Override
    public final PlayerControl getPlaybackSession() {
        return playbackSession;
    }

    /**
     * Removes the listener by equality from the set; a listener that was never added is ignored.
     */
    @Override
    public final void removePreparedListener(ExoPlayerAdapter listener) {
        renderListeners.remove(listener);
    }
}
