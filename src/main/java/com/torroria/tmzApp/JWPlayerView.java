/*
 * Turns a JavaScript playlist array into JW Player playlist items and hosts the native player
 * inside a React Native view. setPlaylist converts each entry with getPlaylistItem (the first one
 * via enrichWithAdSchedule) into mPlayList, then setupPlayer builds the config from the first
 * entry, destroys any old player, creates a new one, registers this view as its listener through
 * setupPlayerView and loads the list. The adSchedule field is shared state: enrichWithAdSchedule
 * or resolve fill it, and onBeforePlay plays its first tag as an IMA ad and then clears it. Before
 * the next item plays, onBeforeNextPlaylistItem stores the player's decision and sends an event to
 * JavaScript, and resolve later completes that decision. Player events reach JavaScript through
 * RCTEventEmitter on this view's id.
 */
package com.torroria.tmzApp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.appgoalz.rnjwplayer.RNJWPlayer;
import com.appgoalz.rnjwplayer.RNJWPlayerView;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.facebook.react.util.RNLog;
import com.longtailvideo.jwplayer.configuration.PlayerConfig;
import com.longtailvideo.jwplayer.configuration.RelatedConfig;
import com.longtailvideo.jwplayer.configuration.SkinConfig;
import com.longtailvideo.jwplayer.events.BeforePlayEvent;
import com.longtailvideo.jwplayer.events.CustomButtonClickEvent;
import com.longtailvideo.jwplayer.events.FirstFrameEvent;
import com.longtailvideo.jwplayer.events.ReadyEvent;
import com.longtailvideo.jwplayer.events.listeners.VideoPlayerEvents;
import com.longtailvideo.jwplayer.events.listeners.VideoPlayerEvents.PlaylistItemCallbackListener;
import com.longtailvideo.jwplayer.events.listeners.VideoPlayerEvents.PlaylistItemCallbackListener.PlaylistItemDecision;
import com.longtailvideo.jwplayer.fullscreen.FullscreenHandler;
import com.longtailvideo.jwplayer.media.ads.AdBreak;
import com.longtailvideo.jwplayer.media.ads.AdSource;
import com.longtailvideo.jwplayer.media.captions.Caption;
import com.longtailvideo.jwplayer.media.captions.CaptionType;
import com.longtailvideo.jwplayer.media.playlists.MediaSource;
import com.longtailvideo.jwplayer.media.playlists.PlaylistItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class JWPlayerView extends RNJWPlayerView implements VideoPlayerEvents.OnCustomButtonClickListener, PlaylistItemCallbackListener {

    public JWPlayerView(ThemedReactContext context, ReactApplicationContext appContext) {
        super(context, appContext);
    }

    String customStyle;
    /**
     * Pending ad schedule; only its first entry's "tag" is used, and onBeforePlay clears it after
     * each play attempt.
     */
    ReadableArray adSchedule = null;
    /**
     * Set only after the fullscreen handler has actually moved the player into or out of the root
     * view; onDestroy reads it to decide whether to exit fullscreen.
     */
    boolean isFullscreen = false;
    /**
     * PlaylistItem list rebuilt by setPlaylist and passed to the player's load call in
     * setupPlayer.
     */
    List mPlayList = null;
    /**
     * Decision held between onBeforeNextPlaylistItem and resolve; null means no next-item decision
     * is pending.
     */
    PlaylistItemDecision itemUpdatePromise = null;
    Activity mActivity;
    private final ViewGroup mRootView;

    {
        // Runs after the superclass constructor and before this constructor's body, and expects
        // getActivity() to return an Activity, since findViewById is called on it directly; the
        // content root found here is where the player goes in fullscreen.
        mActivity = getActivity();
        mRootView = mActivity.findViewById(android.R.id.content);
    }

    /**
     * Each plain string key that is absent becomes an empty string, while startTime stays null and
     * is then never set on the item.
     */
    @Override
    public PlaylistItem getPlaylistItem(ReadableMap item) {
        String recommendations = "";
        if (item.hasKey("recommendations")) {
            recommendations = item.getString("recommendations");
        }
        String file = "";
        if (item.hasKey("file")) {
            file = item.getString("file");
        }
        String title = "";
        if (item.hasKey("title")) {
            title = item.getString("title");
        }
        String desc = "";
        if (item.hasKey("desc")) {
            desc = item.getString("desc");
        }
        String image = "";
        if (item.hasKey("image")) {
            image = item.getString("image");
        }
        String mediaId = "";
        if (item.hasKey("mediaId")) {
            mediaId = item.getString("mediaId");
        }
        Double startTime = null;
        if (item.hasKey("startTime")) {
            startTime = item.getDouble("startTime");
        }
        // Create a collection for MediaSource objects.
        List<MediaSource> sources = new ArrayList<>();

        if (item.hasKey("sources")) {
            ReadableArray mediaSources = item.getArray("sources");
            if (mediaSources != null) {
                for (int i = 0; i < mediaSources.size(); i++) {
                    ReadableMap mediaSource = mediaSources.getMap(i);

                    // Source entries with no "file" are dropped, so a three-entry array where one
                    // lacks "file" yields two MediaSources.
                    if (!mediaSource.hasKey("file")) continue;

                    String mediaSourceFile = mediaSource.getString("file");
                    // A source without its own label takes the item title, e.g. title "Clip" and
                    // source {file:"a.m3u8"} give a source labelled "Clip".
                    String mediaSourceLabel = mediaSource.hasKey("label") ? mediaSource.getString("label") : title;
                    // Create a new MediaSource and add it to our collection.
                    MediaSource source = new MediaSource.Builder()
                            .file(mediaSourceFile)
                            .isdefault(false)
                            .label(mediaSourceLabel)
                            .build();
                    sources.add(source);
                }
            }
        }

        // Create a collection for Caption objects.
        List<Caption> tracks = new ArrayList<>();

        if (item.hasKey("tracks")) {
            ReadableArray captions = item.getArray("tracks");
            if (captions != null) {
                for (int i = 0; i < captions.size(); i++) {
                    ReadableMap caption = captions.getMap(i);

                    // Caption entries with no "file" are dropped the same way; each kept one
                    // becomes a non-default CAPTIONS track.
                    if (!caption.hasKey("file")) continue;

                    String captionFile = caption.getString("file");
                    String captionLabel = caption.getString("label");

                    // Create a new Caption and add it to our collection.
                    Caption track = new Caption(captionFile, CaptionType.CAPTIONS, captionLabel, false);
                    tracks.add(track);
                }
            }
        }

        PlaylistItem playListItem = new PlaylistItem.Builder()
                .description(desc)
                .file(file)
                .image(image)
                .mediaId(mediaId)
                .recommendations(recommendations)
                .sources(sources)
                .tracks(tracks)
                .title(title)
                .build();

        if (startTime != null) {
            playListItem.setStartTime(startTime);
        }
        return playListItem;
    }

    /**
     * Adds a pre-roll IMA ad built from the first "tag" in the item's adSchedule. It attaches the
     * ad to the item only when the item has no recommendations; otherwise the schedule stays in
     * the field for onBeforePlay.
     */
    private PlaylistItem enrichWithAdSchedule(ReadableMap item) {
        PlaylistItem playListItem = getPlaylistItem(item);
        ReadableArray adSchedule = null;
        if (item.hasKey("adSchedule")) {
            adSchedule = item.getArray("adSchedule");
        }
        List<AdBreak> adScheduleList = new ArrayList<>();
        // An absent or empty adSchedule leaves both the item and the field untouched.
        if (adSchedule != null && adSchedule.size() > 0) {
            this.adSchedule = adSchedule;
            String recommendations = "";
            if (item.hasKey("recommendations")) {
                recommendations = item.getString("recommendations");
            }
            // With no recommendations the ad goes straight onto the item as its schedule, so the
            // field is cleared and onBeforePlay does not play it a second time.
            if (recommendations == null || recommendations.isEmpty()) {

                String[] tag = {adSchedule.getMap(0).getString("tag")};
                AdSource adSource = AdSource.IMA;
                AdBreak adBreak = new AdBreak("pre", adSource, tag);
                adScheduleList.add(adBreak);
                playListItem.setAdSchedule(adScheduleList);
                this.adSchedule = null;
            }
        }
        return playListItem;
    }

    /**
     * Held per instance of this view. An equal array given again to the same view skips the
     * rebuild.
     */
    ReadableArray playlist;


    /**
     * Builds the playlist and player only once per view: when a player already exists with a
     * configured file, the call just restarts playback if autostart is on and returns. An empty
     * array is ignored.
     */
    @Override
    public void setPlaylist(ReadableArray items) {
        if (mPlayer != null && mPlayer.getConfig().getFile() != null) {
            if (mPlayer.getConfig().getAutostart()) {
                mPlayer.play();
            }
            return;
        }
        if (items.size() > 0) {
            // Each array is wrapped in a one-element array, so deepEquals compares playlist and
            // items through ReadableArray's own equality; the first call compares against null and
            // always rebuilds.
            if (!Arrays.deepEquals(new ReadableArray[]{playlist}, new ReadableArray[]{items})) {
                playlist = items;
                mPlayList = new ArrayList<>();

                for (int i = 0; playlist.size() > i; i++) {
                    try {
                        ReadableMap item = playlist.getMap(i);

                        PlaylistItem playListItem;
                        // Only index 0 goes through enrichWithAdSchedule, so only the first item
                        // can carry the pre-roll ad.
                        if (i > 0) {
                            playListItem = getPlaylistItem(item);
                            mPlayList.add(playListItem);
                        } else {
                            playListItem = enrichWithAdSchedule(item);
                            mPlayList.add(playListItem);
                        }
                    } catch (Exception ex) {
                        // Items that fail to parse are skipped.
                    }
                }

                // The player config (autostart, nextUpOffset, recommendations) comes from the
                // first map of the input, even if that entry failed to parse above.
                try {
                    ReadableMap itemMap = playlist.getMap(0);
                    setupPlayer(itemMap);
                } catch (Exception ex) {
                    Utils.recordAndLogException(ex, (ls, sr) -> RNLog.e(getCurrentContext(), "setupPlayer error: " + sr));
                }
            }
        }


    }

    /**
     * Completes the decision stored by onBeforeNextPlaylistItem and does nothing when none is
     * pending. A null map lets the next item play unchanged. Otherwise the map replaces that item,
     * and its adSchedule, which may be null, is stored for onBeforePlay. If building the item
     * throws, playback continues unchanged. In every branch the decision is cleared, so a second
     * call is a no-op.
     */
    public void resolve(ReadableMap playlistUpdateItem) {
        if(itemUpdatePromise == null) return;
        if (playlistUpdateItem == null) {
            itemUpdatePromise.continuePlayback();
            itemUpdatePromise = null;
            return;
        }

        try {
            ReadableArray adSchedule = null;
            if (playlistUpdateItem.hasKey("adSchedule")) {
                adSchedule = playlistUpdateItem.getArray("adSchedule");
            }
            this.adSchedule = adSchedule;
            PlaylistItem item = getPlaylistItem(playlistUpdateItem);
            itemUpdatePromise.modify(item);
        } catch (Exception ex) {
            itemUpdatePromise.continuePlayback();
            Utils.recordAndLogException(ex, (ls, sr) -> RNLog.e(getCurrentContext(), "resolve error: " + sr));
        }
        itemUpdatePromise = null;
    }

    /**
     * Seeks ten seconds past the current position, e.g. 42.5 becomes 52.5; onReady adds the button
     * that triggers this.
     */
    @Override
    public void onCustomButtonClick(CustomButtonClickEvent customButtonClickEvent) {
        double currentSec = this.mPlayer.getPosition();
        double toSeek = currentSec + 10;
        this.mPlayer.seek(toSeek);
    }

    @Override
    public void onBeforeNextPlaylistItem(PlaylistItemDecision decision, PlaylistItem item, int nextIndex) {
        WritableMap event = Arguments.createMap();
        event.putString("message", "onBeforeNextPlaylistItem");
        event.putInt("index", nextIndex);
        event.putString("playlistItem", item.toJson().toString());
        ReactContext reactContext = getCurrentContext();
        reactContext.getJSModule(RCTEventEmitter.class).receiveEvent(getId(), "topBeforeNextPlaylistItem", event);
        itemUpdatePromise = decision;
    }

    /**
     * After the superclass handling, plays the stored schedule's first tag as an IMA ad. The field
     * is cleared after the try block, so the ad is attempted at most once even if playAd throws.
     */
    @Override
    public void onBeforePlay(BeforePlayEvent beforePlayEvent) {
        try {
            super.onBeforePlay(beforePlayEvent);
            if (adSchedule != null && adSchedule.size() > 0) {
                String[] tag = {adSchedule.getMap(0).getString("tag")};
                AdSource adSource = AdSource.IMA;
                AdBreak adBreak = new AdBreak("pre", adSource, tag);
                mPlayer.playAd(adSource, adBreak.getTag()[0]);
            }
        } catch (Exception ex) {
            Utils.recordAndLogException(ex, (ls, sr) -> RNLog.e(getCurrentContext(), "onBeforePlay error: " + sr));
        }
        adSchedule = null;
    }

    @Override
    public void onFirstFrame(FirstFrameEvent firstFrameEvent) {
        WritableMap event = Arguments.createMap();
        event.putString("message", "onFirstFrame");
        ReactContext reactContext = getCurrentContext();
        reactContext.getJSModule(RCTEventEmitter.class).receiveEvent(getId(), "topFirstFrame", event);
    }

    @Override
    public void onReady(ReadyEvent readyEvent) {
        WritableMap event = Arguments.createMap();
        event.putString("message", "onPlayerReady");
        ReactContext reactContext = getCurrentContext();
        reactContext.getJSModule(RCTEventEmitter.class).receiveEvent(getId(), "topOnPlayerReady", event);
        // Adds the 10 seconds forward button
        this.mPlayer.addButton("", "10 seconds forward", JWPlayerView.this,  "ffBtn", "tmz-ff-btn");

    }

    @Override
    public void setupPlayerView(Boolean isAutostart) {
        if (this.mPlayer == null) return;

        this.mPlayer.addOnReadyListener(this);
        this.mPlayer.addOnPlayListener(this);
        this.mPlayer.addOnPauseListener(this);
        this.mPlayer.addOnCompleteListener(this);
        this.mPlayer.addOnIdleListener(this);
        this.mPlayer.addOnErrorListener(this);
        this.mPlayer.addOnSetupErrorListener(this);
        this.mPlayer.addOnBufferListener(this);
        this.mPlayer.addOnTimeListener(this);
        this.mPlayer.addOnPlaylistListener(this);
        this.mPlayer.addOnPlaylistItemListener(this);
        this.mPlayer.addOnPlaylistCompleteListener(this);
        this.mPlayer.addOnFirstFrameListener(this);
        this.mPlayer.addOnControlsListener(this);
        this.mPlayer.addOnControlBarVisibilityListener(this);
        this.mPlayer.addOnDisplayClickListener(this);
        this.mPlayer.addOnFullscreenListener(this);
        this.mPlayer.addOnSeekListener(this);
        this.mPlayer.addOnSeekedListener(this);
        this.mPlayer.addOnBeforePlayListener(this);
        this.mPlayer.addOnBeforeCompleteListener(this);
        this.mPlayer.addOnAdPlayListener(this);
        this.mPlayer.addOnAdPauseListener(this);



        this.mPlayer.setFullscreenHandler(new FullscreenHandler() {
            private View mDecorView;
            // Captures the player's parent when the handler is built; onFullscreenRequested reads
            // it again before moving the player.
            ViewGroup mPlayerContainer = (ViewGroup) JWPlayerView.this.mPlayer.getParent();


            /**
             * Called when the player is shown in full screen mode.
             * The player is moved into the Activity's root view with the following params:
             * <code>ViewGroup.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)</code>.
             */
            @Override
            public void onFullscreenRequested() {
                // The system UI is hidden, the player is taken out of its container and is then
                // added to the content root in a posted task, so the add happens in a later
                // message-queue pass. isFullscreen becomes true only if that add succeeds.
                if (JWPlayerView.this.mPlayer != null && mActivity != null) {

                    // Hiding system ui.
                    mDecorView = mActivity.getWindow().getDecorView();
                    mDecorView.setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

                    mPlayerContainer = (ViewGroup) JWPlayerView.this.mPlayer.getParent();
                    if (mPlayerContainer != null) {
                        mPlayerContainer.removeView(JWPlayerView.this.mPlayer);
                    }
                    mRootView.post(() -> {
                        // Adding the player to full screen
                        try {
                            mRootView.addView(JWPlayerView.this.mPlayer, new ViewGroup.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT));
                            isFullscreen = true;
                        } catch (Exception ex) {
                            Utils.recordAndLogException(ex, (ls, sr) -> RNLog.e(getCurrentContext(), "onFullscreenRequested error: " + sr));
                        }
                    });
                }
            }

            /**
             * Called when the player is taken out of full screen mode.
             * The player is moved back into its previous container.
             */
            @Override
            public void onFullscreenExitRequested() {
                // mDecorView is set only by onFullscreenRequested, so an exit request without a
                // prior fullscreen request does nothing.
                if (mPlayerContainer != null && JWPlayerView.this.mPlayer != null && mDecorView != null) {

                    // Restoring system ui.
                    mDecorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);

                    // Removing the player from fullscreen
                    mRootView.removeView(JWPlayerView.this.mPlayer);

                    // The player is re-added to the container it came from in a posted task,
                    // filling it, and is then laid out to the container's left, top, right and
                    // bottom values.
                    mPlayerContainer.post(() -> {

                        try {
                            mPlayerContainer.addView(JWPlayerView.this.mPlayer, new ViewGroup.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT));
                            JWPlayerView.this.mPlayer.layout(mPlayerContainer.getLeft(), mPlayerContainer.getTop(), mPlayerContainer.getRight(), mPlayerContainer.getBottom());
                            isFullscreen = false;
                        } catch (Exception ex) {
                            Utils.recordAndLogException(ex, (ls, sr) -> RNLog.e(getCurrentContext(), "onFullscreenExitRequested error: " + sr));
                        }
                    });
                }
            }

            /**
             * Exits fullscreen mode when the player is destroyed while in fullscreen.
             */
            @Override
            public void onDestroy() {
                if (JWPlayerView.this.isFullscreen) {
                    onFullscreenExitRequested();
                }
            }

            // Rotation, layout-flag and layout-param callbacks are deliberately left empty;
            // fullscreen is handled only by moving the view.
            @Override
            public void onAllowRotationChanged(boolean allowRotation) {
            }

            @Override
            public void setUseFullscreenLayoutFlags(boolean useFullScreenLayoutFlags) {
            }

            @Override
            public void updateLayoutParams(ViewGroup.LayoutParams params) {
            }

        });
    }

    /**
     * Removes the playlist-item callback and first-frame listener before the superclass destroys
     * the player; without a player nothing happens.
     */
    public void destroy() {
        if (mPlayer != null) {
            mPlayer.removePlaylistItemCallbackListener();
            mPlayer.removeOnFirstFrameListener(this);
            super.destroyPlayer();
        }
    }

    /**
     * Picks the React context when the view was created with a ThemedReactContext and the
     * application context otherwise; events and log messages go through it.
     */
    private ReactContext getCurrentContext() {
        Context context = getContext();
        if (context instanceof ThemedReactContext) {
            return getReactContext();
        } else {
            return getAppContext();
        }
    }

    /**
     * Builds a fresh player for the playlist already in mPlayList, so setPlaylist must fill that
     * list before calling this.
     */
    @SuppressLint("WrongConstant")
    private void setupPlayer(ReadableMap item) {
        SkinConfig skinConfig = new SkinConfig.Builder().build();
        // A non-empty customStyle replaces the default skin with getCustomSkinConfig's result.
        if (this.customStyle != null && !this.customStyle.isEmpty()) {
            skinConfig = this.getCustomSkinConfig(this.customStyle);
        }
        boolean autostart = false;
        if (item.hasKey("autostart")) {
            autostart = item.getBoolean("autostart");
        }
        // Defaults: no autostart and a next-up offset of -5 unless the item says otherwise.
        int nextUpOffset = -5;
        if (item.hasKey("nextUpOffset")) {
            nextUpOffset = item.getInt("nextUpOffset");
        }
        // Related content is configured only when the item has a recommendations key, with a zero
        // autoplay timer and both display and on-complete modes set to "none"; without the key the
        // config gets null.
        RelatedConfig relatedConfig = null;
        if (item.hasKey("recommendations")) {
            relatedConfig = new RelatedConfig.Builder()
                    .file(item.getString("recommendations"))
                    .autoPlayTimer(0)
                    .displayMode("none")
                    .onComplete("none")
                    .build();
        }

        PlayerConfig playerConfig = new PlayerConfig.Builder()
                .autostart(autostart)
                .controls(true)
                .displayDescription(false)
                .displayTitle(false)
                .nextUpDisplay(true)
                .nextUpOffset(nextUpOffset)
                .relatedConfig(relatedConfig)
                .repeat(false)
                .stretching("uniform")
                .skinConfig(skinConfig)
                .build();

        // The old player is destroyed before the new one is built so its listeners are removed
        // first.
        destroy();

        Activity activity = getCurrentContext().getCurrentActivity();
        // Uses the current Activity as the player's context when there is one, falling back to the
        // React context.
        Context actContext = activity == null ? getCurrentContext() : activity;

        this.mPlayer = new RNJWPlayer(actContext, playerConfig);
        this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.mPlayer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // The player enters fullscreen on landscape but does not leave it on portrait.
        this.mPlayer.fullScreenOnLandscape = true;
        this.mPlayer.exitFullScreenOnPortrait = false;

        this.mPlayer.addOnFirstFrameListener(this);
        this.mPlayer.setPlaylistItemCallbackListener(this);

        this.addView(this.mPlayer);

        setupPlayerView(false);

        if (item.hasKey("autostart")) {
            this.mPlayer.getConfig().setAutostart(item.getBoolean("autostart"));
        }

        // Loads the whole list; playback starts right away only when the first item asked for
        // autostart.
        this.mPlayer.load(this.mPlayList);

        if (autostart) {
            this.mPlayer.play();
        }
    }
}
