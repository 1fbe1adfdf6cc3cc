/*
 * Plays one video through the Kaltura player base class and, when playback ends, shows an end
 * screen with replay, related-video and tag buttons. onCreate inflates the layout and wires the
 * toolbar, player container and share buttons. initialize then resolves the Video from the data
 * source, the "ENTITY_KEY" intent extra or loadApiUrl, starts playback and builds the end
 * experience. Related videos come either from the video's own assets or from a queued category
 * feed request whose listener fills the same module. mIsVideoComplete is shared state:
 * onPlaybackEnd sets it, replay clears it, and updateOrientation reads it to choose between the
 * portrait and landscape end popups.
 */
package co.dorrilia.tmz.view.videos;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import co.dorrilia.tmz.analytics.Omniture.Omniture;
import co.dorrilia.tmz.analytics.Omniture.OmnitureActions;
import co.dorrilia.tmz.analytics.Omniture.OmnitureStates;
import co.dorrilia.tmz.applicaiton.TMZApplication;
import co.dorrilia.tmz.data.model.entities.Video;
import co.dorrilia.tmz.data.model.entitylists.EntityList;
import co.dorrilia.tmz.data.model.response.ItemResponse;
import co.dorrilia.tmz.data.model.utility.ImageSizeManager;
import co.dorrilia.tmz.data.service.listeners.DataListener;
import co.dorrilia.tmz.data.service.listeners.TMZDataSource;
import co.dorrilia.tmz.data.service.requests.base.TMZBaseRequest;
import co.dorrilia.tmz.data.service.requests.middleware.MiddlewareRequestFactory;
import co.dorrilia.tmz.data.service.requests.middleware.MiddlewareRequestTypes;
import co.dorrilia.tmz.data.service.requests.middleware.url.RequestUrl;
import co.dorrilia.tmz.view.generic.EndExperienceLandViewHolder;
import co.dorrilia.tmz.view.generic.EndExperienceViewHolder;
import co.dorrilia.tmz.view.generic.ErrorDialogDataListener;
import co.dorrilia.tmz.view.helpers.SocialSharing;
import co.dorrilia.tmz.view.helpers.primaryaction.ShareMenuConfiguration;
import co.dorrilia.tmz.view.kaltura.BaseKalturaPlayerActivity;
import co.dorrilia.tmz.view.widgets.MoreContentModule;
import co.dorrilia.tmz.view.widgets.RequestButton;
import co.dorrilia.tmz.view.widgets.listeners.RequestButtonHandler;
import co.dorrilia.utility.DisplayUtility;
import co.dorrilia.utility.FontManager;
import co.dorrilia.utility.Resource;
import co.dorrilia.utility.Utility;

import com.apptentive.android.sdk.Apptentive;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.qualara.tmz.R;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Displays a custom video view
 * 
 */
public class VideoViewActivity extends BaseKalturaPlayerActivity implements View.OnClickListener {

    /**
     * Root of the inflated video_page layout; initialize also checks it for null when deciding
     * whether to rebuild the screen or only re-attach this view.
     */
    private View                mLayout;
    /**
     * Portrait end-screen holder; stays null until configureEndExperience runs, which is why
     * updateOrientation guards it.
     */
    private EndExperienceViewHolder mEndExperience;
    private Video               mVideo;
    private Toolbar             mToolbar;
    private TextView            mVideoTitleTextView;
    private TextView            mDescriptionTextView;
    private RequestButtonHandler        mRequestButtonHandler  = new RequestButtonHandler(this);
    /**
     * True once playback ended outside the article flow, false again after replay; while true,
     * orientation changes swap the end popups and re-show the primary action button.
     */
    private boolean             mIsVideoComplete;
    /**
     * Portrait player height in pixels, computed once; 0 means calculateVideoHeight has not yet
     * stored a value.
     */
    private int                 mVideoHeight;
    private FrameLayout         mPlayerViewContainer;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers the share action first, so the primary action button has its menu configured
        // before any end screen can show it.
        setPrimaryActionMenu("SHARE", null, ShareMenuConfiguration.DEFAULT_TYPES);

        // The view is inflated against the content container and then added explicitly only when
        // inflation returned a view.
        mLayout = Resource.inflate(this, R.layout.video_page, getContentContainer());
        FrameLayout mainContent = getContentContainer();
        if (mLayout != null) {
            mainContent.addView(mLayout);
        }

