/*
 * Drives a remote Cast player from an activity and mirrors the remote player state into a
 * PlayerView's controls. A subclass supplies a container for the view, then calls playVideo,
 * playLive or replayVideo, and the class turns the chosen item into MediaInfo and loads it on the
 * session's RemoteMediaClient. Status and progress listeners are created once in setUpAfterCreate
 * and feed updatePlayerState and updatePlayerAdState, which fire start, pause, resume, replay and
 * completion analytics. Listeners are attached on load and on resume, and detached on pause, on
 * playback end and on disconnect, with isMediaLoaded recording whether they should be attached.
 * Library and lifecycle calls go through static wrappers that log, check an SDK key with
 * DexBridge, time the call with StartTimeStats and otherwise return a fallback value.
 */
package co.dorrilia.tmz.view.gcast;

import android.os.Bundle;
import androidx.annotation.NonNull;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import co.dorrilia.tmz.analytics.Omniture.helpers.OmnitureVideoTrackHelper;
import co.dorrilia.tmz.data.model.entities.ArticleTMZLive;
import co.dorrilia.tmz.data.model.entities.Video;
import co.dorrilia.tmz.view.generic.PrimaryActionActivity;
import co.dorrilia.tmz.view.widgets.PlayerView;

import com.google.android.gms.cast.AdBreakClipInfo;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.MediaUtils;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.api.PendingResult;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.internal.partials.LocationBridge;
import com.safedk.android.utils.Logger;

/**
 * Extend this class for activities that uses {@link PlayerView}
 */
public abstract class BaseGCastPlayerActivity extends PrimaryActionActivity {

    /**
     * Only logs and records start-time measurements around the superclass construction; it sets no
     * fields, so every field starts at its default, including mPlayerState at 0.
     */
    public BaseGCastPlayerActivity() {
        super();
        // Constructor instrumentation; Java requires super() to run first
        Logger.d("Apptentive|SafeDK: Execution> Lco/dorrilia/tmz/view/gcast/BaseGCastPlayerActivity;-><init>()V");
        Logger.d("Apptentive|SafeDK: Execution> Lco/dorrilia/tmz/view/gcast/BaseGCastPlayerActivity;-><init>()V");
        DexBridge.startMeasureIfSDKEnabled("com.apptentive|Lco/dorrilia/tmz/view/gcast/BaseGCastPlayerActivity;-><init>()V");
        StartTimeStats.getInstance().stopMeasure("Lco/dorrilia/tmz/view/gcast/BaseGCastPlayerActivity;-><init>()V");
    }

    /**
     * Order matters here. The superclass onCreate runs first through its wrapper, then
     * initListeners creates the two listener instances, which must exist before any load or
     * onResume registers them, and only then is the current session picked up. If the SDK key is
     * disabled, primaryActionOnCreate skips the superclass call.
     */
    protected void setUpAfterCreate(Bundle savedInstanceState) {
        primaryActionOnCreate(this, savedInstanceState);
        initListeners();
        setupSessionAndMediaController();
    }

    @Override
    protected void onResume() {
        // Superclass onResume runs first; the remote listeners are re-attached only when a load
        // has happened and no playback end or disconnect has cleared isMediaLoaded.
        primaryActionOnResume(this);
        if (mRemoteMediaClient != null && isMediaLoaded) {
            remoteAddListener(mRemoteMediaClient, mMediaListener);
            // The 1000 ms period gives seek bar updates about once a second.
            remoteAddProgressListener(mRemoteMediaClient, mMediaProgressListener, 1000);
            // Status updates that arrived while paused were missed because the listener was
            // detached, so the current player state and ad state are read once directly from the
            // client to resync the controls.
            updatePlayerState(getRemotePlayerState(mRemoteMediaClient));
            updatePlayerAdState(getRemoteMediaStatus(mRemoteMediaClient));
        }
    }

    @Override
    protected void onPause() {
        primaryActionOnPause(this);
        // Listeners are detached but isMediaLoaded stays true, which is what lets onResume
        // re-attach them.
        if (mRemoteMediaClient != null && isMediaLoaded) {
            remoteRemoveListener(mRemoteMediaClient, mMediaListener);
            remoteRemoveProgressListener(mRemoteMediaClient, mMediaProgressListener);
        }
    }

    @Override
    protected void onGCastConnectionChange(boolean isConnected) {
        // Superclass handling runs before this class reacts, for both connect and disconnect.
        primaryActionOnGCastConnectionChange(this, isConnected);
        if (isConnected) {
            // A new connection may bring a new session, so the client is fetched again before
            // anything is loaded on it.
            setupSessionAndMediaController();
            if (mSelectedMedia != null) {
                // Selected media is shown as state 1. It is loaded at once only if the last play
                // request asked for autoplay; otherwise the play/pause button, which loads in
                // state 1, starts it later.
                updatePlayerState(1);
                if (mAutoPlay) {
                    loadRemoteMedia();
                }
            }
            mPlayerView.show();
        } else {
            mPlayerView.hide();
            // removeRemoteMedia needs mRemoteMediaClient to still be set in order to detach the
            // listeners, so it must run before the two fields are cleared below.
            removeRemoteMedia();
            // Moving to 0 reports no playback completion, because updatePlayerState treats only a
            // move from 2 to 1 as an end.
            updatePlayerState(0);
            mCastSession = null;
            mRemoteMediaClient = null;
        }
    }

    protected void setPlayerViewContainer(ViewGroup playerViewContainer) {
        // Must be called before playVideo, playLive or any connection change, since those use
        // mPlayerView directly. Each call creates a new PlayerView and adds it to the given
        // container.
        mPlayerView = new PlayerView(this);
        if (mPlayerView != null) {
            playerViewContainer.addView(mPlayerView);
        }
        // Seek and play/pause callbacks are attached to the new view here; the status listeners
        // are attached separately, on load.
        setupControlsCallbacks();
        // When already connected, the view is shown now, since no connection change callback will
        // arrive to show it.
        if (isGCastConnected()) {
            mPlayerView.show();
        }
    }

