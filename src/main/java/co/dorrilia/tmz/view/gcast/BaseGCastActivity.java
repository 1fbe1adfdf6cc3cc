/*
 * Abstract Android activity base that adds Google Cast playback to its subclasses. Creation gets
 * the shared CastContext and the current session, builds the session, state and message listeners,
 * and sets up the route button; onResume registers those listeners and onPause removes them, so
 * they only run while the activity is in the foreground. Subclasses hand over videos through
 * setGCastLatestVideos or loadVideoQueue: each becomes a MediaInfo with metadata and, for
 * progressive videos, ad custom data, and the list is loaded as a queue on the receiver's
 * RemoteMediaClient. Ad tags go to the receiver over a custom message namespace, either directly
 * or after a playlist fetch. Almost every Cast, Volley and superclass call passes through a
 * private wrapper that logs it, checks a DexBridge library flag, times it with StartTimeStats, and
 * otherwise returns null, false, 0 or a DexBridge placeholder.
 */
package co.dorrilia.tmz.view.gcast;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.mediarouter.app.MediaRouteButton;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import co.dorrilia.tmz.analytics.Omniture.Omniture;
import co.dorrilia.tmz.analytics.Omniture.OmnitureActions;
import co.dorrilia.tmz.applicaiton.TMZAppSettings;
import co.dorrilia.tmz.applicaiton.TMZApplication;
import co.dorrilia.tmz.data.model.entities.ArticleTMZLive;
import co.dorrilia.tmz.data.model.entities.Video;
import co.dorrilia.tmz.data.model.utility.ImageSizeManager;
import co.dorrilia.tmz.view.generic.BaseActivity;
import co.dorrilia.tmz.view.helpers.GdprHelper;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.CastState;
import com.google.android.gms.cast.framework.CastStateListener;
import com.google.android.gms.cast.framework.IntroductoryOverlay;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.images.WebImage;
import com.qualara.tmz.R;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.internal.partials.LocationBridge;
import com.safedk.android.utils.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Cast behaviour is shared by extending this class. The route button is looked up right after the
 * superclass onCreate has run, so only a layout already set by that point can supply
 * R.id.media_route_button; without it, all visibility handling and the introductory overlay are
 * skipped.
 */
public abstract class BaseGCastActivity extends BaseActivity {
    /**
     * Custom message channel shared by the send path (sendIMAMessage) and the receive path
     * (mMessageReceivedCallback); the receiver application must listen on the same string, or ad
     * requests go nowhere.
     */
    private static final String NAMESPACE_IMA = "urn:x-cast:com.google.ads.ima.cast";
    /**
     * Passed to setQueueItemPreloadTime for every queue item, where the int 5 widens to the double
     * 5.0.
     */
    private static final int PRELOAD_TIME_S = 5;
    private static final String TAG = BaseGCastActivity.class.getSimpleName();
    /**
     * Upper bound on how many videos setGCastLatestVideos keeps; a 15-element array is cut to its
     * first 10, while a 4-element array is kept whole.
     */
    protected static final int LATEST_VIDEOS_MAX_NUM = 10;
    /**
     * mAdAutoRequest is initialised from this constant and is never reassigned in this class, so
     * the onContentPlayRequested branch of the message callback only runs when this is false.
     */
    private static final boolean AD_AUTO_REQUEST = true;
    /**
     * Static, so it counts across every instance of every subclass for the life of the process;
     * getMediaCustomData only increments it when the ad frequency is above 1.
     */
    private static int mMediaLoadCounter;

    private CastContext mCastContext;
    private SessionManagerListener<CastSession> mSessionManagerListener;
    /**
     * Current session as seen by this activity; null while paused, after a disconnection, or when
     * no session exists. isGCastConnected, loadVideoQueue and sendIMAMessage all check it first.
     */
    private CastSession mCastSession;
    private Cast.MessageReceivedCallback mMessageReceivedCallback;
    private MediaRouteButton mMediaRouteButton;
    private CastStateListener mCastStateListener;
    /**
     * Last state delivered to the cast state listener, starting at 0 before any callback; it is
     * only used to detect a drop from CONNECTED to NO_DEVICES_AVAILABLE.
     */
    private int mCastState;
    private IntroductoryOverlay mIntroductoryOverlay;
    /**
     * Set once the overlay has been shown by this activity instance; it is never cleared, so later
     * visibility updates do not rebuild the overlay.
     */
    private boolean mIsIntroPresented;
    private String mAdTagBaseUrl;
    private int mAdFrequency;
    private boolean mAdAutoRequest = AD_AUTO_REQUEST;
    /**
     * When true, the route button is also hidden whenever no session is connected, not only when
     * no devices are present or a connection is in progress.
     */
    private boolean mHideMediaRouteButtonIfDisconnected;
    /**
     * Capped copy of the last videos given to setGCastLatestVideos; null until that is first
     * called, and requeued on every reconnection.
     */
    private Video[] mLatestVideos;

    /**
     * Returns the static constant, not the per-instance mAdAutoRequest field, so callers see the
     * default rather than this activity's current setting.
     */
    public static boolean isAdAutoRequestEnabled() {
        return AD_AUTO_REQUEST;
    }

    /**
     * Must be reached through onCreate. The order matters: the CastContext has to exist before its
     * session manager is read, and initCastListeners must run before setMessageReceivedCallback,
     * since the latter registers mMessageReceivedCallback, which is null until then.
     */
    protected void onCreateGCast(Bundle savedInstanceState) {
        callSuperOnCreate(savedInstanceState);

        // Ad tag base URL and ad frequency are read from app settings once per creation; changing
        // settings later does not affect this activity until it is recreated.
        mAdTagBaseUrl = TMZAppSettings.getAdTagBaseUrl(1);
        mAdFrequency = TMZAppSettings.getAdFrequency(1);

        mCastContext = getCastContext(this);
        // A session may already be live from another screen, so it is picked up here before any
        // listener callback arrives.
        mCastSession = getCurrentCastSession(getSessionManager(mCastContext));
        initCastListeners();
        initCastStateListener();
        setMessageReceivedCallback();

        mMediaRouteButton = (MediaRouteButton)findViewById(R.id.media_route_button);
        if (mMediaRouteButton != null) { // for it may not exist in a specific layout
            // Made visible here unconditionally; the real visibility rule in
            // updateMediaRouteButtonVisibility is applied on the following onResume.
            mMediaRouteButton.setVisibility(View.VISIBLE);
            setUpMediaRouteButton(getApplicationContext(), mMediaRouteButton);
        }
    }

    @Override
    protected void onResume() {
        // Registers both listeners before reading the session, so a session change that happens
        // after the read is still delivered to the listener.
        addCastStateListener(mCastContext, mCastStateListener);
        addSessionManagerListener(getSessionManager(mCastContext),
                mSessionManagerListener, CastSession.class);
        // onPause sets mCastSession to null, so the session must be fetched again here; it may
        // also have started or ended while the activity was in the background.
        mCastSession = getCurrentCastSession(getSessionManager(mCastContext));
        // The message callback is removed on pause and must be re-registered on the refreshed
        // session, or receiver messages would be missed.
        setMessageReceivedCallback();
        // Visibility is recomputed before the superclass resume, using the freshly read session.
        updateMediaRouteButtonVisibility(isGCastConnected());
        callSuperOnResume();
    }

    @Override
    protected void onPause() {
        // Superclass pause runs first; teardown then mirrors onResume in reverse.
        callSuperOnPause();
        removeCastStateListener(mCastContext, mCastStateListener);
        removeSessionManagerListener(getSessionManager(mCastContext),
                mSessionManagerListener, CastSession.class);
        // Must run before mCastSession is nulled, because removeMessageReceivedCallback does
        // nothing when the session is null.
        removeMessageReceivedCallback();
        mCastSession = null;
    }

    /**
     * The superclass may add its own items first; the Cast menu is then inflated and its route
     * item wired up. The result always returns true, whatever the superclass returned, so the menu
     * is always shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        callSuperOnCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_google_cast, menu);
        setUpMenuMediaRouteButton(getApplicationContext(),
                menu,
                R.id.media_route_menu_item);
        return true;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The CastContext gets the first chance at the key so volume keys can control the remote
        // device; the superclass only sees the event when the CastContext did not consume it.
        return dispatchVolumeKeyEvent(mCastContext, event)
                || callSuperDispatchKeyEvent(event);
    }

    protected boolean isGCastConnected() {
        // A session object alone is not enough: it must also report being connected, so a session
        // that is still starting counts as disconnected.
        return mCastSession != null && isSessionConnected(mCastSession);
    }

    protected CastSession getGCastSession() {
        return mCastSession;
    }

    protected void setGCastLatestVideos(Video[] videos) {
        // Keeps at most LATEST_VIDEOS_MAX_NUM videos, copying from the front of the array. A null
        // array fails at videos.length; an empty one stores an empty array, and loadVideoQueue
        // then returns without loading anything.
        mLatestVideos = new Video[videos.length <= LATEST_VIDEOS_MAX_NUM ? videos.length : LATEST_VIDEOS_MAX_NUM];
        System.arraycopy(videos, 0, mLatestVideos, 0, mLatestVideos.length);
        // When no session is connected yet, the videos are only stored;
        // onGCastConnectionChange(true) queues them later.
        queueLatestVideos(isGCastConnected());
    }

    /**
     * Called by the session listener on start, resume, end or failure, and by the cast state
     * listener when devices disappear after a connection. Subclasses overriding it must call
     * through, or button updates, queueing and tracking are lost.
     */
    protected void onGCastConnectionChange(boolean isConnected) {
        updateMediaRouteButtonVisibility(isConnected);
        queueLatestVideos(isConnected);
        Omniture.trackAction(new OmnitureActions.GCastConnectionAction(isConnected));
    }

    protected void setHideMediaRouteButtonIfDisconnected(boolean hideMediaRouteButtonIfDisconnected) {
        mHideMediaRouteButtonIfDisconnected = hideMediaRouteButtonIfDisconnected;
        // Applies the new rule at once instead of waiting for the next cast event.
        updateMediaRouteButtonVisibility(isGCastConnected());
    }