        mToolbar = (Toolbar) mLayout.findViewById(R.id.toolbar_view);
        setupToolbar();

        mPlayerViewContainer = (FrameLayout) mLayout.findViewById(R.id.player_container);
        setPlayerViewContainer(mPlayerViewContainer);
        
        // Must run before any updateOrientation call, because portrait mode sizes the player
        // container from mVideoHeight.
        calculateVideoHeight();

        mVideoTitleTextView = (TextView) mLayout.findViewById(R.id.videoTitleTextView_VideoViewActivity);
        mDescriptionTextView = (TextView) mLayout.findViewById(R.id.descriptionTextView_VIdeoViewActivity);
        mVideoTitleTextView.setTypeface(FontManager.getFont(R.string.proxima_bold), Typeface.BOLD);
        mDescriptionTextView.setTypeface(FontManager.getFont(R.string.proxima_bold), Typeface.BOLD);
        // Only these three share buttons are registered here; each handler in onClick shares
        // mVideo, which is null until initialize has resolved it.
        mLayout.findViewById(R.id.facebookImgBtn_VideoViewActivity).setOnClickListener(this);
        mLayout.findViewById(R.id.twitterImgBtn_VideoViewActivity).setOnClickListener(this);
        mLayout.findViewById(R.id.genericImgBtn_VideoViewActivity).setOnClickListener(this);
        