    protected void playVideo(@NonNull Video video, long startPosition, boolean autoPlay) {
        // getMediaInfo converts the Video into the MediaInfo that play and every later load use;
        // startPosition and autoPlay are stored by play, not here.
        mSelectedMedia = getMediaInfo(video);
        play(startPosition, autoPlay);
        // Stored after play, whose move to idle reports the end of the video that was playing.
        mVideo = video;
    }

    /**
     * Live items always start at position 0 with autoplay on. mVideo is left as is, so analytics
     * calls made during live playback report the last video passed to playVideo.
     */
    protected void playLive(@NonNull ArticleTMZLive liveArticle) {
        mSelectedMedia = getMediaInfo(liveArticle);
        play(0, true);
    }

    /**
     * Reloads the current mSelectedMedia from mStartPosition, which onPlaybackEnd resets to 0 once
     * an item finishes, so a replay after completion starts from the beginning. Nothing happens
     * while disconnected.
     */
    protected void replayVideo() {
        if (isGCastConnected()) {
            OmnitureVideoTrackHelper.trackVideoReplay(this, mVideo);
            loadRemoteMedia();
        }
    }

    /**
     * Called from updatePlayerState on the first move to state 2 after each load; it is protected
     * so subclasses can add to it.
     */
    protected void onGCastPlaybackStart() {
        OmnitureVideoTrackHelper.trackVideoStart(this, mVideo);
    }

    /**
     * Resets the resume point and the autoplay flag, so a later reconnect does not reload the
     * finished item by itself and the next load starts at 0.
     */
    protected void onPlaybackEnd() {
        mStartPosition = 0;
        mAutoPlay = false;
    }

    /**
     * Runs from the status listener when the state moves from 2 to 1. Listeners are detached and
     * isMediaLoaded is cleared first, so onResume stops re-attaching them; then the start values
     * are reset and completion is tracked with the current mVideo.
     */
    protected void onGCastPlaybackEnd() {
        removeRemoteMedia();
        onPlaybackEnd();
        OmnitureVideoTrackHelper.trackVideoComplete(this, mVideo);
    }

    /**
     * Shared by playVideo and playLive, and does nothing if getMediaInfo gave null. The view is
     * reset for the new item before any load: controls go to state 1, any ad overlay is hidden,
     * live mode follows the stream type, and cover art is looked up with image argument 0.
     */
    private void play(long startPosition, boolean autoPlay) {
        if (mSelectedMedia != null) {
            // If the player was in state 2, this change to 1 makes updatePlayerState run
            // onGCastPlaybackEnd for the item that was playing before the new one replaces it.
            updatePlayerState(1);
            mPlayerView.setIsPlayingAd(false);
            mPlayerView.setIsLive(getMediaInfoStreamType(mSelectedMedia) == MediaInfo.STREAM_TYPE_LIVE);
            mPlayerView.setCoverArt(getImageUrl(mSelectedMedia, 0));
            // Negative start positions are clamped. For example, -500 becomes 0 while 30000 stays
            // 30000; the value becomes the start point of the remote load.
            mStartPosition = startPosition > 0 ? startPosition : 0;
            mAutoPlay = autoPlay;
            // Without autoplay, or while disconnected, the item only waits in mSelectedMedia until
            // a reconnect with autoplay or the play/pause button loads it.
            if (mAutoPlay && isGCastConnected()) {
                loadRemoteMedia();
            }
        }
    }

    /**
     * Listeners are attached before the load request so that the status updates it produces reach
     * updatePlayerState. The load always asks the receiver to autoplay, whatever mAutoPlay holds;
     * mAutoPlay only decides whether a load happens by itself. Nothing happens without both a
     * client and selected media.
     */
    private void loadRemoteMedia() {
        if (mRemoteMediaClient != null && mSelectedMedia != null) {
            remoteAddListener(mRemoteMediaClient, mMediaListener);
            remoteAddProgressListener(mRemoteMediaClient, mMediaProgressListener, 1000);
            remoteLoad(mRemoteMediaClient, mSelectedMedia, true, mStartPosition);
            isMediaLoaded = true;
            // Makes the next move to state 2 report a playback start, once per load.
            isFirstPlayAfterLoad = true;
        }
    }

    /**
     * Only detaches the listeners and clears isMediaLoaded; it sends no stop to the receiver. With
     * no client it does nothing and leaves isMediaLoaded as it was.
     */
    private void removeRemoteMedia() {
        if (mRemoteMediaClient != null) {
            remoteRemoveListener(mRemoteMediaClient, mMediaListener);
            remoteRemoveProgressListener(mRemoteMediaClient, mMediaProgressListener);
            isMediaLoaded = false;
        }
    }

    /**
     * Acts on the cached mPlayerState rather than a fresh read from the client. State 3 resumes, 2
     * pauses, and 1 loads the selected media; any other value, such as 0 before connecting,
     * ignores the click. Pause and resume are tracked against mVideo.
     */
    private void togglePlayback() {
        switch (mPlayerState) {
            case 3:
                remotePlay(mRemoteMediaClient);
                OmnitureVideoTrackHelper.trackVideoResume(this, mVideo);
                break;
            case 2:
                remotePause(mRemoteMediaClient);
                OmnitureVideoTrackHelper.trackVideoPause(this, mVideo);
                break;
            case 1:
                loadRemoteMedia();
                break;
            default:
                break;
        }
    }

    /**
     * A repeated value is ignored, so each branch fires only on a real change. Example: after
     * loadRemoteMedia, a move from 1 to 2 calls onGCastPlaybackStart and clears
     * isFirstPlayAfterLoad; a pause and resume, 2 to 3 to 2, fires nothing more; a move from 2 to
     * 1 calls onGCastPlaybackEnd. A move from 3 to 1, or to 0, reports no end.
     */
    private void updatePlayerState(int playerState) {
        if (mPlayerState != playerState) {
            // The old value is kept because the end check needs it after mPlayerState has been
            // overwritten.
            int oldPlayerState = mPlayerState;
            mPlayerState = playerState;
            mPlayerView.updatePlayerControls(playerState);
            if (mPlayerState == 2 && isFirstPlayAfterLoad) {
                onGCastPlaybackStart();
                isFirstPlayAfterLoad = false;
            } else if (oldPlayerState == 2
                    && mPlayerState == 1) {
                onGCastPlaybackEnd();
            }
        }
    }

