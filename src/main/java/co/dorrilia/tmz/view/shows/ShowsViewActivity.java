/*
 * Hosts a three-tab shows screen: a ViewPager of tab pages sits below a video area, and a primary
 * action (share) button straddles the bottom edge of that video area. Tab pages post
 * EventBusFragment events, and getData stores each tab's entity in _entities. setCurrentEntity
 * decides what the video area plays: a live article goes to the in-page VideoView, or to playLive
 * while a cast session is connected, and other content goes to the inherited player. The playback
 * flags (_isPlaying, _isPaused, _isFinished, _handleOnPlay, _currentVideoPosition) are shared by
 * the lifecycle methods, the MediaPlayer listeners and the CustomMediaController callbacks. Static
 * wrappers at the end gate library calls on DexBridge.isSDKEnabled and time them with
 * StartTimeStats.
 */
package co.dorrilia.tmz.view.shows;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import co.dorrilia.tmz.analytics.Omniture.Omniture;
import co.dorrilia.tmz.analytics.Omniture.OmnitureActions;
import co.dorrilia.tmz.analytics.Omniture.OmnitureStates;
import co.dorrilia.tmz.applicaiton.TMZApplication;
import co.dorrilia.tmz.data.model.entities.ArticleTMZLive;
import co.dorrilia.tmz.data.model.entities.Entity;
import co.dorrilia.tmz.data.model.entities.Video;
import co.dorrilia.tmz.data.service.listeners.TMZDataSource;
import co.dorrilia.tmz.view.animate.LoadingImageDrawable;
import co.dorrilia.tmz.view.generic.PrimaryActionActivity;
import co.dorrilia.tmz.view.helpers.primaryaction.ShareMenuConfiguration;
import co.dorrilia.tmz.view.kaltura.BaseKalturaPlayerActivity;
import co.dorrilia.utility.DisplayUtility;
import co.dorrilia.utility.FontManager;
import co.dorrilia.utility.Resource;
import co.dorrilia.utility.Utility;
import co.dorrilia.widgets.CustomFontButton;
import co.dorrilia.widgets.CustomMediaController;
import co.dorrilia.widgets.header.TabHeader;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.qualara.tmz.R;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.internal.partials.LocationBridge;
import com.safedk.android.utils.Logger;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ShowsViewActivity extends BaseKalturaPlayerActivity implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, CustomMediaController.MediaControllerListener, MediaPlayer.OnErrorListener, PrimaryActionActivity.PrimaryActionMenuListener {
    /**
     * Intent extra key that holds the tab index to open; onCreate finishes the activity when it is
     * absent, read as -1.
     */
    public static final String SECTION = "Section";

    ViewPager _viewPager;
    TabHeader _tabHeader;

    /**
     * These tab indexes are also ViewPager positions and indexes into _entities, and getTabName
     * maps them to labels.
     */
    public static final int SECTION_TMZ = 0;
    public static final int SECTION_TMZ_LIVE = 1;
    public static final int SECTION_TMZ_SPORTS = 2;

    /**
     * Starts from the intent extra and is then updated by the page-change listener; it decides the
     * share button's look and which share menu is configured.
     */
    int _showsSelectedTab;
    /**
     * One slot per tab, filled by SET_DATA events. A slot stays null until its tab reports, and
     * setCurrentEntity ignores null, so switching to such a tab keeps the previous video showing.
     */
    Entity<?, ?>[] _entities = new Entity[3];

    /**
     * Portrait video height in pixels, computed once. It also sets the pager's top margin and the
     * button's vertical position.
     */
    private int _videoHeight;
    /**
     * Top padding of the video container as read from the layout; zero means it has not been read
     * yet.
     */
    private int _videoPadding;
    private RelativeLayout _videoContainer;
    private VideoView _videoView;
    private ImageView _videoPlayButton;

    /**
     * Handed to the base player. It is visible for non-live content or while casting, and hidden
     * while the in-page VideoView plays a live stream.
     */
    private FrameLayout _playerViewContainer;

    /**
     * True only when the current entity is an ArticleTMZLive whose isLive() is true.
     */
    private boolean _isLive;
    private Entity<?, ?> _currentEntity;
    /**
     * Set by resumeVideo so that the controller's next onPlay resumes the VideoView; cleared by
     * onPrepared and pauseVideo.
     */
    private boolean _handleOnPlay;
    private int _currentVideoPosition;
    private boolean _isPlaying;
    private boolean _isPaused;
    private boolean _isFinished;
    /**
     * Created lazily by the first live playVideo(String) and set back to null by resetLiveVideo.
     * The controller and VideoView callbacks that use it without a null check are only registered
     * after it exists.
     */
    private CustomMediaController _mediaController;

    /**
     * Attached to the controller's full-screen control in onViewInitialized. It goes through the
     * gated wrapper, so it does nothing while the "com.apptentive" SDK is reported disabled.
     */
    private View.OnClickListener _onSelectFullScreen = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            ShowsViewActivity.safedk_ShowsViewActivity_toggleOrientation_e7211760876b76b5c74ef1059cb384b4(ShowsViewActivity.this);
        }
    };

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // without the com.apptentive SDK the screen closes right away
        if (!DexBridge.isSDKEnabled("com.apptentive")) {
            super.onCreate(savedInstanceState);
            finish();
            return;
        }
        LocationBridge.monitorLocationAccess("com.apptentive", getIntent(), "onCreate");

        super.onCreate(savedInstanceState);

        // Registration happens before the pager adapter is set, so events posted while the tab
        // pages are built can reach getData.
        ShowsViewActivity.safedk_EventBus_register_40b5a4582f9cf97c0bcc9ec9cdc19380(ShowsViewActivity.safedk_EventBus_getDefault_9688fa3bbfa0a1e7f0e8108e869be69c(), this); //register EventBus

        // A missing extra gives -1. The wrapper returns 0 for a null intent, which opens the first
        // tab.
        _showsSelectedTab = ShowsViewActivity.safedk_Intent_getIntExtra_97da7053a853e359d46ad61039c31a36(getIntent(), SECTION, -1);

        // finish() does not return here; the else branch is what skips the setup.
        if (_showsSelectedTab == -1)
            finish();
        else {
            setContent(Resource.inflate(this, R.layout.shows_page, getContentContainer()));

            _videoContainer = (RelativeLayout) findViewById(R.id.shows_page_video_container);
            _videoView = (VideoView) findViewById(R.id.video_player_view);
            _videoPlayButton = (ImageView) findViewById(R.id.video_player_play);
            _playerViewContainer = (FrameLayout) findViewById(R.id.player_container);

            // The live player is hidden and the playback flags are reset before any entity is
            // known. resetLiveVideo also leaves _mediaController null, so the first live stream
            // builds a new controller.
            hideLivePlayer();
            resetLiveVideo();

            setPlayerViewContainer(_playerViewContainer);

            // Must run after _videoContainer is found, because it reads that view's padding, and
            // before updateOrientation and the margin below, which both use _videoHeight.
            calculateVideoHeightAndPadding();

            updateOrientation(Utility.getOrientation() == Configuration.ORIENTATION_LANDSCAPE);
            _viewPager = (ViewPager) findViewById(R.id.shows_content_viewpager);
            // A limit of 5 is above the three section indexes, so no tab page is destroyed while
            // swiping between them.
            _viewPager.setOffscreenPageLimit(5);
            ((ViewGroup.MarginLayoutParams) _viewPager.getLayoutParams()).topMargin = _videoHeight + _videoPadding * 2;

            ShowsPagerAdapter showsPagerAdapter = new ShowsPagerAdapter(getFragmentManager());
            _viewPager.setAdapter(showsPagerAdapter);
            // Set before any listener is attached, so the initial selection fires no tab tracking;
            // the initial state is tracked explicitly below.
            _viewPager.setCurrentItem(_showsSelectedTab);

            // Analytics only: reports a tab action and a tab state on every page change.
            _viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    String tabName = getTabName(position);
                    Omniture.trackAction(new OmnitureActions.ShowsTabsAction(tabName + " Tab", tabName));
                    Omniture.trackState(new OmnitureStates.ShowsTabsState(tabName));
                }
            });

            Omniture.trackState(new OmnitureStates.ShowsTabsState(getTabName(_showsSelectedTab)));

            _tabHeader = (TabHeader) findViewById(R.id.header_tabs);
            _tabHeader.setButtons(showsPagerAdapter);

            // Header taps move the pager, and the pager listener below selects the header tab, so
            // both stay in step whichever one the user touches.
            _tabHeader.setOnButtonSelectedListener(new TabHeader.OnButtonSelectedListener() {
                @Override
                public void onButtonSelected(int index) {
                    _viewPager.setCurrentItem(index);
                }
            });
            _viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    _tabHeader.selectTab(position);
                    _showsSelectedTab = position;
                    // May pass null when that tab has not reported yet, in which case the current
                    // video is left as it is.
                    setCurrentEntity(_entities[position], false);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // Needed because the initial setCurrentItem ran before this listener existed.
            _tabHeader.selectTab(_showsSelectedTab);

            findViewById(R.id.shows_back_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShowsViewActivity.safedk_ShowsViewActivity_finish_8f68de986a51562a8a18ba7bda67da24(ShowsViewActivity.this);
                }
            });
            // Routes the primary action menu's open and close events to onMenuOpened and
            // onMenuClosed.
            setPrimaryActionMenuListener(this);

            ((TMZApplication) this.getApplication()).getTracker(TMZApplication.TrackerName.APP_TRACKER);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        GoogleAnalytics gAnalyticsInstance = ShowsViewActivity.safedk_GoogleAnalytics_getInstance_d23d00be1ffddd89788dcf13c243efbf(this);
        ShowsViewActivity.safedk_GoogleAnalytics_reportActivityStart_fb397d3a3858aebd2210837cbb32049b(gAnalyticsInstance, this);
    }

    @Override
    protected void onResume() {
        // Reads the flags that pauseVideo captured on the way out.
        resumeVideo();
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Captures the controller's position and state before the activity pauses.
        pauseVideo();
        super.onPause();
    }

    @Override
    protected void onStop() {
        GoogleAnalytics gAnalyticsInstance = ShowsViewActivity.safedk_GoogleAnalytics_getInstance_d23d00be1ffddd89788dcf13c243efbf(this);
        ShowsViewActivity.safedk_GoogleAnalytics_reportActivityStop_86ebf951a13c4966d19cb9151be46dc2(gAnalyticsInstance, this);

        // Stops a live stream on every stop. If it was playing and not paused, onResume later
        // calls VideoView.resume() to reopen it.
        stopLiveVideo();

        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Mirrors the early exit in onCreate, where nothing was registered.
        if (!DexBridge.isSDKEnabled("com.apptentive")) {
            super.onDestroy();
            return;
        }
        ShowsViewActivity.safedk_EventBus_unregister_4e66f1edf4c9ca64a6717f05ee533d84(ShowsViewActivity.safedk_EventBus_getDefault_9688fa3bbfa0a1e7f0e8108e869be69c(), this); //unregister EventBus
        ShowsViewActivity.safedk_EventBus_clearCaches_761843e7f59c40023cd8416b34f55e34();
        super.onDestroy();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        DexBridge.isSDKEnabled("com.apptentive");
        // Every touch is passed to DetectTouchUtils before normal dispatch.
        DetectTouchUtils.activityOnTouch(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button acts like back; every item is reported as handled by returning true.
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Re-lays out the video area and the system UI flags for the new orientation.
        updateOrientation(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
    }

    @Override
    protected void setHeaderBarLayout() {
        // The header bar is 107dp tall, and its overlay spacing is a negative 3dp.
        _headerBarLayout.setHeaderBar(this, R.layout.headerbar_shows_with_tabs, (int) Utility.toPixels(107));
        _headerBarLayout.setOverlayHeader(false);
        _headerBarLayout.setOverlaySpacing(-(int) Utility.toPixels(3));
    }

    @Override
    public int getPrimaryActionButtonResource() {
        // The Live tab uses the empty drawable because setPrimaryActionButtonText writes text onto
        // it.
        return _showsSelectedTab == SECTION_TMZ_LIVE ? R.drawable.share_red_empty : R.drawable.share_red;
    }

    @Override
    public RelativeLayout.LayoutParams setPrimaryActionButtonPosition(RelativeLayout.LayoutParams params) {
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // At 62.3333dp the button is about 187 px on a density-3 screen.
        params.height = params.width = (int) DisplayUtility.toPixels(62.3333f);
        //centre the button on the bottom edge of the video
        params.topMargin = _videoHeight - params.height / 2;
        params.rightMargin = (int) DisplayUtility.toPixels(11);

        return params;
    }
    @Override
    public void onMenuOpened() {
        // Keyed only on _isLive, so a non-live entity tracks joinUsState on any tab.
        if (_isLive)
            Omniture.trackState(OmnitureStates.beOnTvState);
        else
            Omniture.trackState(OmnitureStates.joinUsState);
    }

    @Override
    public void onMenuClosed() {
    }

    /**
     * On a cast connect or disconnect, the players are swapped and the current entity is reloaded
     * without autoplay.
     */
    @Override
    protected void onGCastConnectionChange(boolean isConnected) {
        super.onGCastConnectionChange(isConnected);
        togglePlayer(isConnected);
        if (_currentEntity != null)
            setCurrentVideo(_currentEntity, false);
    }

    @Subscribe
    public void getData(EventBusFragment eventBusFragment) {
        // 0: show the entity and play it, 1: store the entity of a tab
        switch (eventBusFragment.getCode()) {
            case EventBusFragment.SET_VIDEO:
                setCurrentEntity(eventBusFragment.getEntity(), true);
                break;
            case EventBusFragment.SET_DATA:
                _entities[eventBusFragment.getTab()] = eventBusFragment.getEntity();
                if (eventBusFragment.getTab() == _showsSelectedTab)
                    setCurrentEntity(eventBusFragment.getEntity(), false);
                break;
        }
    }

    /**
     * The live status is updated first because togglePlayer, setCurrentVideo and
     * configureSharingView all read _isLive. A null entity changes nothing.
     */
    final void setCurrentEntity(Entity<?, ?> entity, boolean autoPlay) {
        if (entity != null) {
            _currentEntity = entity;
            updateLiveStatus(_currentEntity);
            togglePlayer(isGCastConnected());
            setCurrentVideo(_currentEntity, autoPlay);
            configureSharingView(isLive());
        }
    }

    /**
     * The orientation layout is reapplied first. A live entity plays in-page, or through playLive
     * when casting. Any other entity plays its video from position 0, and nothing happens when it
     * has none.
     */
    private void setCurrentVideo(Entity<?, ?> entity, boolean autoPlay) {
        boolean landscape = Utility.getOrientation() == Configuration.ORIENTATION_LANDSCAPE;
        updateOrientation(landscape);

        if (isLive())
            if (!isGCastConnected())
                playLiveVideo(entity);
            else
                playLive((ArticleTMZLive) entity);
        else {
            Video video = getVideo(entity);
            if (video != null)
                playVideo(video, 0, autoPlay);
        }
    }

    /**
     * A Video is used as it is; any other entity gives its first featured video, or null when that
     * array is null or empty.
     */
    private Video getVideo(Entity<?, ?> entity) {
        if (entity instanceof Video)
            return (Video) entity;
        else {
            Video[] videos = entity.getAssets().getFeaturedVideo();
            return videos != null && videos.length > 0 ? videos[0] : null;
        }
    }

    private void togglePlayer(boolean isConnected) {
        // Casting or non-live content uses the inherited player and stops the live stream. A live
        // entity without casting hides that container, stops its video and shows the VideoView.
        if (isConnected || !isLive()) {
            hideLivePlayer();
            stopLiveVideo();
            _playerViewContainer.setVisibility(View.VISIBLE);
        } else {
            _playerViewContainer.setVisibility(View.INVISIBLE);
            stopVideo();
            showLivePlayer();
        }
    }

    /**
     * Landscape removes the container padding, stretches both players to the parent and hides the
     * header. Portrait restores the padding, the fixed _videoHeight and the header. _videoHeight
     * must already be computed, or the portrait height would be 0.
     */
    public void updateOrientation(boolean landscape) {
        if (_mediaController != null)
            _mediaController.setOrientation(landscape);

        setFullScreenMode(landscape);

        if (landscape) {
            _videoContainer.setPadding(0, 0, 0, 0);
            _videoView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            _playerViewContainer.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;

            _headerBarLayout.getHeaderBar().setVisibility(View.GONE);
        } else {
            _videoContainer.setPadding(0, _videoPadding, 0, 0);
            _videoView.getLayoutParams().height = _videoHeight;
            _playerViewContainer.getLayoutParams().height = _videoHeight;

            _headerBarLayout.getHeaderBar().setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only the six immersive and full-screen flags are set or cleared; every other visibility bit
     * is written back as it was found.
     */
    private void setFullScreenMode(boolean on) {
        int systemUiVisibility = getWindow().getDecorView().getSystemUiVisibility();

        int newUiOptions =  systemUiVisibility;
        if (on) {
            newUiOptions |=
                View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        }
        else {
            newUiOptions &=
                ~View.SYSTEM_UI_FLAG_FULLSCREEN
                & ~View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                & ~View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                & ~View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                & ~View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                & ~View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        }

        getWindow().getDecorView().setSystemUiVisibility(newUiOptions);
    }

    /**
     * The parameter is the caller's isLive(). On the Live tab, both the menu and the button text
     * depend on whether the show is on air; other tabs get a plain share menu with no text.
     */
    private void configureSharingView(boolean isLive) {
        if (_showsSelectedTab == SECTION_TMZ_LIVE) {
            setPrimaryActionMenu(isLive ? "Be on TV" : "Join us", Resource.string(isLive ? R.string.share_tmz_shows_live: R.string.share_tmz_shows_not_live), isLive ? ShareMenuConfiguration.TMZ_LIVE_ON_AIR : ShareMenuConfiguration.TMZ_LIVE_OFF_AIR);
            setPrimaryActionButtonText(isLive ? "Be on\nTV!" : "Join\nus!");
        } else
            setPrimaryActionMenu("Share", null, ShareMenuConfiguration.DEFAULT_TYPES);
    }

    private void setPrimaryActionButtonText(String text) {
        CustomFontButton button = getPrimaryActionButton();
        // Bold monospace at 12dip, upper case, black, nudged down 3dp, so the two-line label fits
        // on the round button.
        button.setTypeface(FontManager.getFont(R.string.liberation_mono_bold), Typeface.BOLD);
        button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        button.setAllCaps(true);
        button.setTextColor(Color.BLACK);
        button.setText(text);
        button.setPadding(0, (int) DisplayUtility.toPixels(3), 0, 0);
    }

    /**
     * Uses the screen height in landscape and the width in portrait, so the base is the portrait
     * width either way, scaled by the video_preview_image factor. For example, a 1080 px width
     * with a factor of 0.5 gives 540. Zero checks make each value computed once.
     */
    private void calculateVideoHeightAndPadding() {
        if (_videoHeight == 0)
            _videoHeight = (int) ((Utility.getOrientation() == Configuration.ORIENTATION_LANDSCAPE ? DisplayUtility.getScreenHeight() : DisplayUtility.getScreenWidth()) * Resource.floatingPoint(R.dimen.video_preview_image));
        if (_videoPadding == 0)
            _videoPadding = _videoContainer.getPaddingTop();
    }

    /**
     * In landscape the first back press only requests portrait; a second press leaves. The
     * controller's tracking is stopped first on every press.
     */
    @Override
    public void onBackPressed() {
        if (_mediaController != null)
            _mediaController.stopTrackingOmniture();

        if (setPortraitMode())
            return;

        super.onBackPressed();
    }

    @Override
    protected void initialize(TMZDataSource tmzDataSource, boolean isSubscriptionApp) {

    }

    @Override
    public void onToggleControls(boolean isVisible) {
    }

    @Override
    public void onViewInitialized() {
        // Runs once the controller's layout exists, which is the earliest point where the
        // full-screen control can be found.
        _mediaController.getField(R.id.mctrlFullscreen).setOnClickListener(_onSelectFullScreen);
    }

    @Override
    public void onRestarted() {
        // The controller restarted playback, so the flags and the saved position are taken from
        // it.
        _isPlaying = true;
        _isPaused = false;
        _currentVideoPosition = _mediaController.getCurrentPosition();
    }

    @Override
    public void onPlay() {
        // Only acts after resumeVideo has armed _handleOnPlay; otherwise the controller's own play
        // handling is left alone.
        if (_handleOnPlay) {
            _isPaused = false;
            _videoView.resume();
        }
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // Clears the resume arming. When nothing is meant to play, the prepared stream stays idle.
        _handleOnPlay = false;
        Utility.log("JUST CALLED ON onPrepared "+_isPlaying);
        if (!_isPlaying)
            return;
        Utility.log("JUST CALLED ON onPrepared");
        // Removes the loading background set in playVideo(String), then either restores the paused
        // position or starts playing.
        Utility.setBackground(_videoView, null);
        _videoView.setVisibility(View.VISIBLE);
        if (_isPaused)
            _mediaController.pause(_currentVideoPosition);
        else
            _mediaController.play();
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Marks playback over so that a later resume does not restart it, and tells the controller
        // the video ended.
        _isPlaying = false;
        _mediaController.onVideoEnd(true);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Shows black over the failed stream, stops it and returns to portrait. Returning false
        // makes MediaPlayer also call onCompletion.
        ColorDrawable bgColor = new ColorDrawable();
        bgColor.setColor(Color.BLACK);
        Utility.setBackground(_videoView, bgColor);
        _videoView.stopPlayback();
        setPortraitMode();
        return false;
    }

    private void showLivePlayer() {
        _videoView.setVisibility(View.VISIBLE);
        _videoPlayButton.setVisibility(View.VISIBLE);
    }

    private void hideLivePlayer() {
        _videoView.setVisibility(View.INVISIBLE);
        _videoPlayButton.setVisibility(View.INVISIBLE);
    }

    private void updateLiveStatus(Entity<?, ?> entity) {
        // Plain articles and off-air live articles both give false.
        _isLive = entity instanceof ArticleTMZLive &&
                ((ArticleTMZLive) entity).isLive();
    }


    private boolean isLive() {
        return _isLive;
    }

    /**
     * Resets the flags to a finished, stopped state and drops the controller, so the next live
     * stream creates and wires a fresh one.
     */
    private void resetLiveVideo() {
        _currentVideoPosition = 0;
        _isPlaying = false;
        _isPaused = false;
        _isFinished = true;
        _mediaController = null;
    }

    private void playLiveVideo(Entity<?, ?> entity) {
        // With no stream URL the VideoView is hidden instead of played.
        String path = getVideoPath(entity);
        if (!Utility.isNullOrEmpty(path))
            playVideo(path);
        else
            _videoView.setVisibility(View.INVISIBLE);
    }

    /**
     * Only an on-air ArticleTMZLive yields a URL. Its m3u8 value may still be null; that case is
     * logged and returned, and playLiveVideo then hides the view.
     */
    private String getVideoPath(Entity<?, ?> entity) {
        if (entity instanceof ArticleTMZLive) {
            ArticleTMZLive liveEntity = (ArticleTMZLive) entity;
            if (liveEntity.isLive()) {
                String m3U8 = liveEntity.getAdditionalProperties().getM3U8();
                if (m3U8 == null) {
                    Utility.log("TMZ LIVE ERROR: isLive but m3u8 == null");
                }
                return m3U8;
            }
        }

        return null;
    }

    private void playVideo(String videoPath) {
        // Does nothing unless the current entity is live on air.
        if (_isLive) {
            // This loading background stays until onPrepared clears it.
            ColorDrawable bgColor = new LoadingImageDrawable();
            bgColor.setColor(Color.BLACK);
            Utility.setBackground(_videoView, bgColor);

            _currentVideoPosition = 0;
            _isPlaying = true;
            _isPaused = false;
            // The controller and the three listeners are wired only once; on later streams a
            // visible controller is just hidden.
            if (_mediaController == null) {
                _mediaController = new CustomMediaController(this);
                _mediaController.setViewListener(this);
                _mediaController.setLayout(R.layout.shows_media_controller);
                _videoView.setMediaController(_mediaController);
                _videoView.setOnPreparedListener(this);
                _videoView.setOnCompletionListener(this);
                _videoView.setOnErrorListener(this);
            } else if (_mediaController.isShowing())
                _mediaController.hide(true);

            // Scrubbing is turned off for the live stream.
            _mediaController.setIsScrubberEnabled(false);


            Uri uri = Uri.parse(videoPath);
            _videoView.setVideoURI(uri);
        }
    }

    private void pauseVideo() {
        // Snapshots the position and the paused and finished states so that onPrepared and
        // resumeVideo can restore them.
        if (_isLive && _mediaController != null) {
            _currentVideoPosition = _mediaController.getCurrentPosition();
            _isPaused = _mediaController.isPaused();
            _isFinished = _mediaController.isFinished();
            _handleOnPlay = false;
        }
    }

    private void resumeVideo() {
        // A stream that was playing resumes at once. A finished stream shows the controller and
        // waits for onPlay. Any other case only arms onPlay.
        if (_isLive) {
            if (_isPlaying && !_isPaused)
                _videoView.resume();
            else if (_isFinished && _mediaController != null) {
                _mediaController.show();
                _handleOnPlay = true;
            } else
                _handleOnPlay = true;
        }
    }

    private void stopLiveVideo() {
        if (_isLive)
            _videoView.stopPlayback();
    }

    public void toggleOrientation() {
        // Requests the opposite of the current configuration; sensor landscape allows either
        // landscape rotation.
        boolean isDevicePortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        setRequestedOrientation(isDevicePortrait ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public boolean setPortraitMode() {
        // True when the device is not in portrait, in which case portrait is requested; callers
        // use true to mean the orientation change replaced their normal action.
        boolean isPortrait = getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT;
        if (isPortrait) {
            toggleOrientation();
        }
        return isPortrait;
    }

    /**
     * Tracks one selected object, compared by reference, together with the views currently showing
     * its indicator.
     */
    public static class ShowSelector {
        Object _currentSelectedData;
        ArrayList<View> _currentIndicator = new ArrayList<>();

        ShowSelector() {
        }

        /**
         * Hides every registered indicator and forgets them.
         */
        void hideAllIndicators() {
            for (int i = 0; i < _currentIndicator.size(); i++) {
                _currentIndicator.get(i).setVisibility(View.GONE);
            }
            _currentIndicator.clear();
        }

        /**
         * Returns true only for a different object, and clears the old indicators before
         * switching.
         */
        boolean setSelectedData(Object movie) {
            boolean isChanged = _currentSelectedData != movie;
            if (isChanged) {
                hideAllIndicators();
                _currentSelectedData = movie;
            }
            return isChanged;
        }

        /**
         * Shows the view and registers it when it belongs to the selection; otherwise hides it and
         * unregisters it.
         */
        void updateSelector(View v, Object movie) {
            if (_currentSelectedData == movie) {
                v.setVisibility(View.VISIBLE);
                _currentIndicator.add(v);
            } else {
                v.setVisibility(View.GONE);
                _currentIndicator.remove(v);
            }
        }
    }

    /**
     * Labels for analytics, with null for any other position.
     */
    final String getTabName(int position) {
        switch (position) {
            case SECTION_TMZ_SPORTS:
                return "TMZ Sports";
            case SECTION_TMZ_LIVE:
                return "TMZ Live";
            case SECTION_TMZ:
                return "TMZ";
            default:
                return null;
        }
    }

    /**
     * Each static wrapper logs the call. When DexBridge reports its SDK disabled, it returns
     * without making the call; otherwise it wraps the real call in StartTimeStats start and stop
     * measurements.
     */
    public static void safedk_ShowsViewActivity_toggleOrientation_e7211760876b76b5c74ef1059cb384b4(ShowsViewActivity activity) {
        Logger.d("Apptentive|SafeDK: Call> Lco/dorrilia/tmz/view/shows/ShowsViewActivity;->toggleOrientation()V");
        if (!DexBridge.isSDKEnabled("com.apptentive")) {
            return;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.apptentive", "Lco/dorrilia/tmz/view/shows/ShowsViewActivity;->toggleOrientation()V");
        activity.toggleOrientation();
        stats.stopMeasure("Lco/dorrilia/tmz/view/shows/ShowsViewActivity;->toggleOrientation()V");
    }

    public static void safedk_ShowsViewActivity_finish_8f68de986a51562a8a18ba7bda67da24(ShowsViewActivity activity) {
        Logger.d("Apptentive|SafeDK: Call> Lco/dorrilia/tmz/view/shows/ShowsViewActivity;->finish()V");
        if (!DexBridge.isSDKEnabled("com.apptentive")) {
            return;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.apptentive", "Lco/dorrilia/tmz/view/shows/ShowsViewActivity;->finish()V");
        activity.finish();
        stats.stopMeasure("Lco/dorrilia/tmz/view/shows/ShowsViewActivity;->finish()V");
    }

    public static void safedk_EventBus_clearCaches_761843e7f59c40023cd8416b34f55e34() {
        Logger.d("EventBus|SafeDK: Call> Lorg/greenrobot/eventbus/EventBus;->clearCaches()V");
        if (!DexBridge.isSDKEnabled("de.greenrobot.event")) {
            return;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("de.greenrobot.event", "Lorg/greenrobot/eventbus/EventBus;->clearCaches()V");
        EventBus.clearCaches();
        stats.stopMeasure("Lorg/greenrobot/eventbus/EventBus;->clearCaches()V");
    }

    /**
     * Gated on the "de.greenrobot.event" SDK flag, like the register, unregister and clearCaches
     * wrappers.
     */
    public static EventBus safedk_EventBus_getDefault_9688fa3bbfa0a1e7f0e8108e869be69c() {
        Logger.d("EventBus|SafeDK: Call> Lorg/greenrobot/eventbus/EventBus;->getDefault()Lorg/greenrobot/eventbus/EventBus;");
        if (!DexBridge.isSDKEnabled("de.greenrobot.event")) {
            return null;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("de.greenrobot.event",
                "Lorg/greenrobot/eventbus/EventBus;->getDefault()Lorg/greenrobot/eventbus/EventBus;");
        EventBus bus = EventBus.getDefault();
        stats.stopMeasure("Lorg/greenrobot/eventbus/EventBus;->getDefault()Lorg/greenrobot/eventbus/EventBus;");
        return bus;
    }

    public static void safedk_EventBus_register_40b5a4582f9cf97c0bcc9ec9cdc19380(EventBus bus, Object subscriber) {
        Logger.d("EventBus|SafeDK: Call> Lorg/greenrobot/eventbus/EventBus;->register(Ljava/lang/Object;)V");
        if (!DexBridge.isSDKEnabled("de.greenrobot.event")) {
            return;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("de.greenrobot.event",
                "Lorg/greenrobot/eventbus/EventBus;->register(Ljava/lang/Object;)V");
        bus.register(subscriber);
        stats.stopMeasure("Lorg/greenrobot/eventbus/EventBus;->register(Ljava/lang/Object;)V");
    }

    public static void safedk_EventBus_unregister_4e66f1edf4c9ca64a6717f05ee533d84(EventBus bus, Object subscriber) {
        Logger.d("EventBus|SafeDK: Call> Lorg/greenrobot/eventbus/EventBus;->unregister(Ljava/lang/Object;)V");
        if (!DexBridge.isSDKEnabled("de.greenrobot.event")) {
            return;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("de.greenrobot.event",
                "Lorg/greenrobot/eventbus/EventBus;->unregister(Ljava/lang/Object;)V");
        bus.unregister(subscriber);
        stats.stopMeasure("Lorg/greenrobot/eventbus/EventBus;->unregister(Ljava/lang/Object;)V");
    }

    /**
     * Gated on the "com.google.android.gms.analytics" SDK flag, like the report start and stop
     * wrappers.
     */
    public static GoogleAnalytics safedk_GoogleAnalytics_getInstance_d23d00be1ffddd89788dcf13c243efbf(Context context) {
        Logger.d("GooglePlayAnalytics|SafeDK: Call> Lcom/google/android/gms/analytics/GoogleAnalytics;->getInstance(Landroid/content/Context;)Lcom/google/android/gms/analytics/GoogleAnalytics;");
        if (!DexBridge.isSDKEnabled("com.google.android.gms.analytics")) {
            return (GoogleAnalytics) DexBridge.generateEmptyObject("Lcom/google/android/gms/analytics/GoogleAnalytics;");
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.google.android.gms.analytics",
                "Lcom/google/android/gms/analytics/GoogleAnalytics;->getInstance(Landroid/content/Context;)Lcom/google/android/gms/analytics/GoogleAnalytics;");
        GoogleAnalytics analytics = GoogleAnalytics.getInstance(context);
        stats.stopMeasure("Lcom/google/android/gms/analytics/GoogleAnalytics;->getInstance(Landroid/content/Context;)Lcom/google/android/gms/analytics/GoogleAnalytics;");
        return analytics;
    }

    public static void safedk_GoogleAnalytics_reportActivityStart_fb397d3a3858aebd2210837cbb32049b(GoogleAnalytics analytics,
            Activity activity) {
        Logger.d("GooglePlayAnalytics|SafeDK: Call> Lcom/google/android/gms/analytics/GoogleAnalytics;->reportActivityStart(Landroid/app/Activity;)V");
        if (!DexBridge.isSDKEnabled("com.google.android.gms.analytics")) {
            return;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.google.android.gms.analytics",
                "Lcom/google/android/gms/analytics/GoogleAnalytics;->reportActivityStart(Landroid/app/Activity;)V");
        analytics.reportActivityStart(activity);
        stats.stopMeasure("Lcom/google/android/gms/analytics/GoogleAnalytics;->reportActivityStart(Landroid/app/Activity;)V");
    }

    public static void safedk_GoogleAnalytics_reportActivityStop_86ebf951a13c4966d19cb9151be46dc2(GoogleAnalytics analytics,
            Activity activity) {
        Logger.d("GooglePlayAnalytics|SafeDK: Call> Lcom/google/android/gms/analytics/GoogleAnalytics;->reportActivityStop(Landroid/app/Activity;)V");
        if (!DexBridge.isSDKEnabled("com.google.android.gms.analytics")) {
            return;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.google.android.gms.analytics",
                "Lcom/google/android/gms/analytics/GoogleAnalytics;->reportActivityStop(Landroid/app/Activity;)V");
        analytics.reportActivityStop(activity);
        stats.stopMeasure("Lcom/google/android/gms/analytics/GoogleAnalytics;->reportActivityStop(Landroid/app/Activity;)V");
    }

    /**
     * Has no SDK gate; a null intent gives 0 rather than the default value.
     */
    public static int safedk_Intent_getIntExtra_97da7053a853e359d46ad61039c31a36(Intent intent, String name, int defaultValue) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Intent;->getIntExtra(Ljava/lang/String;I)I");
        if (intent == null) {
            return 0;
        }
        return intent.getIntExtra(name, defaultValue);
    }
}