    /**
     * Replaces the receiver queue with one autoplay item per video that has a playable URL, and
     * does not load when none has. The queue starts at index 0, with
     * repeat mode 0 and no queue custom data. Each item preloads PRELOAD_TIME_S seconds before the
     * item ahead of it ends. Does nothing without a session; a session that exists but is not
     * connected is not checked here.
     */
    protected void loadVideoQueue(Video[] videos) {
        // Only checks that a session object exists; the null-item and empty-queue checks below
        // decide whether queueLoad is reached.
        if (mCastSession != null) {
            List<MediaQueueItem> items = new ArrayList<>();
            for (int i = 0; i < videos.length; i++) {
                // getMediaInfo returns null for videos without any playable URL; these are
                // skipped, so queue positions follow the filtered list, not the input array.
                MediaInfo mediaInfo = getMediaInfo(videos[i]);
                if (mediaInfo == null) {
                    continue;
                }
                // The nested wrappers run innermost first: create a builder from the MediaInfo,
                // enable autoplay, set the preload time, then build the item.
                items.add(buildQueueItem(
                                setQueueItemPreloadTime(
                                setQueueItemAutoplay(
                                newQueueItemBuilder(
                                mediaInfo),
                                true),
                                PRELOAD_TIME_S)));
            }
            // Without this check an empty array would be sent to queueLoad, replacing whatever the
            // receiver is playing with nothing.
            if (items.isEmpty()) {
                return;
            }
            // Start index 0 refers to the filtered list: for inputs [A without URL, B, C] the
            // receiver starts with B.
            queueLoad(getRemoteMediaClient(mCastSession),
                    items.toArray(new MediaQueueItem[0]), 0, 0, null);
        }
    }

    private void queueLatestVideos(boolean isConnected) {
        // Both conditions are needed: videos must have been supplied and a session must be
        // connected, so this is a no-op on disconnect or before setGCastLatestVideos.
        if (mLatestVideos != null && isConnected) {
            loadVideoQueue(mLatestVideos);
        }
    }

    /**
     * Prefers the progressive video URL together with the additional-properties content id; when
     * that URL is empty it falls back to the M3U8 URL and clears the id. Example: empty video URL
     * plus non-empty M3U8 gives a live HLS item without ad data; both empty gives null, which
     * callers skip.
     */
    protected MediaInfo getMediaInfo(@NonNull Video video) {
        MediaInfo mediaInfo = null;

        String contentId = video.getAdditionalProperties().getKalturaId();
        String videoUrl = video.getAdditionalProperties().getVideoUrl(false);

        if (TextUtils.isEmpty(videoUrl)) {
            // Clearing the id makes buildMediaInfo take its live-stream branch, so the M3U8
            // fallback never carries ad custom data.
            contentId = null;
            videoUrl = video.getAdditionalProperties().getM3U8();
        }

        if (!TextUtils.isEmpty(videoUrl)) {
            String imageUrl = ImageSizeManager.getImageUrl(video, ImageSizeManager.ICON);
            String backgroundImageUrl = ImageSizeManager.getImageUrl(video, ImageSizeManager.LARGE);

            mediaInfo = buildMediaInfo(
                    contentId, video.getTitle(), videoUrl, imageUrl, backgroundImageUrl);
        }

        return mediaInfo;
    }

    /**
     * Live articles only have an M3U8 URL and always pass a null content id, so their items are
     * always built as live streams without ad data; an empty URL returns null.
     */
    protected MediaInfo getMediaInfo(@NonNull ArticleTMZLive articleTMZLive) {
        MediaInfo mediaInfo = null;

        String videoUrl = articleTMZLive.getAdditionalProperties().getM3U8();

        if (!TextUtils.isEmpty(videoUrl)) {
            String imageUrl = ImageSizeManager.getImageUrl(articleTMZLive, ImageSizeManager.ICON);
            String backgroundImageUrl = ImageSizeManager.getImageUrl(articleTMZLive, ImageSizeManager.LARGE);

            mediaInfo = buildMediaInfo(
                    null, articleTMZLive.getTitle(), videoUrl, imageUrl, backgroundImageUrl);
        }

        return mediaInfo;
    }

    /**
     * The content id picks one of two profiles: non-empty gives a buffered MP4 movie with possible
     * ad custom data, empty or null gives a live HLS TV-show item. Title and images come from the
     * caller; the subtitle is a fixed string per profile.
     */
    private MediaInfo buildMediaInfo(String contentId, String title, String videoUrl,
                                     String imageUrl, String backgroundImageUrl) {
        MediaInfo mediaInfo;

        final String contentType;
        final String subtitle;
        int streamType;
        int mediaMetadataType;

        JSONObject customData = null;
        // Check if we want to use IMA SDK.
        if (!TextUtils.isEmpty(contentId)) {
            subtitle = "TMZ";
            contentType = "video/mp4";
            streamType = MediaInfo.STREAM_TYPE_BUFFERED;
            mediaMetadataType = MediaMetadata.MEDIA_TYPE_MOVIE;
            // resumeFrom -1 means no resume offset; the result may still be null when the ad
            // frequency skips this load, and a null custom data is then passed to the builder.
            customData = getMediaCustomData(contentId, -1, mAdAutoRequest);
        } else {
            subtitle = "TMZ Live";
            contentType = "application/x-mpegurl";
            streamType = MediaInfo.STREAM_TYPE_LIVE;
            mediaMetadataType = MediaMetadata.MEDIA_TYPE_TV_SHOW;
        }

        // Metadata type follows the profile chosen above, which affects how the receiver treats
        // the item.
        MediaMetadata mediaMetadata = newMediaMetadata(mediaMetadataType);
        putMetadataString(
                mediaMetadata, MediaMetadata.KEY_SUBTITLE, subtitle);
        putMetadataString(
                mediaMetadata, MediaMetadata.KEY_TITLE, title);
        // Images are added in order, icon first and large image second, so the icon is image 0;
        // the background image is only added when the icon URL is non-null, so a lone background
        // URL is dropped.
        if (imageUrl != null) {
            addMetadataImage(
                    mediaMetadata, new WebImage(Uri.parse(imageUrl)));
            if (backgroundImageUrl != null) {
                addMetadataImage(
                        mediaMetadata, new WebImage(Uri.parse(backgroundImageUrl)));
            }
        }

        // Builder chain from the inside out: the MediaInfo is keyed by the video URL, then stream
        // type, content type, metadata and custom data are set before build.
        mediaInfo = finishMediaInfo(
                    setMediaInfoCustomData(
                    setMediaInfoMetadata(
                    setMediaInfoContentType(
                    setMediaInfoStreamType(
                    newMediaInfoBuilder(videoUrl),
                    streamType),
                    contentType),
                    mediaMetadata),
                    customData));
        return mediaInfo;
    }

    /**
     * With mAdFrequency above 1, only every Nth call builds data: for frequency 3 the shared
     * counter goes 1 and 2 (return null) then 3 (build), 4 and 5 (null), 6 (build). With frequency
     * 1 or less the counter is untouched and data is always built.
     */
    private JSONObject getMediaCustomData(String id, float resumeFrom, boolean adAutorequest) {
        if (mAdFrequency > 1) {
            // only put the custom data once every mAdFrequency loads.
            mMediaLoadCounter++;
            if (mMediaLoadCounter % mAdFrequency != 0) {
                return null;
            }
        }

        JSONObject customData = new JSONObject();
        try {
            // A negative resumeFrom gives an empty string; otherwise the float's text, for example
            // "12.5", is appended as-is to the end of the ad tag URL and also stored as
            // adResumeFrom.
            final String resumeFromStr = resumeFrom >= 0 ? String.valueOf(resumeFrom) : "";
            // The externalId passed is null, so the tag URL's url parameter is always empty on
            // this path; the content id becomes the vid parameter.
            customData.put("adTagUrl", buildAdTagUrl(null, id) + resumeFromStr);
            customData.put("adResumeFrom", resumeFromStr);
            customData.put("adAutoRequest", adAutorequest);
            // Always true here, so sendAdTagUrl resolves the tag through the playlist request
            // instead of sending it directly.
            customData.put("adLoadFromPlaylist", true);
            customData.put("adDefaultPosterUrl", TMZAppSettings.getAdDefaultPosterUrl());
        } catch (JSONException e) {
            // On failure the partially filled object is still returned and attached to the media,
            // so later reads of missing keys throw in sendAdTagUrl.
            Log.e(TAG, "Failed to build the custom data", e);
        }
        return customData;
    }

    /**
     * Hidden (INVISIBLE, keeping its layout space) when no devices are available, while
     * connecting, or when hiding-on-disconnect is set and no session is connected; otherwise
     * shown, which also tries to show the introductory overlay. The cast state is queried twice,
     * once per check.
     */
    private void updateMediaRouteButtonVisibility(boolean isGCastConnected) {
        if (mMediaRouteButton != null) {
            final boolean gcastDisconnectedOrNotAvailable = getCastState(mCastContext)
                    == CastState.NO_DEVICES_AVAILABLE;
            final boolean gcastConnecting = getCastState(mCastContext)
                    == CastState.CONNECTING;
            if (gcastDisconnectedOrNotAvailable
                    || gcastConnecting
                    || (mHideMediaRouteButtonIfDisconnected && !isGCastConnected)) {
                mMediaRouteButton.setVisibility(View.INVISIBLE);
            } else {
                mMediaRouteButton.setVisibility(View.VISIBLE);
                showIntroductoryOverlay();
            }
        }
    }

    /**
     * Parameters are joined with "&", so the base URL is expected to already contain a query.
     * Example: base "B", null externalId, videoId "v1", personalised ads allowed gives
     * "B&url=&vid=v1&correlator=N"; without consent "&npa=1" is inserted before the correlator.
     */
    private String buildAdTagUrl(@Nullable String externalId, @NonNull String videoId) {
        String adTag = mAdTagBaseUrl
                + "&url=" + (externalId == null ? "" : externalId)
                + "&vid=" + videoId
                + (GdprHelper.getInstance().isPersonalizedAdsAllowed() ? "" : "&npa=1")
                + "&correlator=" + Math.abs(new Random().nextInt());
        return adTag;
    }

    /**
     * Reads the ad fields that getMediaCustomData stored in the current media's custom data. A
     * media without custom data is ignored; a missing key throws a JSONException, which is logged,
     * and nothing is sent.
     */
    private void sendAdTagUrl(MediaInfo mediaInfo) {
        try {
            JSONObject json = getMediaInfoCustomData(mediaInfo);
            if (json != null) {
                final String adTagUrl = json.getString("adTagUrl");
                final String adResumeFrom = json.getString("adResumeFrom");
                if (!json.getBoolean("adLoadFromPlaylist")) {
                    sendIMAMessage("requestAd," + adTagUrl + "," + adResumeFrom);
                } else {
                    // Retry count 1 allows one more playlist fetch after the first response fails
                    // to parse, so at most two requests.
                    getKalturaPlaylistAndSend(adTagUrl, adResumeFrom, 1);
                }
            }
        } catch (JSONException e) {
            Log.e(TAG, "Failed to get Ad tag URL from the json object", e);
        }
    }