    /**
     * A null status, or a status with no ad playing, hides the ad overlay. While an ad plays but
     * no current clip is reported, the overlay keeps whatever state it had. Clip duration arrives
     * as long milliseconds and is narrowed to int for the view.
     */
    private void updatePlayerAdState(MediaStatus status) {
        if (status != null && isPlayingAd(status)) {
            AdBreakClipInfo currentAdBreakClip = getCurrentAdBreakClip(status);
            if (currentAdBreakClip != null) {
                mPlayerView.setAdCoverArt(getAdBreakContentUrl(currentAdBreakClip));
                mPlayerView.setAdTitle(getAdBreakTitle(currentAdBreakClip));
                mPlayerView.setAdDuration((int) getAdBreakDurationInMs(currentAdBreakClip));
                mPlayerView.setIsPlayingAd(true);
            }
        } else {
            mPlayerView.setIsPlayingAd(false);
        }
    }

    /**
     * getGCastSession comes from the superclass. When it returns null, mRemoteMediaClient keeps
     * its previous value; only onGCastConnectionChange clears it, on disconnect.
     */
    private void setupSessionAndMediaController() {
        mCastSession = getGCastSession();
        if (mCastSession != null) {
            mRemoteMediaClient = getSessionRemoteMediaClient(mCastSession);
        }
    }