        TMZApplication application = (TMZApplication) getApplication();
        application.getTracker(TMZApplication.TrackerName.APP_TRACKER);
    }

    @Override
    protected void onStart() {
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
        // On API 27 and above the orientation lock is released while the screen is started; onStop
        // puts portrait back.
        if (Build.VERSION.SDK_INT >= 27) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
        super.onStart();
    }

    @Override
    protected void onResume() {
        Omniture.trackState(new OmnitureStates.VideoPageState());
        super.onResume();
    }

    @Override
    protected void onStop() {
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
        if (Build.VERSION.SDK_INT >= 27) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onStop();
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        super.onCreateOptionsMenu(menu);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_info_share, menu);
        // The info entry from the shared menu is hidden, so only share is offered from this menu.
        MenuItem info = menu.findItem(R.id.action_2_info);
        info.setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.action_2_info:
                menuInfo();
                break;
            case R.id.action_2_share:
                menuShare();
                break;
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                break;
        }
        // Returns true for every item, including unmatched ones, so no selection is passed on to
        // the superclass.
        return true;
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Lets the player area, toolbar, fullscreen flags and end popups follow a rotation handled
        // in place.
        updateOrientation(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
    }

    @Override
    protected void initialize(final TMZDataSource dataListener, final boolean isOnline) {
        // The screen is rebuilt when online or when no layout exists; otherwise the existing
        // layout is only added back to the content container.
        if (isOnline || mLayout == null) {
            if (dataListener != null) {
                // Assumes the source holds an ItemResponse whose item is a Video; any other type
                // fails on the cast.
                mVideo = (Video) ((ItemResponse) dataListener.getData()).getItem();
            } else {
                mVideo = (Video) getIntent().getSerializableExtra("ENTITY_KEY");
                // With neither a data source nor an intent extra, the video is fetched by URL and
                // the method returns before any view uses mVideo.
                if (mVideo == null) {
                    loadApiUrl();
                    return;
                }
            }

            updateOrientation(Utility.getOrientation() == Configuration.ORIENTATION_LANDSCAPE);

            // Set the video headline
            mVideoTitleTextView.setText(mVideo.getTitle());
            // Set the video description
            mDescriptionTextView.setText(mVideo.getAdditionalProperties().getDescription());

            // Starts from position 0; the third argument is passed through to the base player.
            playVideo(mVideo, 0L, true);

            // The end experience is built before initVideo, because showEndExperience dereferences
            // mEndExperience.
            configureEndExperience();
            initVideo(mVideo.getAdditionalProperties().getVideoUrl(true));
        } else {
            FrameLayout mainContent = getContentContainer();
            if (mLayout != null) {
                mainContent.addView(mLayout);
            }
        }
    }

    @Override
    public RelativeLayout.LayoutParams setPrimaryActionButtonPosition(RelativeLayout.LayoutParams params) {
        if (params == null) {
            return null;
        }
        // A rule value of 0 removes ALIGN_PARENT_TOP, so the button can be pinned to the
        // bottom-right corner instead.
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        final float sizeInDp = 62.3333f;
        // Width and height are the same converted value, so the button is square; 62.3333 dp
        // becomes about 187 px at a density of 3.
        params.width = params.height = (int) DisplayUtility.toPixels(sizeInDp);
        params.topMargin = 0;
        params.leftMargin = 0;
        float rigthPadding = 2.0f;
        float bottomPadding = 2.0f;
        params.bottomMargin = (int) DisplayUtility.toPixels(bottomPadding);
        params.rightMargin = (int) DisplayUtility.toPixels(rigthPadding);
        return params;
    }

    @Override
    protected void onPlaybackEnd() {
        super.onPlaybackEnd();
        Intent intent = getIntent();
        // Videos opened from an article return to it on completion instead of showing the end
        // screen; the back action runs only while this screen is visible.
        boolean fromArticle = intent.getBooleanExtra("from_article", false);
        if (fromArticle) {
            // If the activity is in the foreground, behave as if the user
            // pressed the back arrow and return to the article
            if (isVisible()) {
                onBackPressed();
            }
        } else {
            // The flag is set before showEndExperience so its updateOrientation call makes the
            // matching end popup visible.
            mIsVideoComplete = true;
            showEndExperience();
        }
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.backBtnImageBtn_VideoViewActivity:
                onBackPressed();
                break;
            case R.id.facebookImgBtn_VideoViewActivity:
                SocialSharing.facebookShare(this, mVideo);
                break;
            case R.id.twitterImgBtn_VideoViewActivity:
                SocialSharing.twitterShare(this, mVideo);
                break;
            case R.id.genericImgBtn_VideoViewActivity:
                SocialSharing.genericShare(this, mVideo);
                break;
            default:
                break;
        }
    }

    /**
     * Initialize a video url
     * 
     * @param videoUrl video url
     */
    private void initVideo(final String videoUrl) {
        // A missing URL shows an error dialog and jumps straight to the end screen; with a URL,
        // the end screen is shown only if playback has already completed.
        if (videoUrl == null) {
            showErrorDialog(null, Resource.string(R.string.video_not_found), false, false);
            showEndExperience();
        } else {
            if (mIsVideoComplete) {
                showEndExperience();
            }
        }
    }
    
    private void showEndExperience() {
        // Popup visibility comes from updateOrientation, which switches popups only while
        // mIsVideoComplete is true.
        updateOrientation(Utility.getOrientation() == Configuration.ORIENTATION_LANDSCAPE);
        Apptentive.engage(this, "video_event");
        // The end-screen holder gets the current button layout params and returns the ones to
        // apply, so the button sits where that screen needs it.
        setPrimaryActionButtonLayoutParams(mEndExperience.updatePrimaryActionButton(getPrimaryActionButtonLayoutParams()));
        showPrimaryActionButton();
    }

    private void configureEndExperience() {
        // Two holders serve portrait and landscape; only the portrait one is kept in a field, the
        // landscape one is configured once here.
        mEndExperience = new EndExperienceViewHolder(findViewById(R.id.video_popup_final));
        // Locale.US keeps the uppercase conversion the same whatever the device locale is.
        String videoTitle = mVideo.getTitle().toUpperCase(Locale.US);
        String videoImage = ImageSizeManager.getImageUrl(mVideo, ImageSizeManager.LARGE);
        mEndExperience.configure(videoImage, videoTitle, true, "Replay", mReplayClickListener,
                R.dimen.video_endgallery, R.dimen.video_endgallery_landscape);
        
        EndExperienceLandViewHolder endExperienceLand = new EndExperienceLandViewHolder(findViewById(R.id.video_popup_final_land));
        endExperienceLand.configure(videoImage, true, "Replay", mReplayClickListener);
        
        // Applied after both popups are configured, so the newly built end experience matches the
        // current orientation.
        updateOrientation(Utility.getOrientation() == Configuration.ORIENTATION_LANDSCAPE);
        
        // Related videos embedded in the video's assets are preferred; otherwise the first
        // "videoCategories" id is used, then the first "categories" id, and with neither no
        // request is made.
        Video[] relatedVideos = mVideo.getAssets() != null ? mVideo.getAssets().getRelatedVideos() : null;
        if (relatedVideos != null) {
            populateRelatedContent(this.processRelatedContent(relatedVideos));
        } else {    
            String relatedId = null;
            String[] videoCategories = mVideo.getRelatedItems("videoCategories");
            if (videoCategories != null && videoCategories.length > 0) {
                relatedId = videoCategories[0];
            } else {
                String[] categories = mVideo.getRelatedItems("categories");
                if (categories != null && categories.length > 0) {
                    relatedId = categories[0];
                }
            }

            if (relatedId != null) {
                final int feedDepth = 6;
                // Requests a video feed for that category from offset 0 with depth 6; the response
                // arrives in mOnGetRelatedContent.
                TMZBaseRequest feedRequest = MiddlewareRequestFactory.createFeedRequest(MiddlewareRequestTypes.VideoList, 0, feedDepth,
                        RequestUrl.addId("videos/category", relatedId), mOnGetRelatedContent);
                TMZApplication.get().getContentLoader().queueRequest(feedRequest);
            }
        }
        
        MoreContentModule tagsModule = mEndExperience.getTagsModule(); 
        tagsModule.setItems("WANT MORE?", MoreContentModule.processEntityAssets(mVideo), R.layout.module_tags_button, true, mRequestButtonHandler, 5, net.sydalor.sdk.R.color.black);
        // Share data uses the video's title and URL, the same values menuShare sends.
        setShareData(mVideo.getTitle(), mVideo.getUrl());
    }
    

    /**
     * Handles the category feed response; on error the inherited listener behaviour applies, with
     * a null first constructor argument.
     */
    private DataListener mOnGetRelatedContent = new ErrorDialogDataListener(null) {
        @Override
        public void onDataReady(TMZDataSource data) {
            EntityList relatedVideos = (EntityList) data.getData();
            ArrayList<RequestButton.Data> moduleData = processRelatedContent((Video[]) relatedVideos.getItems());
            // The current video is removed from the fetched list, so the end screen does not offer
            // the video that just played.
            MoreContentModule.removeIdFromList(moduleData, mVideo.getId());
            populateRelatedContent(moduleData);
        }
    };
    
    private ArrayList<RequestButton.Data> processRelatedContent(Video[] videos) {
        // Converts the videos into button data through MoreContentModule, passing this activity
        // class along with each entry.
        return MoreContentModule.processAsset(videos, Integer.MAX_VALUE, "", 12, VideoViewActivity.class);
    }
    
    private void populateRelatedContent(ArrayList<RequestButton.Data> data) {
        // Both the embedded-assets path and the feed path end here, filling the portrait holder's
        // related module under "MORE VIDEOS".
        MoreContentModule mRelatedContentModule = mEndExperience.getRelatedContentModule();
        mRelatedContentModule.setItems("MORE VIDEOS", data, R.layout.video_related_video_button, false, mRequestButtonHandler, 3, net.sydalor.sdk.R.color.black);
    }
    
    private View.OnClickListener mReplayClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final boolean replay = true;
            // Clears the completion flag before hiding and replaying, so orientation changes
            // during the replay do not bring the end popups back.
            mIsVideoComplete = !replay;
            hideEndOfVideo();
            replayVideo();
            Omniture.trackAction(OmnitureActions.videoReplayAction);
        }
    };
    
    private void hideEndOfVideo() {
        hidePrimaryActionButton();
        findViewById(R.id.video_popup_final).setVisibility(View.GONE);
        findViewById(R.id.video_popup_final_land).setVisibility(View.GONE);
    }

    private void updateOrientation(boolean isLandscape) {
        // Fullscreen system UI follows landscape: set when landscape, cleared when portrait.
        setFullScreenMode(isLandscape);
        if (isLandscape) {
            // In landscape the player fills its parent and the toolbar is hidden; in portrait it
            // returns to mVideoHeight with the toolbar shown.
            mPlayerViewContainer.getLayoutParams().height = LinearLayout.LayoutParams.MATCH_PARENT;
            mToolbar.setVisibility(View.GONE);
            if (mIsVideoComplete) {
                setPopupFinal(View.GONE);
                setPopupFinalLand(View.VISIBLE);
            }
        } else {
            mPlayerViewContainer.getLayoutParams().height = mVideoHeight;
            mToolbar.setVisibility(View.VISIBLE);
            if (mIsVideoComplete) {
                setPopupFinal(View.VISIBLE);
                setPopupFinalLand(View.GONE);
            }
        }
        // Null until configureEndExperience has run, for example when initialize or
        // onConfigurationChanged arrives first.
        if (mEndExperience != null) {
            mEndExperience.updateOrientation(isLandscape);
            if (mIsVideoComplete) {
                setPrimaryActionButtonLayoutParams(mEndExperience.updatePrimaryActionButton(getPrimaryActionButtonLayoutParams()));
                showPrimaryActionButton();
            }
        }
    }

    private void setFullScreenMode(boolean isEnabled) {
        int uiOptions = getWindow().getDecorView().getSystemUiVisibility();
        int newUiOptions = uiOptions;
        if (isEnabled) {
            // The six flags are ORed into the current value, so flags already set by others stay
            // untouched.
            newUiOptions |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            newUiOptions |= View.SYSTEM_UI_FLAG_FULLSCREEN;
            newUiOptions |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            newUiOptions |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            newUiOptions |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            newUiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            getWindow().getDecorView().setSystemUiVisibility(newUiOptions);
        } else {
            // The same six flags are masked out of the current value, so only these are cleared
            // and other bits survive.
            newUiOptions = uiOptions & ~View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            newUiOptions &= ~View.SYSTEM_UI_FLAG_FULLSCREEN;
            newUiOptions &= ~View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            newUiOptions &= ~View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            newUiOptions &= ~View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            newUiOptions &= ~View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            getWindow().getDecorView().setSystemUiVisibility(newUiOptions);
        }
    }
    
    /**
     * Empty override, so the base activity builds no header bar; the toolbar from setupToolbar
     * takes its place.
     */
    @Override
    protected void setHeaderBarLayout() {}

    private void setPopupFinal(int visibility) {
        findViewById(R.id.video_popup_final).setVisibility(visibility);
    }
    
    private void setPopupFinalLand(int visibility) {
        findViewById(R.id.video_popup_final_land).setVisibility(visibility);
    }

    private void calculateVideoHeight() {
        // Computed only once; in landscape the screen height stands in for the portrait width, so
        // the portrait height stays the same whichever way the screen first opens. With a 1080 px
        // width and a dimen factor of 0.5 it gives 540 px.
        if (mVideoHeight == 0) {
            boolean isLandscape = Utility.getOrientation() == Configuration.ORIENTATION_LANDSCAPE;
            float availableWidth = isLandscape ? DisplayUtility.getScreenHeight() : DisplayUtility.getScreenWidth();
            mVideoHeight = (int) (availableWidth * Resource.floatingPoint(R.dimen.video_preview_image));
        }        
    }

    private void setupToolbar() {
        mToolbar.setBackgroundResource(R.drawable.entry_gradient);
        // An empty title keeps the toolbar free of text over the gradient background.
        this.setTitle("");
        // Makes the toolbar the action bar, so menu items and the home arrow are delivered to
        // onOptionsItemSelected.
        setSupportActionBar(mToolbar);

        // Get a support action bar to be able to work on
        ActionBar actionBar = getSupportActionBar();
        // Enable the home button (back Button)
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        mToolbar.setVisibility(View.VISIBLE);
    }
    
    /**
     * Share the video
     */
    private void menuShare() {

        Intent email = new Intent();
        email.setAction(Intent.ACTION_SEND);
        // The title fills both title and subject, and the video URL is the text body of a
        // plain-text send wrapped in a chooser.
        email.putExtra(Intent.EXTRA_TITLE, mVideo.getTitle());
        email.putExtra(Intent.EXTRA_SUBJECT, mVideo.getTitle());
        email.putExtra(Intent.EXTRA_TEXT, mVideo.getUrl());

        email.setType("text/plain");

        startActivity(Intent.createChooser(email, "Share Using:"));
    }

    private void menuInfo() {
        // Nothing
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Passes every touch event straight to the superclass.
        return super.dispatchTouchEvent(event);
    }

    @Override
    public int getPrimaryActionButtonResource() {
        return 0;
    }
}