    protected void getKalturaPlaylistAndSend(
            final String url, final String resumeFrom, final int retryCount) {
        StringRequest request = newStringRequest(
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // If either marker is missing, indexOf returns -1 and substring
                            // throws; the catch below then refetches while retries remain.
                            final String tagUrl = response.substring(response.indexOf("https://"), response.indexOf("]]"));
                            sendIMAMessage("requestAd," + tagUrl + "," + resumeFrom);
                        } catch (Exception e) {
                            // Only parse failures are retried; network errors go to the error
                            // listener below, which just logs and does not retry.
                            if (retryCount > 0) {
                                getKalturaPlaylistAndSend(url, resumeFrom, retryCount - 1);
                            } else {
                                Log.e(TAG, "Failed to get tag URL from the playlist", e);
                            }
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e(TAG, "Failed to get the playlist: " + error.getMessage());
                    }
                });

        TMZApplication.get().getContentLoader().queueStringRequest(request);
    }

    /**
     * Message format is "requestAd,<tag URL>,<resume offset>". A null session makes this a no-op;
     * a failed send is only logged, and sendCastMessage returning null skips the result callback.
     */
    private void sendIMAMessage(String message) {
        if (mCastSession != null) {
            try {
                Log.i(TAG, "sendIMAMessage() message: " + message);
                setPendingResultCallback(sendCastMessage(mCastSession, NAMESPACE_IMA, message),
                                        new ResultCallback<Status>() {
                    @Override
                    public void onResult(@NonNull Status status) {
                        if (!isStatusSuccess(status)) {
                            Log.e(TAG, "Sending IMA message failed");
                        }
                    }
                });
            } catch (Exception e) {
                Log.e(TAG, "Exception while sending IMA message", e);
            }
        }
    }

    /**
     * Registers the shared message callback on the current session for the IMA namespace; called
     * on create, resume and every new connection, and does nothing without a session.
     */
    private void setMessageReceivedCallback()  {
        if (mCastSession != null) {
            try {
                setCastMessageCallbacks(mCastSession, NAMESPACE_IMA, mMessageReceivedCallback);
            } catch (IOException e) {
                Log.e(TAG, "setMessageReceivedCallback() failed", e);
            }
        }
    }

    /**
     * Counterpart of setMessageReceivedCallback, used on pause and when the active session
     * disconnects.
     */
    private void removeMessageReceivedCallback()  {
        if (mCastSession != null) {
            try {
                removeCastMessageCallbacks(mCastSession, NAMESPACE_IMA);
            } catch (IOException e) {
                Log.e(TAG, "removeMessageReceivedCallback() failed", e);
            }
        }
    }

    /**
     * Builds the message and session callbacks once per creation; onResume and onPause reuse these
     * same objects, so removal works against what was added.
     */
    private void initCastListeners() {
        mMessageReceivedCallback = new Cast.MessageReceivedCallback() {
            @Override
            public void onMessageReceived(CastDevice castDevice,
                                          String namespace,
                                          String message) {
                Log.i(TAG, "onMessageReceived() " + namespace + " message: " + message);
                // Without ad auto request, the ad tag is sent once the content play is requested.
                if (!mAdAutoRequest && message.equals("onContentPlayRequested")) {
                    // Reads the session straight from the session manager instead of mCastSession,
                    // so the media is taken from whatever session is current when the message
                    // arrives.
                    SessionManager sessionManager = getSessionManager(mCastContext);
                    CastSession castSessionCopy = getCurrentCastSession(sessionManager);
                    if (castSessionCopy != null) {
                        RemoteMediaClient client = getRemoteMediaClient(castSessionCopy);
                        if (client != null) {
                            MediaInfo mediaInfo = getRemoteMediaInfo(client);
                            // mediaInfo may be null when nothing is loaded on the receiver;
                            // sendAdTagUrl does not check for that.
                            sendAdTagUrl(mediaInfo);
                        }
                    }
                }
            }
        };

        // Started and resumed sessions count as connected; ended, resume-failed and start-failed
        // sessions count as disconnected. The transitional and suspended callbacks below are
        // deliberately empty.
        mSessionManagerListener = new SessionManagerListener<CastSession>() {
            // Adopts the session before registering the message callback, since
            // setMessageReceivedCallback reads mCastSession.
            private void onApplicationConnected(CastSession castSession) {
                mCastSession = castSession;
                setMessageReceivedCallback();
                onGCastConnectionChange(true);
            }

            private void onApplicationDisconnected(CastSession castSession) {
                // Only the session this activity holds is torn down, but the disconnection is
                // reported whatever session ended.
                if (castSession == mCastSession) {
                    removeMessageReceivedCallback();
                    mCastSession = null;
                }
                onGCastConnectionChange(false);
            }

            @Override
            public void onSessionEnded(CastSession session, int error) {
                onApplicationDisconnected(session);
            }

            @Override
            public void onSessionResumed(CastSession session, boolean wasSuspended) {
                onApplicationConnected(session);
            }

            @Override
            public void onSessionResumeFailed(CastSession session, int error) {
                onApplicationDisconnected(session);
            }

            @Override
            public void onSessionStarted(CastSession session, String sessionId) {
                onApplicationConnected(session);
            }

            @Override
            public void onSessionStartFailed(CastSession session, int error) {
                onApplicationDisconnected(session);
            }

            @Override
            public void onSessionEnding(CastSession session) {}

            @Override
            public void onSessionResuming(CastSession session, String arg1) {}

            @Override
            public void onSessionStarting(CastSession session) {}

            @Override
            public void onSessionSuspended(CastSession session, int reason) {}
        };
    }

    /**
     * Only NO_DEVICES_AVAILABLE is acted on: if the previous state was CONNECTED this is handled
     * as a full disconnection; otherwise only the button visibility is updated with connected set
     * to false.
     */
    private void initCastStateListener() {
        mCastStateListener = new CastStateListener() {
            @Override
            public void onCastStateChanged(int newState) {
                if (newState == CastState.NO_DEVICES_AVAILABLE) {
                    if (mCastState == CastState.CONNECTED) { // disconnected
                        onGCastConnectionChange(false);
                    } else {
                        updateMediaRouteButtonVisibility(false);
                    }
                }
                // Stored after the comparison, so the check above sees the previous state, not the
                // new one.
                mCastState = newState;
            }
        };
    }

    /**
     * Shows the route button's introductory overlay at most once per activity instance. Building
     * is posted to a Handler on the current thread, so it runs after the current message, once the
     * button is laid out. The overlay is configured as single-time and clears its field when
     * dismissed.
     */
    private void showIntroductoryOverlay() {
        if (mIsIntroPresented) {
            return;
        }
        // A previous overlay still held is removed before a new one is built, so two overlays
        // never stack.
        if (mIntroductoryOverlay != null) {
            removeIntroductoryOverlay(mIntroductoryOverlay);
        }
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                // Builder chain from the inside out: anchor on this activity and the route button,
                // set the title, set the colour, mark single-time, attach the dismiss listener,
                // then build.
                mIntroductoryOverlay = buildIntroOverlay(
                        setIntroDismissedListener(
                        setIntroSingleTime(
                        setIntroOverlayColor(
                        setIntroTitleText(
                        newIntroductoryOverlayBuilder(BaseGCastActivity.this, mMediaRouteButton),
                                R.string.cast_introducing_title),
                                R.color.tmz_new_red)),
                                new IntroductoryOverlay.OnOverlayDismissedListener() {
                    @Override
                    public void onOverlayDismissed() {
                        mIntroductoryOverlay = null;
                    }
                }));
                showIntroOverlay(mIntroductoryOverlay);
                // Set right after show, whether or not the overlay actually attached, so a failed
                // show is not retried.
                mIsIntroPresented = true;
                // Set additional properties for the overlay.
                View overlay = (View) mIntroductoryOverlay;
                if (overlay.getParent() != null) {
                    setOverlayBackgroundColor(overlay, R.color.cast_introductory_overlay_bg);
                    setOverlayTextAppearance((ViewGroup) overlay,
                            R.style.TextAppearance_CustomCastIntroOverlay_Title);
                    setOnClickListener(mMediaRouteButton);
                    // Records that the prompt appeared; the click handler below records the same
                    // action with true when the user taps.
                    Omniture.trackAction(new OmnitureActions.GCastPromptAction(false));
                }
            }

            @SuppressWarnings("deprecation")
            private void setOverlayBackgroundColor(View overlay, int color) {
                overlay.setBackgroundColor(ContextCompat.getColor(BaseGCastActivity.this, color));
            }

            // Walks the overlay's view tree depth-first and applies the style to each TextView it
            // finds; API levels below 23 need the context-taking form of setTextAppearance.
            private void setOverlayTextAppearance(ViewGroup overlay, int resourceId) {
                for (int i = 0; i < overlay.getChildCount(); i++) {
                    final View v = overlay.getChildAt(i);
                    if (v instanceof ViewGroup) {
                        setOverlayTextAppearance((ViewGroup) v, resourceId);
                    } else if (v instanceof TextView){
                        if (Build.VERSION.SDK_INT < 23) {
                            ((TextView) v).setTextAppearance(BaseGCastActivity.this, resourceId);
                        } else {
                            ((TextView) v).setTextAppearance(resourceId);
                        }
                    }
                }
            }

            // The listener tracks a prompt tap only while the overlay is still attached, then
            // removes itself, so only the first click is counted.
            private void setOnClickListener(View container) {
                container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mIntroductoryOverlay != null) {
                            if (((View) mIntroductoryOverlay).getParent() != null) {
                                Omniture.trackAction(new OmnitureActions.GCastPromptAction(true));
                            }
                        }
                        v.setOnClickListener(null);
                    }
                });
            }
        });
    }

    /**
     * Empty body; the static initialiser calls it inside timing calls.
     */
    private static void initStatics() {
    }

	/**
	 * The constructor only logs and records start-time stats; no fields are set here beyond their
	 * declared initialisers.
	 */
	public BaseGCastActivity() {
		Logger.d("Apptentive|SafeDK: Execution> Lco/dorrilia/tmz/view/gcast/BaseGCastActivity;-><init>()V");
		StartTimeStats startTimeStats = StartTimeStats.getInstance();
		Logger.d("Apptentive|SafeDK: Execution> Lco/dorrilia/tmz/view/gcast/BaseGCastActivity;-><init>()V");
		DexBridge.startMeasureIfSDKEnabled("com.apptentive|Lco/dorrilia/tmz/view/gcast/BaseGCastActivity;-><init>()V");
		startTimeStats.stopMeasure("Lco/dorrilia/tmz/view/gcast/BaseGCastActivity;-><init>()V");
	}

    /**
     * Sets up the given {@link MediaRouteButton} for casting.
     */
    private static void setUpMediaRouteButton(Context context, MediaRouteButton button) {
        // Logs, then only calls CastButtonFactory when the Cast library flag is enabled; when
        // disabled the button stays unwired but remains visible.
        Logger.d("GoogleCast|SafeDK: Call> Lcom/google/android/gms/cast/framework/CastButtonFactory;->setUpMediaRouteButton(Landroid/content/Context;Landroid/support/v7/app/MediaRouteButton;)V");
        if (DexBridge.isSDKEnabled("com.google.android.gms.cast")) {
            StartTimeStats.getInstance().startMeasure("com.google.android.gms.cast", "Lcom/google/android/gms/cast/framework/CastButtonFactory;->setUpMediaRouteButton(Landroid/content/Context;Landroid/support/v7/app/MediaRouteButton;)V");
            CastButtonFactory.setUpMediaRouteButton(context, button);
            StartTimeStats.getInstance().stopMeasure("Lcom/google/android/gms/cast/framework/CastButtonFactory;->setUpMediaRouteButton(Landroid/content/Context;Landroid/support/v7/app/MediaRouteButton;)V");
        }
    }

    private static MenuItem setUpMenuMediaRouteButton(Context context, Menu menu, int id) {
        // When the Cast flag is off, the real menu item is not set up and a DexBridge placeholder
        // MenuItem is returned; the caller ignores the result either way.
        Logger.d("GoogleCast|SafeDK: Call> Lcom/google/android/gms/cast/framework/CastButtonFactory;->setUpMediaRouteButton(Landroid/content/Context;Landroid/view/Menu;I)Landroid/view/MenuItem;");
        if (DexBridge.isSDKEnabled("com.google.android.gms.cast")) {
            StartTimeStats.getInstance().startMeasure("com.google.android.gms.cast", "Lcom/google/android/gms/cast/framework/CastButtonFactory;->setUpMediaRouteButton(Landroid/content/Context;Landroid/view/Menu;I)Landroid/view/MenuItem;");
            MenuItem menuItem = CastButtonFactory.setUpMediaRouteButton(context, menu, id);
            StartTimeStats.getInstance().stopMeasure("Lcom/google/android/gms/cast/framework/CastButtonFactory;->setUpMediaRouteButton(Landroid/content/Context;Landroid/view/Menu;I)Landroid/view/MenuItem;");
            return menuItem;
        }
        MenuItem emptyMenuItem = (MenuItem) DexBridge.generateEmptyObject("Landroid/view/MenuItem;");
        return emptyMenuItem;
    }

    private static void addCastStateListener(CastContext castContext, CastStateListener castStateListener) {
        // With the Cast flag off the listener is never added, so the cast state callbacks do not
        // fire.
        Logger.d("GoogleCast|SafeDK: Call> Lcom/google/android/gms/cast/framework/CastContext;->addCastStateListener(Lcom/google/android/gms/cast/framework/CastStateListener;)V");
        if (DexBridge.isSDKEnabled("com.google.android.gms.cast")) {
            StartTimeStats.getInstance().startMeasure("com.google.android.gms.cast", "Lcom/google/android/gms/cast/framework/CastContext;->addCastStateListener(Lcom/google/android/gms/cast/framework/CastStateListener;)V");
            castContext.addCastStateListener(castStateListener);
            StartTimeStats.getInstance().stopMeasure("Lcom/google/android/gms/cast/framework/CastContext;->addCastStateListener(Lcom/google/android/gms/cast/framework/CastStateListener;)V");
        }
    }

    private static int getCastState(CastContext castContext) {
        // Returns 0 when the Cast flag is off; updateMediaRouteButtonVisibility compares this
        // value against CastState constants.
        Logger.d("GoogleCast|SafeDK: Call> Lcom/google/android/gms/cast/framework/CastContext;->getCastState()I");
        if (DexBridge.isSDKEnabled("com.google.android.gms.cast")) {
            StartTimeStats.getInstance().startMeasure("com.google.android.gms.cast", "Lcom/google/android/gms/cast/framework/CastContext;->getCastState()I");
            int castState = castContext.getCastState();
            StartTimeStats.getInstance().stopMeasure("Lcom/google/android/gms/cast/framework/CastContext;->getCastState()I");
            return castState;
        }
        return 0;
    }

    private static SessionManager getSessionManager(CastContext castContext) {
        // Returns null when the Cast flag is off; the result goes straight into
        // getCurrentCastSession and the listener add and remove wrappers.
        Logger.d("GoogleCast|SafeDK: Call> Lcom/google/android/gms/cast/framework/CastContext;->getSessionManager()Lcom/google/android/gms/cast/framework/SessionManager;");
        if (DexBridge.isSDKEnabled("com.google.android.gms.cast")) {
            StartTimeStats.getInstance().startMeasure("com.google.android.gms.cast", "Lcom/google/android/gms/cast/framework/CastContext;->getSessionManager()Lcom/google/android/gms/cast/framework/SessionManager;");
            SessionManager sessionManager = castContext.getSessionManager();
            StartTimeStats.getInstance().stopMeasure("Lcom/google/android/gms/cast/framework/CastContext;->getSessionManager()Lcom/google/android/gms/cast/framework/SessionManager;");
            return sessionManager;
        }
        return null;
    }

    private static CastContext getCastContext(Context context) {
        // Returns the process-wide shared CastContext, or null when the Cast flag is off.
        Logger.d("GoogleCast|SafeDK: Call> Lcom/google/android/gms/cast/framework/CastContext;->getSharedInstance(Landroid/content/Context;)Lcom/google/android/gms/cast/framework/CastContext;");
        if (DexBridge.isSDKEnabled("com.google.android.gms.cast")) {
            StartTimeStats.getInstance().startMeasure("com.google.android.gms.cast", "Lcom/google/android/gms/cast/framework/CastContext;->getSharedInstance(Landroid/content/Context;)Lcom/google/android/gms/cast/framework/CastContext;");
            CastContext castContext = CastContext.getSharedInstance(context);
            StartTimeStats.getInstance().stopMeasure("Lcom/google/android/gms/cast/framework/CastContext;->getSharedInstance(Landroid/content/Context;)Lcom/google/android/gms/cast/framework/CastContext;");
            return castContext;
        }
        return null;
    }

    private static boolean dispatchVolumeKeyEvent(CastContext castContext, KeyEvent event) {
        // Returns false when the Cast flag is off, so dispatchKeyEvent falls through to the
        // superclass path.
        Logger.d("GoogleCast|SafeDK: Call> Lcom/google/android/gms/cast/framework/CastContext;->onDispatchVolumeKeyEventBeforeJellyBean(Landroid/view/KeyEvent;)Z");
        if (DexBridge.isSDKEnabled("com.google.android.gms.cast")) {
            StartTimeStats.getInstance().startMeasure("com.google.android.gms.cast", "Lcom/google/android/gms/cast/framework/CastContext;->onDispatchVolumeKeyEventBeforeJellyBean(Landroid/view/KeyEvent;)Z");
            boolean handled = castContext.onDispatchVolumeKeyEventBeforeJellyBean(event);
            StartTimeStats.getInstance().stopMeasure("Lcom/google/android/gms/cast/framework/CastContext;->onDispatchVolumeKeyEventBeforeJellyBean(Landroid/view/KeyEvent;)Z");
            return handled;
        }
        return false;
    }

    private static void removeCastStateListener(CastContext castContext, CastStateListener castStateListener) {
        // Mirror of addCastStateListener; with the flag off nothing is removed, matching nothing
        // having been added.
        Logger.d("GoogleCast|SafeDK: Call> Lcom/google/android/gms/cast/framework/CastContext;->removeCastStateListener(Lcom/google/android/gms/cast/framework/CastStateListener;)V");
        if (DexBridge.isSDKEnabled("com.google.android.gms.cast")) {
            StartTimeStats.getInstance().startMeasure("com.google.android.gms.cast", "Lcom/google/android/gms/cast/framework/CastContext;->removeCastStateListener(Lcom/google/android/gms/cast/framework/CastStateListener;)V");
            castContext.removeCastStateListener(castStateListener);
            StartTimeStats.getInstance().stopMeasure("Lcom/google/android/gms/cast/framework/CastContext;->removeCastStateListener(Lcom/google/android/gms/cast/framework/CastStateListener;)V");
        }
    }

    private static RemoteMediaClient getRemoteMediaClient(CastSession castSession) {
        // Returns null when the Cast flag is off; queueLoad is then called with that null client.
        Logger.d("GoogleCast|SafeDK: Call> Lcom/google/android/gms/cast/framework/CastSession;->getRemoteMediaClient()Lcom/google/android/gms/cast/framework/media/RemoteMediaClient;");
        if (DexBridge.isSDKEnabled("com.google.android.gms.cast")) {
            StartTimeStats.getInstance().startMeasure("com.google.android.gms.cast", "Lcom/google/android/gms/cast/framework/CastSession;->getRemoteMediaClient()Lcom/google/android/gms/cast/framework/media/RemoteMediaClient;");
            RemoteMediaClient remoteMediaClient = castSession.getRemoteMediaClient();
            StartTimeStats.getInstance().stopMeasure("Lcom/google/android/gms/cast/framework/CastSession;->getRemoteMediaClient()Lcom/google/android/gms/cast/framework/media/RemoteMediaClient;");
            return remoteMediaClient;
        }
        return null;
    }

    private static MediaInfo getRemoteMediaInfo(RemoteMediaClient remoteMediaClient) {
        // With the Cast flag off, a DexBridge placeholder MediaInfo is returned instead of the
        // receiver's current media.
        Logger.d("GoogleCast|SafeDK: Call> Lcom/google/android/gms/cast/framework/media/RemoteMediaClient;->getMediaInfo()Lcom/google/android/gms/cast/MediaInfo;");
        if (DexBridge.isSDKEnabled("com.google.android.gms.cast")) {
            StartTimeStats.getInstance().startMeasure("com.google.android.gms.cast", "Lcom/google/android/gms/cast/framework/media/RemoteMediaClient;->getMediaInfo()Lcom/google/android/gms/cast/MediaInfo;");
            MediaInfo mediaInfo = remoteMediaClient.getMediaInfo();
            StartTimeStats.getInstance().stopMeasure("Lcom/google/android/gms/cast/framework/media/RemoteMediaClient;->getMediaInfo()Lcom/google/android/gms/cast/MediaInfo;");
            return mediaInfo;
        }
        MediaInfo emptyMediaInfo = (MediaInfo) DexBridge.generateEmptyObject("Lcom/google/android/gms/cast/MediaInfo;");
        return emptyMediaInfo;
    }

    private static boolean isSessionConnected(CastSession castSession) {
        // Returns false when the Cast flag is off, so isGCastConnected then reports no connection.
        Logger.d("GoogleCast|SafeDK: Call> Lcom/google/android/gms/cast/framework/CastSession;->isConnected()Z");
        if (DexBridge.isSDKEnabled("com.google.android.gms.cast")) {
            StartTimeStats.getInstance().startMeasure("com.google.android.gms.cast", "Lcom/google/android/gms/cast/framework/CastSession;->isConnected()Z");
            boolean connected = castSession.isConnected();
            StartTimeStats.getInstance().stopMeasure("Lcom/google/android/gms/cast/framework/CastSession;->isConnected()Z");
            return connected;
        }
        return false;
    }

    private static void removeCastMessageCallbacks(CastSession castSession, String namespace) throws IOException {
        // Declared to throw IOException, which the caller catches and logs.
        Logger.d("GoogleCast|SafeDK: Call> Lcom/google/android/gms/cast/framework/CastSession;->removeMessageReceivedCallbacks(Ljava/lang/String;)V");
        if (DexBridge.isSDKEnabled("com.google.android.gms.cast")) {
            StartTimeStats.getInstance().startMeasure("com.google.android.gms.cast", "Lcom/google/android/gms/cast/framework/CastSession;->removeMessageReceivedCallbacks(Ljava/lang/String;)V");
            castSession.removeMessageReceivedCallbacks(namespace);
            StartTimeStats.getInstance().stopMeasure("Lcom/google/android/gms/cast/framework/CastSession;->removeMessageReceivedCallbacks(Ljava/lang/String;)V");
        }
    }

    private static PendingResult sendCastMessage(CastSession castSession, String namespace, String message) {
        // Returns null when the Cast flag is off; setPendingResultCallback then skips attaching a
        // callback.
        Logger.d("GoogleCast|SafeDK: Call> Lcom/google/android/gms/cast/framework/CastSession;->sendMessage(Ljava/lang/String;Ljava/lang/String;)Lcom/google/android/gms/common/api/PendingResult;");
        if (DexBridge.isSDKEnabled("com.google.android.gms.cast")) {
            StartTimeStats.getInstance().startMeasure("com.google.android.gms.cast", "Lcom/google/android/gms/cast/framework/CastSession;->sendMessage(Ljava/lang/String;Ljava/lang/String;)Lcom/google/android/gms/common/api/PendingResult;");
            PendingResult pendingResult = castSession.sendMessage(namespace, message);
            StartTimeStats.getInstance().stopMeasure("Lcom/google/android/gms/cast/framework/CastSession;->sendMessage(Ljava/lang/String;Ljava/lang/String;)Lcom/google/android/gms/common/api/PendingResult;");
            return pendingResult;
        }
        return null;
    }

    private static void setCastMessageCallbacks(CastSession castSession, String namespace, Cast.MessageReceivedCallback messageReceivedCallback) throws IOException {
        // Registering a callback for the namespace is done through the session; IOException from
        // it propagates to setMessageReceivedCallback.
        Logger.d("GoogleCast|SafeDK: Call> Lcom/google/android/gms/cast/framework/CastSession;->setMessageReceivedCallbacks(Ljava/lang/String;Lcom/google/android/gms/cast/Cast$MessageReceivedCallback;)V");
        if (DexBridge.isSDKEnabled("com.google.android.gms.cast")) {
            StartTimeStats.getInstance().startMeasure("com.google.android.gms.cast", "Lcom/google/android/gms/cast/framework/CastSession;->setMessageReceivedCallbacks(Ljava/lang/String;Lcom/google/android/gms/cast/Cast$MessageReceivedCallback;)V");
            castSession.setMessageReceivedCallbacks(namespace, messageReceivedCallback);
            StartTimeStats.getInstance().stopMeasure("Lcom/google/android/gms/cast/framework/CastSession;->setMessageReceivedCallbacks(Ljava/lang/String;Lcom/google/android/gms/cast/Cast$MessageReceivedCallback;)V");
        }
    }

    private static boolean isStatusSuccess(Status status) {
        // Unlike most wrappers, this one has no library flag check; a null status is treated as
        // failure.
        Logger.d("SafeDK-Special|SafeDK: Call> Lcom/google/android/gms/common/api/Status;->isSuccess()Z");
        if (status == null) {return false;}

        return status.isSuccess();
    }

    private static void removeIntroductoryOverlay(IntroductoryOverlay introductoryOverlay) {
        // Removes the overlay only when the Cast flag is enabled; otherwise the old overlay is
        // left as is.
        Logger.d("GoogleCast|SafeDK: Call> Lcom/google/android/gms/cast/framework/IntroductoryOverlay;->remove()V");
        if (DexBridge.isSDKEnabled("com.google.android.gms.cast")) {
            StartTimeStats.getInstance().startMeasure("com.google.android.gms.cast", "Lcom/google/android/gms/cast/framework/IntroductoryOverlay;->remove()V");
            introductoryOverlay.remove();
            StartTimeStats.getInstance().stopMeasure("Lcom/google/android/gms/cast/framework/IntroductoryOverlay;->remove()V");
        }
    }

    private static MediaInfo finishMediaInfo(MediaInfo.Builder builder) {
        // Builds the MediaInfo, or returns a DexBridge placeholder when the Cast flag is off.
        Logger.d("GoogleCast|SafeDK: Call> Lcom/google/android/gms/cast/MediaInfo$Builder;->build()Lcom/google/android/gms/cast/MediaInfo;");
        if (DexBridge.isSDKEnabled("com.google.android.gms.cast")) {
            StartTimeStats.getInstance().startMeasure("com.google.android.gms.cast", "Lcom/google/android/gms/cast/MediaInfo$Builder;->build()Lcom/google/android/gms/cast/MediaInfo;");
            MediaInfo mediaInfo = builder.build();
            StartTimeStats.getInstance().stopMeasure("Lcom/google/android/gms/cast/MediaInfo$Builder;->build()Lcom/google/android/gms/cast/MediaInfo;");
            return mediaInfo;
        }
        MediaInfo emptyMediaInfo = (MediaInfo) DexBridge.generateEmptyObject("Lcom/google/android/gms/cast/MediaInfo;");
        return emptyMediaInfo;
    }

    private static MediaInfo.Builder newMediaInfoBuilder(String contentId) {
        // The string passed becomes the MediaInfo content id; buildMediaInfo passes the video URL
        // here.
        Logger.d("GoogleCast|SafeDK: Call> Lcom/google/android/gms/cast/MediaInfo$Builder;-><init>(Ljava/lang/String;)V");
        if (DexBridge.isSDKEnabled("com.google.android.gms.cast")) {
            StartTimeStats.getInstance().startMeasure("com.google.android.gms.cast", "Lcom/google/android/gms/cast/MediaInfo$Builder;-><init>(Ljava/lang/String;)V");
            MediaInfo.Builder builder = new MediaInfo.Builder(contentId);
            StartTimeStats.getInstance().stopMeasure("Lcom/google/android/gms/cast/MediaInfo$Builder;-><init>(Ljava/lang/String;)V");
            return builder;
        }
        return null;
    }

    private static MediaInfo.Builder setMediaInfoContentType(MediaInfo.Builder builder, String contentType) {
        // Like the other builder setters, returns the builder for chaining, or null when the Cast
        // flag is off.
        Logger.d("GoogleCast|SafeDK: Call> Lcom/google/android/gms/cast/MediaInfo$Builder;->setContentType(Ljava/lang/String;)Lcom/google/android/gms/cast/MediaInfo$Builder;");
        if (DexBridge.isSDKEnabled("com.google.android.gms.cast")) {
            StartTimeStats.getInstance().startMeasure("com.google.android.gms.cast", "Lcom/google/android/gms/cast/MediaInfo$Builder;->setContentType(Ljava/lang/String;)Lcom/google/android/gms/cast/MediaInfo$Builder;");
            MediaInfo.Builder result = builder.setContentType(contentType);
            StartTimeStats.getInstance().stopMeasure("Lcom/google/android/gms/cast/MediaInfo$Builder;->setContentType(Ljava/lang/String;)Lcom/google/android/gms/cast/MediaInfo$Builder;");
            return result;
        }
        return null;
    }

    private static MediaInfo.Builder setMediaInfoCustomData(MediaInfo.Builder builder, JSONObject customData) {
        // Null custom data is passed through unchanged, which is the case for live items and for
        // loads skipped by the ad frequency.
        Logger.d("GoogleCast|SafeDK: Call> Lcom/google/android/gms/cast/MediaInfo$Builder;->setCustomData(Lorg/json/JSONObject;)Lcom/google/android/gms/cast/MediaInfo$Builder;");
        if (DexBridge.isSDKEnabled("com.google.android.gms.cast")) {
            StartTimeStats.getInstance().startMeasure("com.google.android.gms.cast", "Lcom/google/android/gms/cast/MediaInfo$Builder;->setCustomData(Lorg/json/JSONObject;)Lcom/google/android/gms/cast/MediaInfo$Builder;");
            MediaInfo.Builder result = builder.setCustomData(customData);
            StartTimeStats.getInstance().stopMeasure("Lcom/google/android/gms/cast/MediaInfo$Builder;->setCustomData(Lorg/json/JSONObject;)Lcom/google/android/gms/cast/MediaInfo$Builder;");
            return result;
        }
        return null;
    }

    private static MediaInfo.Builder setMediaInfoMetadata(MediaInfo.Builder builder, MediaMetadata mediaMetadata) {
        // Attaches the metadata built in buildMediaInfo, or returns null when the Cast flag is
        // off.
        Logger.d("GoogleCast|SafeDK: Call> Lcom/google/android/gms/cast/MediaInfo$Builder;->setMetadata(Lcom/google/android/gms/cast/MediaMetadata;)Lcom/google/android/gms/cast/MediaInfo$Builder;");
        if (DexBridge.isSDKEnabled("com.google.android.gms.cast")) {
            StartTimeStats.getInstance().startMeasure("com.google.android.gms.cast", "Lcom/google/android/gms/cast/MediaInfo$Builder;->setMetadata(Lcom/google/android/gms/cast/MediaMetadata;)Lcom/google/android/gms/cast/MediaInfo$Builder;");
            MediaInfo.Builder result = builder.setMetadata(mediaMetadata);
            StartTimeStats.getInstance().stopMeasure("Lcom/google/android/gms/cast/MediaInfo$Builder;->setMetadata(Lcom/google/android/gms/cast/MediaMetadata;)Lcom/google/android/gms/cast/MediaInfo$Builder;");
            return result;
        }
        return null;
    }

    private static MediaInfo.Builder setMediaInfoStreamType(MediaInfo.Builder builder, int streamType) {
        // Receives STREAM_TYPE_BUFFERED or STREAM_TYPE_LIVE from buildMediaInfo.
        Logger.d("GoogleCast|SafeDK: Call> Lcom/google/android/gms/cast/MediaInfo$Builder;->setStreamType(I)Lcom/google/android/gms/cast/MediaInfo$Builder;");
        if (DexBridge.isSDKEnabled("com.google.android.gms.cast")) {
            StartTimeStats.getInstance().startMeasure("com.google.android.gms.cast", "Lcom/google/android/gms/cast/MediaInfo$Builder;->setStreamType(I)Lcom/google/android/gms/cast/MediaInfo$Builder;");
            MediaInfo.Builder result = builder.setStreamType(streamType);
            StartTimeStats.getInstance().stopMeasure("Lcom/google/android/gms/cast/MediaInfo$Builder;->setStreamType(I)Lcom/google/android/gms/cast/MediaInfo$Builder;");
            return result;
        }
        return null;
    }

    private static JSONObject getMediaInfoCustomData(MediaInfo mediaInfo) {
        // With the Cast flag off, a DexBridge placeholder JSONObject is returned; sendAdTagUrl
        // then reads its keys.
        Logger.d("GoogleCast|SafeDK: Call> Lcom/google/android/gms/cast/MediaInfo;->getCustomData()Lorg/json/JSONObject;");
        if (DexBridge.isSDKEnabled("com.google.android.gms.cast")) {
            StartTimeStats.getInstance().startMeasure("com.google.android.gms.cast", "Lcom/google/android/gms/cast/MediaInfo;->getCustomData()Lorg/json/JSONObject;");
            JSONObject customData = mediaInfo.getCustomData();
            StartTimeStats.getInstance().stopMeasure("Lcom/google/android/gms/cast/MediaInfo;->getCustomData()Lorg/json/JSONObject;");
            return customData;
        }
        JSONObject emptyCustomData = (JSONObject) DexBridge.generateEmptyObject("Lorg/json/JSONObject;");
        return emptyCustomData;
    }

    private static void addMetadataImage(MediaMetadata mediaMetadata, WebImage webImage) {
        // Adds one image to the metadata; the add order sets image indices.
        Logger.d("GoogleCast|SafeDK: Call> Lcom/google/android/gms/cast/MediaMetadata;->addImage(Lcom/google/android/gms/common/images/WebImage;)V");
        if (DexBridge.isSDKEnabled("com.google.android.gms.cast")) {
            StartTimeStats.getInstance().startMeasure("com.google.android.gms.cast", "Lcom/google/android/gms/cast/MediaMetadata;->addImage(Lcom/google/android/gms/common/images/WebImage;)V");
            mediaMetadata.addImage(webImage);
            StartTimeStats.getInstance().stopMeasure("Lcom/google/android/gms/cast/MediaMetadata;->addImage(Lcom/google/android/gms/common/images/WebImage;)V");
        }
    }

    private static MediaMetadata newMediaMetadata(int mediaType) {
        // Returns null when the Cast flag is off; the metadata setters that follow are then
        // skipped as well.
        Logger.d("GoogleCast|SafeDK: Call> Lcom/google/android/gms/cast/MediaMetadata;-><init>(I)V");
        if (DexBridge.isSDKEnabled("com.google.android.gms.cast")) {
            StartTimeStats.getInstance().startMeasure("com.google.android.gms.cast", "Lcom/google/android/gms/cast/MediaMetadata;-><init>(I)V");
            MediaMetadata mediaMetadata = new MediaMetadata(mediaType);
            StartTimeStats.getInstance().stopMeasure("Lcom/google/android/gms/cast/MediaMetadata;-><init>(I)V");
            return mediaMetadata;
        }
        return null;
    }

    private static void putMetadataString(MediaMetadata mediaMetadata, String key, String value) {
        // Used for the subtitle and title keys only.
        Logger.d("GoogleCast|SafeDK: Call> Lcom/google/android/gms/cast/MediaMetadata;->putString(Ljava/lang/String;Ljava/lang/String;)V");
        if (DexBridge.isSDKEnabled("com.google.android.gms.cast")) {
            StartTimeStats.getInstance().startMeasure("com.google.android.gms.cast", "Lcom/google/android/gms/cast/MediaMetadata;->putString(Ljava/lang/String;Ljava/lang/String;)V");
            mediaMetadata.putString(key, value);
            StartTimeStats.getInstance().stopMeasure("Lcom/google/android/gms/cast/MediaMetadata;->putString(Ljava/lang/String;Ljava/lang/String;)V");
        }
    }

    private static MediaQueueItem buildQueueItem(MediaQueueItem.Builder builder) {
        // Builds the queue item, or returns a DexBridge placeholder item when the Cast flag is
        // off.
        Logger.d("GoogleCast|SafeDK: Call> Lcom/google/android/gms/cast/MediaQueueItem$Builder;->build()Lcom/google/android/gms/cast/MediaQueueItem;");
        if (DexBridge.isSDKEnabled("com.google.android.gms.cast")) {
            StartTimeStats.getInstance().startMeasure("com.google.android.gms.cast", "Lcom/google/android/gms/cast/MediaQueueItem$Builder;->build()Lcom/google/android/gms/cast/MediaQueueItem;");
            MediaQueueItem queueItem = builder.build();
            StartTimeStats.getInstance().stopMeasure("Lcom/google/android/gms/cast/MediaQueueItem$Builder;->build()Lcom/google/android/gms/cast/MediaQueueItem;");
            return queueItem;
        }
        MediaQueueItem emptyQueueItem = (MediaQueueItem) DexBridge.generateEmptyObject("Lcom/google/android/gms/cast/MediaQueueItem;");
        return emptyQueueItem;
    }

    private static MediaQueueItem.Builder newQueueItemBuilder(MediaInfo mediaInfo) {
        // Starts a queue item from an already built MediaInfo.
        Logger.d("GoogleCast|SafeDK: Call> Lcom/google/android/gms/cast/MediaQueueItem$Builder;-><init>(Lcom/google/android/gms/cast/MediaInfo;)V");
        if (DexBridge.isSDKEnabled("com.google.android.gms.cast")) {
            StartTimeStats.getInstance().startMeasure("com.google.android.gms.cast", "Lcom/google/android/gms/cast/MediaQueueItem$Builder;-><init>(Lcom/google/android/gms/cast/MediaInfo;)V");
            MediaQueueItem.Builder builder = new MediaQueueItem.Builder(mediaInfo);
            StartTimeStats.getInstance().stopMeasure("Lcom/google/android/gms/cast/MediaQueueItem$Builder;-><init>(Lcom/google/android/gms/cast/MediaInfo;)V");
            return builder;
        }
        return null;
    }

    private static MediaQueueItem.Builder setQueueItemAutoplay(MediaQueueItem.Builder builder, boolean autoplay) {
        // loadVideoQueue always passes true, so each item starts on its own when reached.
        Logger.d("GoogleCast|SafeDK: Call> Lcom/google/android/gms/cast/MediaQueueItem$Builder;->setAutoplay(Z)Lcom/google/android/gms/cast/MediaQueueItem$Builder;");
        if (DexBridge.isSDKEnabled("com.google.android.gms.cast")) {
            StartTimeStats.getInstance().startMeasure("com.google.android.gms.cast", "Lcom/google/android/gms/cast/MediaQueueItem$Builder;->setAutoplay(Z)Lcom/google/android/gms/cast/MediaQueueItem$Builder;");
            MediaQueueItem.Builder result = builder.setAutoplay(autoplay);
            StartTimeStats.getInstance().stopMeasure("Lcom/google/android/gms/cast/MediaQueueItem$Builder;->setAutoplay(Z)Lcom/google/android/gms/cast/MediaQueueItem$Builder;");
            return result;
        }
        return null;
    }

    private static MediaQueueItem.Builder setQueueItemPreloadTime(MediaQueueItem.Builder builder, double preloadTime) {
        // Preload time is in seconds, given as a double.
        Logger.d("GoogleCast|SafeDK: Call> Lcom/google/android/gms/cast/MediaQueueItem$Builder;->setPreloadTime(D)Lcom/google/android/gms/cast/MediaQueueItem$Builder;");
        if (DexBridge.isSDKEnabled("com.google.android.gms.cast")) {
            StartTimeStats.getInstance().startMeasure("com.google.android.gms.cast", "Lcom/google/android/gms/cast/MediaQueueItem$Builder;->setPreloadTime(D)Lcom/google/android/gms/cast/MediaQueueItem$Builder;");
            MediaQueueItem.Builder result = builder.setPreloadTime(preloadTime);
            StartTimeStats.getInstance().stopMeasure("Lcom/google/android/gms/cast/MediaQueueItem$Builder;->setPreloadTime(D)Lcom/google/android/gms/cast/MediaQueueItem$Builder;");
            return result;
        }
        return null;
    }

    private static void setPendingResultCallback(PendingResult pendingResult, ResultCallback resultCallback) {
        // Null guard for the case where sendCastMessage returned null; this wrapper also skips the
        // library flag check.
        Logger.d("SafeDK-Special|SafeDK: Call> Lcom/google/android/gms/common/api/PendingResult;->setResultCallback(Lcom/google/android/gms/common/api/ResultCallback;)V");
        if (pendingResult == null) {return;}

        pendingResult.setResultCallback(resultCallback);
    }

    private static PendingResult queueLoad(RemoteMediaClient remoteMediaClient, MediaQueueItem[] items, int startIndex, int repeatMode, JSONObject customData) {
        // Loads the whole item array on the receiver starting at startIndex; the returned
        // PendingResult is ignored by loadVideoQueue.
        Logger.d("GoogleCast|SafeDK: Call> Lcom/google/android/gms/cast/framework/media/RemoteMediaClient;->queueLoad([Lcom/google/android/gms/cast/MediaQueueItem;IILorg/json/JSONObject;)Lcom/google/android/gms/common/api/PendingResult;");
        if (DexBridge.isSDKEnabled("com.google.android.gms.cast")) {
            StartTimeStats.getInstance().startMeasure("com.google.android.gms.cast", "Lcom/google/android/gms/cast/framework/media/RemoteMediaClient;->queueLoad([Lcom/google/android/gms/cast/MediaQueueItem;IILorg/json/JSONObject;)Lcom/google/android/gms/common/api/PendingResult;");
            PendingResult pendingResult = remoteMediaClient.queueLoad(items, startIndex, repeatMode, customData);
            StartTimeStats.getInstance().stopMeasure("Lcom/google/android/gms/cast/framework/media/RemoteMediaClient;->queueLoad([Lcom/google/android/gms/cast/MediaQueueItem;IILorg/json/JSONObject;)Lcom/google/android/gms/common/api/PendingResult;");
            return pendingResult;
        }
        return null;
    }

    private static void addSessionManagerListener(SessionManager sessionManager, SessionManagerListener sessionManagerListener, Class cls) {
        // Registers the listener for sessions of the given class; CastSession.class is the only
        // class this activity passes.
        Logger.d("GoogleCast|SafeDK: Call> Lcom/google/android/gms/cast/framework/SessionManager;->addSessionManagerListener(Lcom/google/android/gms/cast/framework/SessionManagerListener;Ljava/lang/Class;)V");
        if (DexBridge.isSDKEnabled("com.google.android.gms.cast")) {
            StartTimeStats.getInstance().startMeasure("com.google.android.gms.cast", "Lcom/google/android/gms/cast/framework/SessionManager;->addSessionManagerListener(Lcom/google/android/gms/cast/framework/SessionManagerListener;Ljava/lang/Class;)V");
            sessionManager.addSessionManagerListener(sessionManagerListener, cls);
            StartTimeStats.getInstance().stopMeasure("Lcom/google/android/gms/cast/framework/SessionManager;->addSessionManagerListener(Lcom/google/android/gms/cast/framework/SessionManagerListener;Ljava/lang/Class;)V");
        }
    }

    private static CastSession getCurrentCastSession(SessionManager sessionManager) {
        // With the Cast flag off, a DexBridge placeholder is returned instead of null, so the null
        // checks on mCastSession do not catch that case.
        Logger.d("GoogleCast|SafeDK: Call> Lcom/google/android/gms/cast/framework/SessionManager;->getCurrentCastSession()Lcom/google/android/gms/cast/framework/CastSession;");
        if (DexBridge.isSDKEnabled("com.google.android.gms.cast")) {
            StartTimeStats.getInstance().startMeasure("com.google.android.gms.cast", "Lcom/google/android/gms/cast/framework/SessionManager;->getCurrentCastSession()Lcom/google/android/gms/cast/framework/CastSession;");
            CastSession castSession = sessionManager.getCurrentCastSession();
            StartTimeStats.getInstance().stopMeasure("Lcom/google/android/gms/cast/framework/SessionManager;->getCurrentCastSession()Lcom/google/android/gms/cast/framework/CastSession;");
            return castSession;
        }
        CastSession emptyCastSession = (CastSession) DexBridge.generateEmptyObject("Lcom/google/android/gms/cast/framework/CastSession;");
        return emptyCastSession;
    }

    @Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The flag result is not used; every touch is reported to DetectTouchUtils, then
		// dispatched normally.
		DexBridge.isSDKEnabled("com.apptentive");
		DetectTouchUtils.activityOnTouch(ev);
		return super.dispatchTouchEvent(ev);
	}

    private static void removeSessionManagerListener(SessionManager sessionManager, SessionManagerListener sessionManagerListener, Class cls) {
        // Counterpart of addSessionManagerListener, called from onPause with the same listener
        // object.
        Logger.d("GoogleCast|SafeDK: Call> Lcom/google/android/gms/cast/framework/SessionManager;->removeSessionManagerListener(Lcom/google/android/gms/cast/framework/SessionManagerListener;Ljava/lang/Class;)V");
        if (DexBridge.isSDKEnabled("com.google.android.gms.cast")) {
            StartTimeStats.getInstance().startMeasure("com.google.android.gms.cast", "Lcom/google/android/gms/cast/framework/SessionManager;->removeSessionManagerListener(Lcom/google/android/gms/cast/framework/SessionManagerListener;Ljava/lang/Class;)V");
            sessionManager.removeSessionManagerListener(sessionManagerListener, cls);
            StartTimeStats.getInstance().stopMeasure("Lcom/google/android/gms/cast/framework/SessionManager;->removeSessionManagerListener(Lcom/google/android/gms/cast/framework/SessionManagerListener;Ljava/lang/Class;)V");
        }
    }

    private static IntroductoryOverlay.Builder newIntroductoryOverlayBuilder(Activity activity, MediaRouteButton mediaRouteButton) {
        // Anchors the overlay to this activity and the route button.
        Logger.d("GoogleCast|SafeDK: Call> Lcom/google/android/gms/cast/framework/IntroductoryOverlay$Builder;-><init>(Landroid/app/Activity;Landroid/support/v7/app/MediaRouteButton;)V");
        if (DexBridge.isSDKEnabled("com.google.android.gms.cast")) {
            StartTimeStats.getInstance().startMeasure("com.google.android.gms.cast", "Lcom/google/android/gms/cast/framework/IntroductoryOverlay$Builder;-><init>(Landroid/app/Activity;Landroid/support/v7/app/MediaRouteButton;)V");
            IntroductoryOverlay.Builder builder = new IntroductoryOverlay.Builder(activity, mediaRouteButton);
            StartTimeStats.getInstance().stopMeasure("Lcom/google/android/gms/cast/framework/IntroductoryOverlay$Builder;-><init>(Landroid/app/Activity;Landroid/support/v7/app/MediaRouteButton;)V");
            return builder;
        }
        return null;
    }

    private static IntroductoryOverlay.Builder setIntroDismissedListener(IntroductoryOverlay.Builder builder, IntroductoryOverlay.OnOverlayDismissedListener onOverlayDismissedListener) {
        // The listener set here nulls mIntroductoryOverlay when the user dismisses the overlay.
        Logger.d("GoogleCast|SafeDK: Call> Lcom/google/android/gms/cast/framework/IntroductoryOverlay$Builder;->setOnOverlayDismissedListener(Lcom/google/android/gms/cast/framework/IntroductoryOverlay$OnOverlayDismissedListener;)Lcom/google/android/gms/cast/framework/IntroductoryOverlay$Builder;");
        if (DexBridge.isSDKEnabled("com.google.android.gms.cast")) {
            StartTimeStats.getInstance().startMeasure("com.google.android.gms.cast", "Lcom/google/android/gms/cast/framework/IntroductoryOverlay$Builder;->setOnOverlayDismissedListener(Lcom/google/android/gms/cast/framework/IntroductoryOverlay$OnOverlayDismissedListener;)Lcom/google/android/gms/cast/framework/IntroductoryOverlay$Builder;");
            IntroductoryOverlay.Builder result = builder.setOnOverlayDismissedListener(onOverlayDismissedListener);
            StartTimeStats.getInstance().stopMeasure("Lcom/google/android/gms/cast/framework/IntroductoryOverlay$Builder;->setOnOverlayDismissedListener(Lcom/google/android/gms/cast/framework/IntroductoryOverlay$OnOverlayDismissedListener;)Lcom/google/android/gms/cast/framework/IntroductoryOverlay$Builder;");
            return result;
        }
        return null;
    }

    private static IntroductoryOverlay.Builder setIntroOverlayColor(IntroductoryOverlay.Builder builder, int color) {
        // Receives a colour resource id, R.color.tmz_new_red, as the int argument.
        Logger.d("GoogleCast|SafeDK: Call> Lcom/google/android/gms/cast/framework/IntroductoryOverlay$Builder;->setOverlayColor(I)Lcom/google/android/gms/cast/framework/IntroductoryOverlay$Builder;");
        if (DexBridge.isSDKEnabled("com.google.android.gms.cast")) {
            StartTimeStats.getInstance().startMeasure("com.google.android.gms.cast", "Lcom/google/android/gms/cast/framework/IntroductoryOverlay$Builder;->setOverlayColor(I)Lcom/google/android/gms/cast/framework/IntroductoryOverlay$Builder;");
            IntroductoryOverlay.Builder result = builder.setOverlayColor(color);
            StartTimeStats.getInstance().stopMeasure("Lcom/google/android/gms/cast/framework/IntroductoryOverlay$Builder;->setOverlayColor(I)Lcom/google/android/gms/cast/framework/IntroductoryOverlay$Builder;");
            return result;
        }
        return null;
    }

    private static IntroductoryOverlay.Builder setIntroSingleTime(IntroductoryOverlay.Builder builder) {
        // Marks the overlay as single-time, on top of this class's own mIsIntroPresented flag.
        Logger.d("GoogleCast|SafeDK: Call> Lcom/google/android/gms/cast/framework/IntroductoryOverlay$Builder;->setSingleTime()Lcom/google/android/gms/cast/framework/IntroductoryOverlay$Builder;");
        if (DexBridge.isSDKEnabled("com.google.android.gms.cast")) {
            StartTimeStats.getInstance().startMeasure("com.google.android.gms.cast", "Lcom/google/android/gms/cast/framework/IntroductoryOverlay$Builder;->setSingleTime()Lcom/google/android/gms/cast/framework/IntroductoryOverlay$Builder;");
            IntroductoryOverlay.Builder result = builder.setSingleTime();
            StartTimeStats.getInstance().stopMeasure("Lcom/google/android/gms/cast/framework/IntroductoryOverlay$Builder;->setSingleTime()Lcom/google/android/gms/cast/framework/IntroductoryOverlay$Builder;");
            return result;
        }
        return null;
    }

    private static IntroductoryOverlay.Builder setIntroTitleText(IntroductoryOverlay.Builder builder, int titleResId) {
        // Receives a string resource id for the overlay title.
        Logger.d("GoogleCast|SafeDK: Call> Lcom/google/android/gms/cast/framework/IntroductoryOverlay$Builder;->setTitleText(I)Lcom/google/android/gms/cast/framework/IntroductoryOverlay$Builder;");
        if (DexBridge.isSDKEnabled("com.google.android.gms.cast")) {
            StartTimeStats.getInstance().startMeasure("com.google.android.gms.cast", "Lcom/google/android/gms/cast/framework/IntroductoryOverlay$Builder;->setTitleText(I)Lcom/google/android/gms/cast/framework/IntroductoryOverlay$Builder;");
            IntroductoryOverlay.Builder result = builder.setTitleText(titleResId);
            StartTimeStats.getInstance().stopMeasure("Lcom/google/android/gms/cast/framework/IntroductoryOverlay$Builder;->setTitleText(I)Lcom/google/android/gms/cast/framework/IntroductoryOverlay$Builder;");
            return result;
        }
        return null;
    }

    private static IntroductoryOverlay buildIntroOverlay(IntroductoryOverlay.Builder builder) {
        // Returns null when the Cast flag is off; showIntroOverlay would then receive null.
        Logger.d("GoogleCast|SafeDK: Call> Lcom/google/android/gms/cast/framework/IntroductoryOverlay$Builder;->build()Lcom/google/android/gms/cast/framework/IntroductoryOverlay;");
        if (DexBridge.isSDKEnabled("com.google.android.gms.cast")) {
            StartTimeStats.getInstance().startMeasure("com.google.android.gms.cast", "Lcom/google/android/gms/cast/framework/IntroductoryOverlay$Builder;->build()Lcom/google/android/gms/cast/framework/IntroductoryOverlay;");
            IntroductoryOverlay overlay = builder.build();
            StartTimeStats.getInstance().stopMeasure("Lcom/google/android/gms/cast/framework/IntroductoryOverlay$Builder;->build()Lcom/google/android/gms/cast/framework/IntroductoryOverlay;");
            return overlay;
        }
        return null;
    }

    private static void showIntroOverlay(IntroductoryOverlay introductoryOverlay) {
        // Shows the overlay; whether it attached is checked afterwards through the view parent.
        Logger.d("GoogleCast|SafeDK: Call> Lcom/google/android/gms/cast/framework/IntroductoryOverlay;->show()V");
        if (DexBridge.isSDKEnabled("com.google.android.gms.cast")) {
            StartTimeStats.getInstance().startMeasure("com.google.android.gms.cast", "Lcom/google/android/gms/cast/framework/IntroductoryOverlay;->show()V");
            introductoryOverlay.show();
            StartTimeStats.getInstance().stopMeasure("Lcom/google/android/gms/cast/framework/IntroductoryOverlay;->show()V");
        }
    }

    private static StringRequest newStringRequest(String url, Response.Listener listener, Response.ErrorListener errorListener) {
        // A StringRequest built from a URL and two listeners uses GET; null is returned when the
        // Volley flag is off.
        Logger.d("Volley|SafeDK: Call> Lcom/android/volley/toolbox/StringRequest;-><init>(Ljava/lang/String;Lcom/android/volley/Response$Listener;Lcom/android/volley/Response$ErrorListener;)V");
        if (DexBridge.isSDKEnabled("com.android.volley")) {
            StartTimeStats.getInstance().startMeasure("com.android.volley", "Lcom/android/volley/toolbox/StringRequest;-><init>(Ljava/lang/String;Lcom/android/volley/Response$Listener;Lcom/android/volley/Response$ErrorListener;)V");
            StringRequest request = new StringRequest(url, listener, errorListener);
            StartTimeStats.getInstance().stopMeasure("Lcom/android/volley/toolbox/StringRequest;-><init>(Ljava/lang/String;Lcom/android/volley/Response$Listener;Lcom/android/volley/Response$ErrorListener;)V");
            return request;
        }
        return null;
    }

    private boolean callSuperDispatchKeyEvent(KeyEvent event) {
        // Returns false without calling the superclass when the "com.apptentive" flag is off, so
        // the key event then goes unhandled.
        Logger.d("Apptentive|SafeDK: Call> Lco/dorrilia/tmz/view/generic/BaseActivity;->dispatchKeyEvent(Landroid/view/KeyEvent;)Z");
        if (DexBridge.isSDKEnabled("com.apptentive")) {
            StartTimeStats.getInstance().startMeasure("com.apptentive", "Lco/dorrilia/tmz/view/generic/BaseActivity;->dispatchKeyEvent(Landroid/view/KeyEvent;)Z");
            boolean handled = super.dispatchKeyEvent(event);
            StartTimeStats.getInstance().stopMeasure("Lco/dorrilia/tmz/view/generic/BaseActivity;->dispatchKeyEvent(Landroid/view/KeyEvent;)Z");
            return handled;
        }
        return false;
    }

    private boolean callSuperOnCreateOptionsMenu(Menu menu) {
        // The superclass result is returned here but ignored by onCreateOptionsMenu.
        Logger.d("Apptentive|SafeDK: Call> Lco/dorrilia/tmz/view/generic/BaseActivity;->onCreateOptionsMenu(Landroid/view/Menu;)Z");
        if (DexBridge.isSDKEnabled("com.apptentive")) {
            StartTimeStats.getInstance().startMeasure("com.apptentive", "Lco/dorrilia/tmz/view/generic/BaseActivity;->onCreateOptionsMenu(Landroid/view/Menu;)Z");
            boolean created = super.onCreateOptionsMenu(menu);
            StartTimeStats.getInstance().stopMeasure("Lco/dorrilia/tmz/view/generic/BaseActivity;->onCreateOptionsMenu(Landroid/view/Menu;)Z");
            return created;
        }
        return false;
    }

    private void callSuperOnCreate(Bundle bundle) {
        // onCreate only reaches this when the "com.apptentive" flag was enabled, so the superclass
        // onCreate normally runs here; if the flag changed in between, it would be skipped.
        Logger.d("Apptentive|SafeDK: Call> Lco/dorrilia/tmz/view/generic/BaseActivity;->onCreate(Landroid/os/Bundle;)V");
        if (DexBridge.isSDKEnabled("com.apptentive")) {
            StartTimeStats.getInstance().startMeasure("com.apptentive", "Lco/dorrilia/tmz/view/generic/BaseActivity;->onCreate(Landroid/os/Bundle;)V");
            super.onCreate(bundle);
            StartTimeStats.getInstance().stopMeasure("Lco/dorrilia/tmz/view/generic/BaseActivity;->onCreate(Landroid/os/Bundle;)V");
        }
    }

    private void callSuperOnPause() {
        // The superclass pause is skipped when the "com.apptentive" flag is off; onPause still
        // tears down the Cast listeners.
        Logger.d("Apptentive|SafeDK: Call> Lco/dorrilia/tmz/view/generic/BaseActivity;->onPause()V");
        if (DexBridge.isSDKEnabled("com.apptentive")) {
            StartTimeStats.getInstance().startMeasure("com.apptentive", "Lco/dorrilia/tmz/view/generic/BaseActivity;->onPause()V");
            super.onPause();
            StartTimeStats.getInstance().stopMeasure("Lco/dorrilia/tmz/view/generic/BaseActivity;->onPause()V");
        }
    }

    private void callSuperOnResume() {
        // Called last in onResume, after all Cast registration.
        Logger.d("Apptentive|SafeDK: Call> Lco/dorrilia/tmz/view/generic/BaseActivity;->onResume()V");
        if (DexBridge.isSDKEnabled("com.apptentive")) {
            StartTimeStats.getInstance().startMeasure("com.apptentive", "Lco/dorrilia/tmz/view/generic/BaseActivity;->onResume()V");
            super.onResume();
            StartTimeStats.getInstance().stopMeasure("Lco/dorrilia/tmz/view/generic/BaseActivity;->onResume()V");
        }
    }

    static {
        // Class initialisation only logs and times the empty initStatics call when the
        // "com.apptentive" flag is enabled.
        Logger.d("Apptentive|SafeDK: Execution> Lco/dorrilia/tmz/view/gcast/BaseGCastActivity;-><clinit>()V");
    	    if (DexBridge.isSDKEnabled("com.apptentive")) {
			final StartTimeStats startTimeStats = StartTimeStats.getInstance();
			startTimeStats.startMeasure("com.apptentive", "Lco/dorrilia/tmz/view/gcast/BaseGCastActivity;-><clinit>()V");
			initStatics();
			startTimeStats.stopMeasure("Lco/dorrilia/tmz/view/gcast/BaseGCastActivity;-><clinit>()V");
		}
	}

	/**
	 * Entry point for creation. With the "com.apptentive" flag off, only the superclass onCreate
	 * runs and the activity finishes at once, with no Cast setup. Otherwise the launching intent
	 * is passed to LocationBridge and onCreateGCast runs inside timing calls, reaching the
	 * superclass onCreate through callSuperOnCreate.
	 */
	@Override
	protected void onCreate(Bundle bundle) {
    	    Logger.d("Apptentive|SafeDK: Execution> Lco/dorrilia/tmz/view/gcast/BaseGCastActivity;->onCreate(Landroid/os/Bundle;)V");
    	    if (!DexBridge.isSDKEnabled("com.apptentive")) {
			super.onCreate(bundle);
			// finish() after super.onCreate closes the activity without calling onCreateGCast.
			finish();
			return;
		}

		    LocationBridge.monitorLocationAccess("com.apptentive", getIntent(), "onCreate");
			final StartTimeStats startTimeStats = StartTimeStats.getInstance();
			startTimeStats.startMeasure("com.apptentive", "Lco/dorrilia/tmz/view/gcast/BaseGCastActivity;->onCreate(Landroid/os/Bundle;)V");
			// onCreateGCast calls the superclass onCreate itself, so it must not be called again
			// here.
			onCreateGCast(bundle);
			startTimeStats.stopMeasure("Lco/dorrilia/tmz/view/gcast/BaseGCastActivity;->onCreate(Landroid/os/Bundle;)V");
	}
}