    private void setupControlsCallbacks() {
        // The client is read when each seek arrives, not captured here, so seeks follow
        // reconnects.
        mPlayerView.setOnSeekBarChangeListener(new PlayerView.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(int position) {
                seekRemoteMedia(getRemoteMediaClientField(BaseGCastPlayerActivity.this), position);
            }
        });
        // Goes through accessTogglePlayback, which skips the toggle when the SDK key is disabled.
        mPlayerView.setOnPlayPauseClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                accessTogglePlayback(BaseGCastPlayerActivity.this);
            }
        });
    }

    private void initListeners() {
        // Only onStatusUpdated does work; the other callbacks are left empty. Each status update
        // reads the client field afresh and pushes both the player state and the ad state into the
        // view.
        mMediaListener = new RemoteMediaClient.Listener() {
            @Override
            public void onStatusUpdated() {
                accessUpdatePlayerState(BaseGCastPlayerActivity.this,
                        getRemotePlayerState(getRemoteMediaClientField(BaseGCastPlayerActivity.this)));
                accessUpdatePlayerAdState(BaseGCastPlayerActivity.this,
                        getRemoteMediaStatus(getRemoteMediaClientField(BaseGCastPlayerActivity.this)));
            }

            @Override
            public void onAdBreakStatusUpdated() {
            }

            @Override
            public void onMetadataUpdated() {
            }

            @Override
            public void onQueueStatusUpdated() {
            }

            @Override
            public void onPreloadStatusUpdated() {
            }

            @Override
            public void onSendingRemoteMediaRequest() {
            }
        };
        mMediaProgressListener = new RemoteMediaClient.ProgressListener() {
            @Override
            public void onProgressUpdated(long position, long duration) {
                // Position and duration arrive as longs from the client and are cast to int for
                // the seek bar.
                accessPlayerView(BaseGCastPlayerActivity.this).updateSeekBar((int) position, (int) duration);
            }
        };
    }

    /**
     * Start of Safedk Wrapper Codes
     */

    private static PendingResult seekRemoteMedia(RemoteMediaClient remoteMediaClient, long position) {
        // Each wrapper from here on follows one pattern: log the call, check an SDK key with
        // DexBridge.isSDKEnabled, and only when it is enabled run the real call between
        // StartTimeStats start and stop and return its result. When disabled, the call is skipped
        // and a fallback comes back: null for PendingResult and client results, 0 for numbers,
        // false for booleans, or DexBridge.generateEmptyObject for other objects.
        Logger.d("GoogleCast|SafeDK: Call> Lcom/google/android/gms/cast/framework/media/RemoteMediaClient;->seek(J)Lcom/google/android/gms/common/api/PendingResult;");
        if (DexBridge.isSDKEnabled("com.google.android.gms.cast"))
        {
            StartTimeStats.getInstance().startMeasure("com.google.android.gms.cast", "Lcom/google/android/gms/cast/framework/media/RemoteMediaClient;->seek(J)Lcom/google/android/gms/common/api/PendingResult;");
            PendingResult seek = remoteMediaClient.seek(position);
            StartTimeStats.getInstance().stopMeasure("Lcom/google/android/gms/cast/framework/media/RemoteMediaClient;->seek(J)Lcom/google/android/gms/common/api/PendingResult;");
            return seek;
        }
        return null;
    }

    /**
     * Lets the anonymous listeners read mRemoteMediaClient from a static context. With the SDK key
     * disabled it returns null even when the field is set.
     */
    private static RemoteMediaClient getRemoteMediaClientField(BaseGCastPlayerActivity activity) {
        Logger.d("Apptentive|SafeDK: Field> Lco/dorrilia/tmz/view/gcast/BaseGCastPlayerActivity;->mRemoteMediaClient:Lcom/google/android/gms/cast/framework/media/RemoteMediaClient;");
        if (DexBridge.isSDKEnabled("com.apptentive"))
        {
            StartTimeStats.getInstance().startMeasure("com.apptentive", "Lco/dorrilia/tmz/view/gcast/BaseGCastPlayerActivity;->mRemoteMediaClient:Lcom/google/android/gms/cast/framework/media/RemoteMediaClient;");
            RemoteMediaClient remoteMediaClient = activity.mRemoteMediaClient;
            StartTimeStats.getInstance().stopMeasure("Lco/dorrilia/tmz/view/gcast/BaseGCastPlayerActivity;->mRemoteMediaClient:Lcom/google/android/gms/cast/framework/media/RemoteMediaClient;");
            return remoteMediaClient;
        }
        return null;
    }

    /**
     * When the key is disabled, a click on play/pause does nothing.
     */
    private static void accessTogglePlayback(BaseGCastPlayerActivity activity) {
        Logger.d("Apptentive|SafeDK: Call> Lco/dorrilia/tmz/view/gcast/BaseGCastPlayerActivity;->access$000(Lco/dorrilia/tmz/view/gcast/BaseGCastPlayerActivity;)V");
        if (DexBridge.isSDKEnabled("com.apptentive"))
        {
            StartTimeStats.getInstance().startMeasure("com.apptentive", "Lco/dorrilia/tmz/view/gcast/BaseGCastPlayerActivity;->access$000(Lco/dorrilia/tmz/view/gcast/BaseGCastPlayerActivity;)V");
            activity.togglePlayback();
            StartTimeStats.getInstance().stopMeasure("Lco/dorrilia/tmz/view/gcast/BaseGCastPlayerActivity;->access$000(Lco/dorrilia/tmz/view/gcast/BaseGCastPlayerActivity;)V");
        }
    }

    /**
     * Lets the anonymous status listener reach the private updatePlayerState; with the key
     * disabled the state is not updated at all.
     */
    private static void accessUpdatePlayerState(BaseGCastPlayerActivity activity, int playerState) {
        Logger.d("Apptentive|SafeDK: Call> Lco/dorrilia/tmz/view/gcast/BaseGCastPlayerActivity;->access$100(Lco/dorrilia/tmz/view/gcast/BaseGCastPlayerActivity;I)V");
        if (DexBridge.isSDKEnabled("com.apptentive"))
        {
            StartTimeStats.getInstance().startMeasure("com.apptentive", "Lco/dorrilia/tmz/view/gcast/BaseGCastPlayerActivity;->access$100(Lco/dorrilia/tmz/view/gcast/BaseGCastPlayerActivity;I)V");
            activity.updatePlayerState(playerState);
            StartTimeStats.getInstance().stopMeasure("Lco/dorrilia/tmz/view/gcast/BaseGCastPlayerActivity;->access$100(Lco/dorrilia/tmz/view/gcast/BaseGCastPlayerActivity;I)V");
        }
    }

    /**
     * Same routing for the ad state; with the key disabled the ad overlay is left unchanged.
     */
    private static void accessUpdatePlayerAdState(BaseGCastPlayerActivity activity, MediaStatus mediaStatus) {
        Logger.d("Apptentive|SafeDK: Call> Lco/dorrilia/tmz/view/gcast/BaseGCastPlayerActivity;->access$200(Lco/dorrilia/tmz/view/gcast/BaseGCastPlayerActivity;Lcom/google/android/gms/cast/MediaStatus;)V");
        if (DexBridge.isSDKEnabled("com.apptentive"))
        {
            StartTimeStats.getInstance().startMeasure("com.apptentive", "Lco/dorrilia/tmz/view/gcast/BaseGCastPlayerActivity;->access$200(Lco/dorrilia/tmz/view/gcast/BaseGCastPlayerActivity;Lcom/google/android/gms/cast/MediaStatus;)V");
            activity.updatePlayerAdState(mediaStatus);
            StartTimeStats.getInstance().stopMeasure("Lco/dorrilia/tmz/view/gcast/BaseGCastPlayerActivity;->access$200(Lco/dorrilia/tmz/view/gcast/BaseGCastPlayerActivity;Lcom/google/android/gms/cast/MediaStatus;)V");
        }
    }

    /**
     * When disabled, returns an object from DexBridge.generateEmptyObject instead of
     * activity.mPlayerView, so progress updates do not reach the shown seek bar.
     */
    private static PlayerView accessPlayerView(BaseGCastPlayerActivity activity) {
        Logger.d("Apptentive|SafeDK: Call> Lco/dorrilia/tmz/view/gcast/BaseGCastPlayerActivity;->access$300(Lco/dorrilia/tmz/view/gcast/BaseGCastPlayerActivity;)Lco/dorrilia/tmz/view/widgets/PlayerView;");
        if (DexBridge.isSDKEnabled("com.apptentive"))
        {
            StartTimeStats.getInstance().startMeasure("com.apptentive", "Lco/dorrilia/tmz/view/gcast/BaseGCastPlayerActivity;->access$300(Lco/dorrilia/tmz/view/gcast/BaseGCastPlayerActivity;)Lco/dorrilia/tmz/view/widgets/PlayerView;");
            PlayerView playerView = activity.mPlayerView;
            StartTimeStats.getInstance().stopMeasure("Lco/dorrilia/tmz/view/gcast/BaseGCastPlayerActivity;->access$300(Lco/dorrilia/tmz/view/gcast/BaseGCastPlayerActivity;)Lco/dorrilia/tmz/view/widgets/PlayerView;");
            return playerView;
        }
        return (PlayerView) DexBridge.generateEmptyObject("Lco/dorrilia/tmz/view/widgets/PlayerView;");
    }

    public static String getAdBreakContentUrl(AdBreakClipInfo adBreakClipInfo) {
        Logger.d("GoogleCast|SafeDK: Call> Lcom/google/android/gms/cast/AdBreakClipInfo;->getContentUrl()Ljava/lang/String;");
        if (DexBridge.isSDKEnabled("com.google.android.gms.cast"))
        {
            StartTimeStats.getInstance().startMeasure("com.google.android.gms.cast", "Lcom/google/android/gms/cast/AdBreakClipInfo;->getContentUrl()Ljava/lang/String;");
            String getContentUrl = adBreakClipInfo.getContentUrl();
            StartTimeStats.getInstance().stopMeasure("Lcom/google/android/gms/cast/AdBreakClipInfo;->getContentUrl()Ljava/lang/String;");
            return getContentUrl;
        }
        return (String) DexBridge.generateEmptyObject("Ljava/lang/String;");
    }

    /**
     * The 0 fallback is passed on by updatePlayerAdState as an ad duration of 0 ms.
     */
    public static long getAdBreakDurationInMs(AdBreakClipInfo adBreakClipInfo) {
        Logger.d("GoogleCast|SafeDK: Call> Lcom/google/android/gms/cast/AdBreakClipInfo;->getDurationInMs()J");
        if (DexBridge.isSDKEnabled("com.google.android.gms.cast"))
        {
            StartTimeStats.getInstance().startMeasure("com.google.android.gms.cast", "Lcom/google/android/gms/cast/AdBreakClipInfo;->getDurationInMs()J");
            long result = adBreakClipInfo.getDurationInMs();
            StartTimeStats.getInstance().stopMeasure("Lcom/google/android/gms/cast/AdBreakClipInfo;->getDurationInMs()J");
            return result;
        }
        return 0;
    }

    public static String getAdBreakTitle(AdBreakClipInfo adBreakClipInfo) {
        Logger.d("GoogleCast|SafeDK: Call> Lcom/google/android/gms/cast/AdBreakClipInfo;->getTitle()Ljava/lang/String;");
        if (DexBridge.isSDKEnabled("com.google.android.gms.cast"))
        {
            StartTimeStats.getInstance().startMeasure("com.google.android.gms.cast", "Lcom/google/android/gms/cast/AdBreakClipInfo;->getTitle()Ljava/lang/String;");
            String getTitle = adBreakClipInfo.getTitle();
            StartTimeStats.getInstance().stopMeasure("Lcom/google/android/gms/cast/AdBreakClipInfo;->getTitle()Ljava/lang/String;");
            return getTitle;
        }
        return (String) DexBridge.generateEmptyObject("Ljava/lang/String;");
    }

    /**
     * The null fallback is what setupSessionAndMediaController stores as the client.
     */
    public static RemoteMediaClient getSessionRemoteMediaClient(CastSession castSession) {
        Logger.d("GoogleCast|SafeDK: Call> Lcom/google/android/gms/cast/framework/CastSession;->getRemoteMediaClient()Lcom/google/android/gms/cast/framework/media/RemoteMediaClient;");
        if (DexBridge.isSDKEnabled("com.google.android.gms.cast"))
        {
            StartTimeStats.getInstance().startMeasure("com.google.android.gms.cast", "Lcom/google/android/gms/cast/framework/CastSession;->getRemoteMediaClient()Lcom/google/android/gms/cast/framework/media/RemoteMediaClient;");
            RemoteMediaClient getRemoteMediaClient = castSession.getRemoteMediaClient();
            StartTimeStats.getInstance().stopMeasure("Lcom/google/android/gms/cast/framework/CastSession;->getRemoteMediaClient()Lcom/google/android/gms/cast/framework/media/RemoteMediaClient;");
            return getRemoteMediaClient;
        }
        return null;
    }

    public static int getMediaInfoStreamType(MediaInfo mediaInfo) {
        Logger.d("GoogleCast|SafeDK: Call> Lcom/google/android/gms/cast/MediaInfo;->getStreamType()I");
        if (DexBridge.isSDKEnabled("com.google.android.gms.cast"))
        {
            StartTimeStats.getInstance().startMeasure("com.google.android.gms.cast", "Lcom/google/android/gms/cast/MediaInfo;->getStreamType()I");
            int result = mediaInfo.getStreamType();
            StartTimeStats.getInstance().stopMeasure("Lcom/google/android/gms/cast/MediaInfo;->getStreamType()I");
            return result;
        }
        return 0;
    }

    public static AdBreakClipInfo getCurrentAdBreakClip(MediaStatus mediaStatus) {
        Logger.d("GoogleCast|SafeDK: Call> Lcom/google/android/gms/cast/MediaStatus;->getCurrentAdBreakClip()Lcom/google/android/gms/cast/AdBreakClipInfo;");
        if (DexBridge.isSDKEnabled("com.google.android.gms.cast"))
        {
            StartTimeStats.getInstance().startMeasure("com.google.android.gms.cast", "Lcom/google/android/gms/cast/MediaStatus;->getCurrentAdBreakClip()Lcom/google/android/gms/cast/AdBreakClipInfo;");
            AdBreakClipInfo getCurrentAdBreakClip = mediaStatus.getCurrentAdBreakClip();
            StartTimeStats.getInstance().stopMeasure("Lcom/google/android/gms/cast/MediaStatus;->getCurrentAdBreakClip()Lcom/google/android/gms/cast/AdBreakClipInfo;");
            return getCurrentAdBreakClip;
        }
        return (AdBreakClipInfo) DexBridge.generateEmptyObject("Lcom/google/android/gms/cast/AdBreakClipInfo;");
    }

    /**
     * The false fallback makes updatePlayerAdState hide the ad overlay.
     */
    public static boolean isPlayingAd(MediaStatus mediaStatus) {
        Logger.d("GoogleCast|SafeDK: Call> Lcom/google/android/gms/cast/MediaStatus;->isPlayingAd()Z");
        if (DexBridge.isSDKEnabled("com.google.android.gms.cast"))
        {
            StartTimeStats.getInstance().startMeasure("com.google.android.gms.cast", "Lcom/google/android/gms/cast/MediaStatus;->isPlayingAd()Z");
            boolean result = mediaStatus.isPlayingAd();
            StartTimeStats.getInstance().stopMeasure("Lcom/google/android/gms/cast/MediaStatus;->isPlayingAd()Z");
            return result;
        }
        return false;
    }

    /**
     * Forwards the MediaInfo and image argument from play to MediaUtils.getImageUrl.
     */
    public static String getImageUrl(MediaInfo mediaInfo, int imageType) {
        Logger.d("GoogleCast|SafeDK: Call> Lcom/google/android/gms/cast/framework/media/MediaUtils;->getImageUrl(Lcom/google/android/gms/cast/MediaInfo;I)Ljava/lang/String;");
        if (DexBridge.isSDKEnabled("com.google.android.gms.cast"))
        {
            StartTimeStats.getInstance().startMeasure("com.google.android.gms.cast", "Lcom/google/android/gms/cast/framework/media/MediaUtils;->getImageUrl(Lcom/google/android/gms/cast/MediaInfo;I)Ljava/lang/String;");
            String imageUrl = MediaUtils.getImageUrl(mediaInfo, imageType);
            StartTimeStats.getInstance().stopMeasure("Lcom/google/android/gms/cast/framework/media/MediaUtils;->getImageUrl(Lcom/google/android/gms/cast/MediaInfo;I)Ljava/lang/String;");
            return imageUrl;
        }
        return (String) DexBridge.generateEmptyObject("Ljava/lang/String;");
    }

    /**
     * Static code cannot call super.onCreate, so this casts back to BaseGCastPlayerActivity and
     * calls the private callSuperOnCreate; any other PrimaryActionActivity subclass passed in
     * would throw ClassCastException. With the key disabled, the superclass onCreate is not run
     * from here.
     */
    public static void primaryActionOnCreate(PrimaryActionActivity activity, Bundle savedInstanceState) {
        Logger.d("Apptentive|SafeDK: Call> Lco/dorrilia/tmz/view/generic/PrimaryActionActivity;->onCreate(Landroid/os/Bundle;)V");
        if (DexBridge.isSDKEnabled("com.apptentive"))
        {
            StartTimeStats.getInstance().startMeasure("com.apptentive", "Lco/dorrilia/tmz/view/generic/PrimaryActionActivity;->onCreate(Landroid/os/Bundle;)V");
            ((BaseGCastPlayerActivity) activity).callSuperOnCreate(savedInstanceState);
            StartTimeStats.getInstance().stopMeasure("Lco/dorrilia/tmz/view/generic/PrimaryActionActivity;->onCreate(Landroid/os/Bundle;)V");
        }
    }

    /**
     * Same cast-and-forward routing for the superclass connection handler, skipped when the key is
     * disabled.
     */
    public static void primaryActionOnGCastConnectionChange(PrimaryActionActivity activity, boolean isConnected) {
        Logger.d("Apptentive|SafeDK: Call> Lco/dorrilia/tmz/view/generic/PrimaryActionActivity;->onGCastConnectionChange(Z)V");
        if (DexBridge.isSDKEnabled("com.apptentive"))
        {
            StartTimeStats.getInstance().startMeasure("com.apptentive", "Lco/dorrilia/tmz/view/generic/PrimaryActionActivity;->onGCastConnectionChange(Z)V");
            ((BaseGCastPlayerActivity) activity).callSuperOnGCastConnectionChange(isConnected);
            StartTimeStats.getInstance().stopMeasure("Lco/dorrilia/tmz/view/generic/PrimaryActionActivity;->onGCastConnectionChange(Z)V");
        }
    }

    /**
     * Same routing for the superclass onPause.
     */
    public static void primaryActionOnPause(PrimaryActionActivity activity) {
        Logger.d("Apptentive|SafeDK: Call> Lco/dorrilia/tmz/view/generic/PrimaryActionActivity;->onPause()V");
        if (DexBridge.isSDKEnabled("com.apptentive"))
        {
            StartTimeStats.getInstance().startMeasure("com.apptentive", "Lco/dorrilia/tmz/view/generic/PrimaryActionActivity;->onPause()V");
            ((BaseGCastPlayerActivity) activity).callSuperOnPause();
            StartTimeStats.getInstance().stopMeasure("Lco/dorrilia/tmz/view/generic/PrimaryActionActivity;->onPause()V");
        }
    }

    /**
     * Same routing for the superclass onResume.
     */
    public static void primaryActionOnResume(PrimaryActionActivity activity) {
        Logger.d("Apptentive|SafeDK: Call> Lco/dorrilia/tmz/view/generic/PrimaryActionActivity;->onResume()V");
        if (DexBridge.isSDKEnabled("com.apptentive"))
        {
            StartTimeStats.getInstance().startMeasure("com.apptentive", "Lco/dorrilia/tmz/view/generic/PrimaryActionActivity;->onResume()V");
            ((BaseGCastPlayerActivity) activity).callSuperOnResume();
            StartTimeStats.getInstance().stopMeasure("Lco/dorrilia/tmz/view/generic/PrimaryActionActivity;->onResume()V");
        }
    }

    /**
     * Called on every load and on resume with the single mMediaListener instance.
     */
    public static void remoteAddListener(RemoteMediaClient remoteMediaClient, RemoteMediaClient.Listener listener) {
        Logger.d("GoogleCast|SafeDK: Call> Lcom/google/android/gms/cast/framework/media/RemoteMediaClient;->addListener(Lcom/google/android/gms/cast/framework/media/RemoteMediaClient$Listener;)V");
        if (DexBridge.isSDKEnabled("com.google.android.gms.cast"))
        {
            StartTimeStats.getInstance().startMeasure("com.google.android.gms.cast", "Lcom/google/android/gms/cast/framework/media/RemoteMediaClient;->addListener(Lcom/google/android/gms/cast/framework/media/RemoteMediaClient$Listener;)V");
            remoteMediaClient.addListener(listener);
            StartTimeStats.getInstance().stopMeasure("Lcom/google/android/gms/cast/framework/media/RemoteMediaClient;->addListener(Lcom/google/android/gms/cast/framework/media/RemoteMediaClient$Listener;)V");
        }
    }

    /**
     * The period is in milliseconds, and callers pass 1000. Callers here ignore the boolean
     * result; false is returned when disabled.
     */
    public static boolean remoteAddProgressListener(RemoteMediaClient remoteMediaClient, RemoteMediaClient.ProgressListener progressListener, long periodInMs) {
        Logger.d("GoogleCast|SafeDK: Call> Lcom/google/android/gms/cast/framework/media/RemoteMediaClient;->addProgressListener(Lcom/google/android/gms/cast/framework/media/RemoteMediaClient$ProgressListener;J)Z");
        if (DexBridge.isSDKEnabled("com.google.android.gms.cast"))
        {
            StartTimeStats.getInstance().startMeasure("com.google.android.gms.cast", "Lcom/google/android/gms/cast/framework/media/RemoteMediaClient;->addProgressListener(Lcom/google/android/gms/cast/framework/media/RemoteMediaClient$ProgressListener;J)Z");
            boolean addProgressListener = remoteMediaClient.addProgressListener(progressListener, periodInMs);
            StartTimeStats.getInstance().stopMeasure("Lcom/google/android/gms/cast/framework/media/RemoteMediaClient;->addProgressListener(Lcom/google/android/gms/cast/framework/media/RemoteMediaClient$ProgressListener;J)Z");
            return addProgressListener;
        }
        return false;
    }

    /**
     * updatePlayerAdState checks only for null, so the object from generateEmptyObject is then
     * queried for ad state.
     */
    public static MediaStatus getRemoteMediaStatus(RemoteMediaClient remoteMediaClient) {
        Logger.d("GoogleCast|SafeDK: Call> Lcom/google/android/gms/cast/framework/media/RemoteMediaClient;->getMediaStatus()Lcom/google/android/gms/cast/MediaStatus;");
        if (DexBridge.isSDKEnabled("com.google.android.gms.cast"))
        {
            StartTimeStats.getInstance().startMeasure("com.google.android.gms.cast", "Lcom/google/android/gms/cast/framework/media/RemoteMediaClient;->getMediaStatus()Lcom/google/android/gms/cast/MediaStatus;");
            MediaStatus mediaStatus = remoteMediaClient.getMediaStatus();
            StartTimeStats.getInstance().stopMeasure("Lcom/google/android/gms/cast/framework/media/RemoteMediaClient;->getMediaStatus()Lcom/google/android/gms/cast/MediaStatus;");
            return mediaStatus;
        }
        return (MediaStatus) DexBridge.generateEmptyObject("Lcom/google/android/gms/cast/MediaStatus;");
    }

    /**
     * The 0 fallback moves updatePlayerState to state 0, which updates the controls but never
     * counts as a playback end.
     */
    public static int getRemotePlayerState(RemoteMediaClient remoteMediaClient) {
        Logger.d("GoogleCast|SafeDK: Call> Lcom/google/android/gms/cast/framework/media/RemoteMediaClient;->getPlayerState()I");
        if (DexBridge.isSDKEnabled("com.google.android.gms.cast"))
        {
            StartTimeStats.getInstance().startMeasure("com.google.android.gms.cast", "Lcom/google/android/gms/cast/framework/media/RemoteMediaClient;->getPlayerState()I");
            int playerState = remoteMediaClient.getPlayerState();
            StartTimeStats.getInstance().stopMeasure("Lcom/google/android/gms/cast/framework/media/RemoteMediaClient;->getPlayerState()I");
            return playerState;
        }
        return 0;
    }

    /**
     * autoplay and customStartPoint go straight into RemoteMediaClient.load; loadRemoteMedia
     * passes true and mStartPosition.
     */
    public static PendingResult remoteLoad(RemoteMediaClient remoteMediaClient, MediaInfo mediaInfo, boolean autoplay, long customStartPoint) {
        Logger.d("GoogleCast|SafeDK: Call> Lcom/google/android/gms/cast/framework/media/RemoteMediaClient;->load(Lcom/google/android/gms/cast/MediaInfo;ZJ)Lcom/google/android/gms/common/api/PendingResult;");
        if (DexBridge.isSDKEnabled("com.google.android.gms.cast"))
        {
            StartTimeStats.getInstance().startMeasure("com.google.android.gms.cast", "Lcom/google/android/gms/cast/framework/media/RemoteMediaClient;->load(Lcom/google/android/gms/cast/MediaInfo;ZJ)Lcom/google/android/gms/common/api/PendingResult;");
            PendingResult load = remoteMediaClient.load(mediaInfo, autoplay, customStartPoint);
            StartTimeStats.getInstance().stopMeasure("Lcom/google/android/gms/cast/framework/media/RemoteMediaClient;->load(Lcom/google/android/gms/cast/MediaInfo;ZJ)Lcom/google/android/gms/common/api/PendingResult;");
            return load;
        }
        return null;
    }

    public static PendingResult remotePause(RemoteMediaClient remoteMediaClient) {
        Logger.d("GoogleCast|SafeDK: Call> Lcom/google/android/gms/cast/framework/media/RemoteMediaClient;->pause()Lcom/google/android/gms/common/api/PendingResult;");
        if (DexBridge.isSDKEnabled("com.google.android.gms.cast"))
        {
            StartTimeStats.getInstance().startMeasure("com.google.android.gms.cast", "Lcom/google/android/gms/cast/framework/media/RemoteMediaClient;->pause()Lcom/google/android/gms/common/api/PendingResult;");
            PendingResult pause = remoteMediaClient.pause();
            StartTimeStats.getInstance().stopMeasure("Lcom/google/android/gms/cast/framework/media/RemoteMediaClient;->pause()Lcom/google/android/gms/common/api/PendingResult;");
            return pause;
        }
        return null;
    }

    public static PendingResult remotePlay(RemoteMediaClient remoteMediaClient) {
        Logger.d("GoogleCast|SafeDK: Call> Lcom/google/android/gms/cast/framework/media/RemoteMediaClient;->play()Lcom/google/android/gms/common/api/PendingResult;");
        if (DexBridge.isSDKEnabled("com.google.android.gms.cast"))
        {
            StartTimeStats.getInstance().startMeasure("com.google.android.gms.cast", "Lcom/google/android/gms/cast/framework/media/RemoteMediaClient;->play()Lcom/google/android/gms/common/api/PendingResult;");
            PendingResult play = remoteMediaClient.play();
            StartTimeStats.getInstance().stopMeasure("Lcom/google/android/gms/cast/framework/media/RemoteMediaClient;->play()Lcom/google/android/gms/common/api/PendingResult;");
            return play;
        }
        return null;
    }

    /**
     * Detachment mirrors the attach calls; removeRemoteMedia and onPause use it with the same
     * listener instance.
     */
    public static void remoteRemoveListener(RemoteMediaClient remoteMediaClient, RemoteMediaClient.Listener listener) {
        Logger.d("GoogleCast|SafeDK: Call> Lcom/google/android/gms/cast/framework/media/RemoteMediaClient;->removeListener(Lcom/google/android/gms/cast/framework/media/RemoteMediaClient$Listener;)V");
        if (DexBridge.isSDKEnabled("com.google.android.gms.cast"))
        {
            StartTimeStats.getInstance().startMeasure("com.google.android.gms.cast", "Lcom/google/android/gms/cast/framework/media/RemoteMediaClient;->removeListener(Lcom/google/android/gms/cast/framework/media/RemoteMediaClient$Listener;)V");
            remoteMediaClient.removeListener(listener);
            StartTimeStats.getInstance().stopMeasure("Lcom/google/android/gms/cast/framework/media/RemoteMediaClient;->removeListener(Lcom/google/android/gms/cast/framework/media/RemoteMediaClient$Listener;)V");
        }
    }

    public static void remoteRemoveProgressListener(RemoteMediaClient remoteMediaClient, RemoteMediaClient.ProgressListener progressListener) {
        Logger.d("GoogleCast|SafeDK: Call> Lcom/google/android/gms/cast/framework/media/RemoteMediaClient;->removeProgressListener(Lcom/google/android/gms/cast/framework/media/RemoteMediaClient$ProgressListener;)V");
        if (DexBridge.isSDKEnabled("com.google.android.gms.cast"))
        {
            StartTimeStats.getInstance().startMeasure("com.google.android.gms.cast", "Lcom/google/android/gms/cast/framework/media/RemoteMediaClient;->removeProgressListener(Lcom/google/android/gms/cast/framework/media/RemoteMediaClient$ProgressListener;)V");
            remoteMediaClient.removeProgressListener(progressListener);
            StartTimeStats.getInstance().stopMeasure("Lcom/google/android/gms/cast/framework/media/RemoteMediaClient;->removeProgressListener(Lcom/google/android/gms/cast/framework/media/RemoteMediaClient$ProgressListener;)V");
        }
    }

    // End of SafeDk Method
	   
	@Override
	public boolean dispatchTouchEvent(MotionEvent motionEvent) {
		// Each touch is passed to DetectTouchUtils before normal dispatch, and the superclass
		// result is returned unchanged.
		DexBridge.isSDKEnabled("com.apptentive");
		DetectTouchUtils.activityOnTouch(motionEvent);
		return super.dispatchTouchEvent(motionEvent);
	}
	   
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Logger.d("Apptentive|SafeDK: Execution> Lco/dorrilia/tmz/view/gcast/BaseGCastPlayerActivity;->onCreate(Landroid/os/Bundle;)V");
		// With the SDK key disabled, the superclass onCreate still runs, as Android requires of
		// every activity, and the activity finishes at once. Listeners, the session and the rest
		// of setUpAfterCreate are never set up in that case.
		if (!DexBridge.isSDKEnabled("com.apptentive"))
		{
			super.onCreate(savedInstanceState);
		    finish();
		    return;
		}
		// Location access is monitored for the intent that launched this activity before setup
		// begins.
		LocationBridge.monitorLocationAccess("com.apptentive", getIntent(), "onCreate");
		StartTimeStats.getInstance().startMeasure("com.apptentive", "Lco/dorrilia/tmz/view/gcast/BaseGCastPlayerActivity;->onCreate(Landroid/os/Bundle;)V");
		
		// Setup runs between the StartTimeStats start and stop, so the measured span covers the
		// superclass onCreate, listener creation and session lookup.
		setUpAfterCreate(savedInstanceState);
		
		StartTimeStats.getInstance().stopMeasure("Lco/dorrilia/tmz/view/gcast/BaseGCastPlayerActivity;->onCreate(Landroid/os/Bundle;)V");
	}

    /**
     * These private helpers exist because the static primaryAction wrappers cannot use super; each
     * forwards to the PrimaryActionActivity method of the same name.
     */
    private void callSuperOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void callSuperOnGCastConnectionChange(boolean isConnected) {
        super.onGCastConnectionChange(isConnected);
    }

    private void callSuperOnPause() {
        super.onPause();
    }

    private void callSuperOnResume() {
        super.onResume();
    }

    /**
     * Package-private so the static getRemoteMediaClientField can read it; it is null before a
     * session is found and after a disconnect.
     */
    RemoteMediaClient mRemoteMediaClient;
    /**
     * Created by setPlayerViewContainer; the play methods, state updates and connection changes
     * all use it.
     */
    private PlayerView mPlayerView;
    private CastSession mCastSession;

    /**
     * mAutoPlay and mStartPosition hold the last play request so a reconnect can load it;
     * onPlaybackEnd resets them to false and 0.
     */
    private boolean mAutoPlay;
    private long mStartPosition;
    /**
     * Item shared by play, loadRemoteMedia and reconnects; it is set by playVideo and playLive and
     * never cleared here.
     */
    private MediaInfo mSelectedMedia;
    /**
     * Passed to every analytics call; only playVideo sets it.
     */
    private Video mVideo;

    /**
     * True from a load until removeRemoteMedia runs; it decides whether onResume and onPause touch
     * the listeners.
     */
    private boolean isMediaLoaded;
    /**
     * Set on each load and cleared on the first move to state 2, so playback start is tracked once
     * per load.
     */
    private boolean isFirstPlayAfterLoad;

    /**
     * Last state read from the client or set locally. It starts at 0, and togglePlayback switches
     * on it.
     */
    private int mPlayerState = 0;

    /**
     * Created once in initListeners and reused for every attach and detach, because removal must
     * be given the same instances that were added.
     */
    private RemoteMediaClient.Listener mMediaListener;
    private RemoteMediaClient.ProgressListener mMediaProgressListener;
}
