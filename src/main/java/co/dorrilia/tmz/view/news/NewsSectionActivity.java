/*
 * Runs the home news screen: a swipeable pager of feed tabs under a tab header, plus first-run
 * consent, deep links, push registration and a periodic feed refresh. onCreate sets up push, ads,
 * the pager and header, routes any incoming link through handleIntent, and may start a splash
 * animation. initialize then either starts the app at once or walks the user through the terms or
 * GDPR consent dialogs, and each path ends in startApp. startApp wires the adapter, the page
 * listener, a 10-second refresh timer and the live-banner request. Feed-load callbacks end the
 * splash, queue cast videos and toggle the live banner, and taps on feed items open the matching
 * entity view.
 */
package co.dorrilia.tmz.view.news;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;
import androidx.drawerlayout.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import co.dorrilia.tmz.analytics.HockeyApp.NativeCrashManager;
import co.dorrilia.tmz.analytics.Omniture.Omniture;
import co.dorrilia.tmz.analytics.Omniture.OmnitureActions;
import co.dorrilia.tmz.analytics.Omniture.OmnitureStates;
import co.dorrilia.tmz.analytics.Omniture.helpers.OmnitureAlertTrackHelper;
import co.dorrilia.tmz.applicaiton.TMZApplication;
import co.dorrilia.tmz.data.model.AppConfiguration;
import co.dorrilia.tmz.data.model.entities.Article;
import co.dorrilia.tmz.data.model.entities.ArticleTMZLive;
import co.dorrilia.tmz.data.model.entities.Entity;
import co.dorrilia.tmz.data.model.entities.Gallery;
import co.dorrilia.tmz.data.model.entities.Video;
import co.dorrilia.tmz.data.model.entities.object.ContentParsed;
import co.dorrilia.tmz.data.model.entitylists.EntityList;
import co.dorrilia.tmz.data.model.response.ListResponse;
import co.dorrilia.tmz.data.service.listeners.DataListener;
import co.dorrilia.tmz.data.service.listeners.TMZDataSource;
import co.dorrilia.tmz.data.service.requests.base.TMZBaseRequest;
import co.dorrilia.tmz.data.service.requests.middleware.MiddlewareRequestFactory;
import co.dorrilia.tmz.data.service.requests.middleware.MiddlewareRequestTypes;
import co.dorrilia.tmz.gcm.GcmHandler;
import co.dorrilia.tmz.view.ads.NativoLandingPage;
import co.dorrilia.tmz.view.ads.PrestitialActivity;
import co.dorrilia.tmz.view.ads.views.NativoAd;
import co.dorrilia.tmz.view.animate.HeaderBarResizer;
import co.dorrilia.tmz.view.animate.TMZAnimation;
import co.dorrilia.tmz.view.celebs.CelebsSectionActivity;
import co.dorrilia.tmz.view.gcast.BaseGCastActivity;
import co.dorrilia.tmz.view.generic.CommonFeedPagerAdapter;
import co.dorrilia.tmz.view.generic.ErrorDialogDataListener;
import co.dorrilia.tmz.view.generic.FeedAdapter;
import co.dorrilia.tmz.view.generic.FeedFragment;
import co.dorrilia.tmz.view.helpers.ActivityLauncher;
import co.dorrilia.tmz.view.helpers.GdprHelper;
import co.dorrilia.tmz.view.news.dialogs.ConsentDialogFragment;
import co.dorrilia.tmz.view.news.helpers.TMZLiveAlertHelper;
import co.dorrilia.tmz.view.news.viewholders.ArticleViewHolder;
import co.dorrilia.tmz.view.photos.PhotosSectionActivity;
import co.dorrilia.tmz.view.shows.ShowsSectionActivity;
import co.dorrilia.tmz.view.sports.SportsSectionActivity;
import co.dorrilia.tmz.view.videos.VideosActivity;
import co.dorrilia.tmz.view.widgets.listeners.AnimationCompleteListener;
import co.dorrilia.tmz.view.widgets.listeners.PolicyAndTermsHandler;
import co.dorrilia.utility.TimerUtility;
import co.dorrilia.utility.Utility;
import co.dorrilia.widgets.HackyViewPager;
import co.dorrilia.widgets.header.TabHeader;

import com.comscore.Analytics;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.microsoft.windowsazure.messaging.NotificationHub;
import com.microsoft.windowsazure.notifications.NotificationsManager;
import com.qualara.tmz.R;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.internal.partials.ApptentiveThreadBridge;
import com.safedk.android.internal.partials.LocationBridge;
import com.safedk.android.utils.Logger;

import java.util.ArrayList;

import net.hockeyapp.android.CrashManager;
import net.sydalor.sdk.NativoSDK;

public class NewsSectionActivity extends BaseGCastActivity
        implements TabHeader.OnButtonSelectedListener,
        TimerUtility.TimedUpdate,
        FeedFragment.FeedItemSelected<Entity<?, ?>>,
        ConsentDialogFragment.ConsentDialogListener
{
    /**
     * Request code for the location prompt; onRequestPermissionsResult matches it before moving on
     * to the terms step.
     */
    private static final int PERMISSION_REQUEST_LOCATION = 0;
    /**
     * Set to this in onCreate, so anonymous listeners and the live-alert helpers can reach the
     * activity.
     */
    private Activity _activity;
    /**
     * Non-null from onCreate until the first feed load finishes; _onContentLoaded ends the
     * animation and clears it, and onResume uses null to tell that the splash has ended.
     */
    private TMZAnimation _splashAnimation;
    /**
     * Created in startApp, so it is still null before the terms are accepted; performUpdate checks
     * for that.
     */
    CommonFeedPagerAdapter<Article> _pagerAdapter;
    ViewPager _viewPager;
    protected TabHeader _tabHeader;
    /**
     * Timer handle from startApp; null until then, so onResume and onPause check it before restart
     * and cancel.
     */
    TimerUtility.UpdateEvent _update;
    /**
     * Index of the page now shown, updated in onPageSelected; tab 1 is the only one where cast
     * videos are queued.
     */
    private int _selectedTab;
    /**
     * gcm and hub must both be set in onCreate before registerWithNotificationHubs runs, because
     * its background task uses both.
     */
    private GoogleCloudMessaging gcm;
    private NotificationHub hub;
    private String SENDER_ID;
    /**
     * Holds at most the first 10 videos from a loaded video feed, ready to send to a cast device.
     */
    private Video[] _latestVideos;
    /**
     * Keeps the same list from being queued twice; it is reset on every cast connection change so
     * a new connection gets the list again.
     */
    private boolean _isLatestVideosLoaded;
    protected View _gotATipView;
    /**
     * The black fade-in layer behind the consent dialogs; non-null only while it is attached to
     * the drawer layout.
     */
    private View _consentBackground;
    private int pageindex;
    /**
     * Set from the first live-stream item; onUpdateTmzLiveAlertBanner reads it to show or hide the
     * banner.
     */
    private boolean isTMZLiveAlertAvailable = false;

    private View.OnClickListener
            _onClickGotATip = new View.OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
            // Opens the contact section with the same source tag that handleIntent uses for tip
            // links, and then records the tap along with the simple class name of the current
            // screen.
            ActivityLauncher.launchSectionContactTMZ(_activity, "TMZonTMZ");
            Omniture.trackAction(new OmnitureActions.GotATipAction(_activity.getClass().getSimpleName()));
        }
    };

    private DataListener _onContentLoaded = new ErrorDialogDataListener(this)
    {
        @Override
        public void onDataReady(TMZDataSource sender)
        {
            // sender may be null; the cast-queue step is then skipped, but the splash handling
            // below still runs.
            if (sender != null)
            {
                EntityList feed = (EntityList) sender.getData();
                // Only a video feed fills the cast list, so news or photo feeds that load here
                // leave _latestVideos alone.
                if (feed.getItems() instanceof Video[])
                {
                    setLatestVideos((Video[]) feed.getItems());
                    // Tries to queue at once, but queueLatestVideos does nothing unless the Videos
                    // tab is selected and a cast device is connected.
                    queueLatestVideos(isGCastConnected());
                }
            }

            // Only the first load after a splash gets here, because the field is cleared right
            // after the rotation starts, so later refreshes skip this block.
            if (_splashAnimation != null)
            {
                _splashAnimation.beginRotationAnimation();
                _splashAnimation = null;

                // When the interstitial opens, the news-state tracking call is skipped; otherwise
                // the selected tab's state is tracked once here, since onResume skipped it while
                // the splash was running.
                if(!showPrestitialAd())
                {
                    Omniture.trackState(new OmnitureStates.NewsState(getTabName(_selectedTab)));
                }
            }
        }
    };
    private DataListener _onLoadLiveStream = new ErrorDialogDataListener(this)
    {
        @Override
        public void onDataReady(TMZDataSource sender)
        {
            // Only the first item counts, because the request in onScheduleTMZLiveBannerListener
            // passes 0 and 1. An empty or null list leaves the flag and the banner as they are.
            ArticleTMZLive[] items = (ArticleTMZLive[])((ListResponse) sender.getData()).getItems();

            if (items != null && items.length > 0)
            {
                ArticleTMZLive tmzLive = items[0];
                if (tmzLive.isLive())
                {
                    // The alert is filled from the live item before the flag is set, so the show
                    // call below has content to display.
                    TMZLiveAlertHelper.updateTmzLiveAlert(tmzLive, _headerBarResizer, _activity);
                    isTMZLiveAlertAvailable = true;
                }
                else
                {
                    isTMZLiveAlertAvailable = false;
                }
                // Applies the new flag to the current tab right away, without waiting for a tab
                // change or a resume.
                onUpdateTmzLiveAlertBanner(_selectedTab);
            }
        }

        // Overridden to do nothing, so a failed live lookup keeps the previous flag and banner
        // state.
        @Override
        public void onDataError(TMZDataSource sender, String errorMessage, boolean showErrorDialog)
        {

        }
    };
    //Intents that we can handle
    // /#tip/
    // /#search/<searchterm>
    // /category/<section>/
    // /person/<slugname>/
    // /#videos/categories/<category>/
    // /#photos/categories/<category>/
    // /videos/<slugname>/
    // /shows/when-its-on/
    // /20<xx>/<yy>/<zz>/<slugname>/
    protected boolean handleIntent(Intent startIntent)
    {
        // Only http links are routed. Any such link marks the intent handled, with one exception:
        // an unknown query-style segment returns false, and onCreate may then show the splash.
        Uri intentData = null;
        boolean processed = false;
        if (startIntent != null && startIntent.getData() != null &&
                startIntent.getData().getScheme().equals("http"))
        {
            // Escape '#' and '?' so they stay part of the path segments
            intentData = Uri.parse(startIntent.getData().toString().replace("#", "__0x23__").replace("?", "__0x3F__"));
        }

        if(intentData != null)
        {
            String entitySegment = intentData.getLastPathSegment();
            String uriPath = intentData.getPath();
            if(uriPath != null && entitySegment != null)
            {
                // Search and tip links are matched with or without the '#' marker, e.g.
                // "#search/..." or "search".
                if (entitySegment.indexOf("__0x23__search") == 0 || entitySegment.indexOf("search") == 0) {
                    openSearch();
                }
                else if (entitySegment.indexOf("__0x23__tip") == 0 || entitySegment.indexOf("tips") == 0) {
                    ActivityLauncher.launchSectionContactTMZ(this, "TMZonTMZ");
                }
                else
                {
                    // The sports category is tested before the general "/category/" rule, because
                    // that rule would otherwise catch it and open it as a news category.
                    if (uriPath.indexOf("/category/tmzsports") == 0) {
                        processActivityClassWithoutClosing(SportsSectionActivity.class);
                    } else if (uriPath.indexOf("/category/") == 0 || uriPath.indexOf("/__0x23__category/") == 0) {
                        ActivityLauncher.launchArticleLink(this, ContentParsed.makeNewsCategoryData(entitySegment));
                    } else if (entitySegment.indexOf("celebrity-directory") == 0) {
                        processActivityClassWithoutClosing(CelebsSectionActivity.class);
                    } else if (entitySegment.indexOf("when-its-on") == 0) {
                        processActivityClassWithoutClosing(ShowsSectionActivity.class);
                    }
                    else {
                        if (uriPath.indexOf("/person/") == 0) {
                            ActivityLauncher.launchArticleLink(this, ContentParsed.makeCelebsData(entitySegment));
                        } else if (uriPath.indexOf("/__0x23__celebs/bio/") == 0) {
                            // Takes the first segment after the bio prefix, e.g.
                            // "/__0x23__celebs/bio/name/extra" gives "name".
                            String celebColumn = uriPath.substring("/__0x23__celebs/bio/".length());
                            String[] celebs = celebColumn.split("/");
                            String celebName = "";

                            if (celebs != null && celebs.length > 0) {
                                celebName = celebs[0];
                            } else {
                                celebName = entitySegment;
                            }

                            ActivityLauncher.launchArticleLink(this, ContentParsed.makeCelebsData(celebName));
                        } else if (uriPath.indexOf("/__0x23__videos/categories/") == 0 || uriPath.indexOf("/videos/category/") == 0) {
                            ActivityLauncher.launchArticleLink(this, ContentParsed.makeVideoCategoryData(entitySegment));
                        } else if (uriPath.indexOf("/__0x23__photos/categories") == 0 || uriPath.indexOf("/photos/category/") == 0) {
                            Intent photosIntent = new Intent(this, PhotosSectionActivity.class);
                            // START_PAGE 1 is passed to the photos screen; the category name is
                            // not forwarded.
                            photosIntent.putExtra("START_PAGE", 1);
                            startActivity(photosIntent);
                        } else if (uriPath.indexOf("/videos/") == 0) {
                            ActivityLauncher.launchArticleLink(this, ContentParsed.makeVideoData(entitySegment));
                        } else if (uriPath.indexOf("/20") == 0) {
                            ActivityLauncher.launchArticleLink(this, ContentParsed.makeArticleData(uriPath.substring(1)));
                        } else {
                            if (entitySegment.contains("__0x23__")) {
                                // The marker is stripped, so "__0x23__news" matches "news". A
                                // segment that matches no case does nothing but still counts as
                                // handled.
                                switch (entitySegment.replace("__0x23__", "")) {
                                    case "videos":
                                        processActivityClassWithoutClosing(VideosActivity.class);
                                        break;
                                    case "news":
                                        pageindex = 0;
                                        _viewPager.setCurrentItem(pageindex);
                                        break;
                                    case "sports":
                                        processActivityClassWithoutClosing(SportsSectionActivity.class);
                                        break;
                                    case "celebs":
                                        processActivityClassWithoutClosing(CelebsSectionActivity.class);
                                        break;
                                    case "photos":
                                        processActivityClassWithoutClosing(PhotosSectionActivity.class);
                                        break;
                                }
                            } else {
                                // A '?' inside the last segment means a query-style link; only
                                // videos and photos are recognised, and anything else is reported
                                // as not handled.
                                if (entitySegment.contains("__0x3F__")) {
                                    if (entitySegment.indexOf("videos") == 0) {
                                        processActivityClassWithoutClosing(VideosActivity.class);
                                    } else if (entitySegment.indexOf("photos") == 0) {
                                        processActivityClassWithoutClosing(PhotosSectionActivity.class);
                                    } else {
                                        return false;
                                    }
                                } else {
                                    // The fallback for any other path is to pass the whole
                                    // rewritten URI to the article launcher.
                                    ActivityLauncher.launchArticleLink(this, intentData);
                                }
                            }

                        }
                    }
                }
            }
            else
            {
                // A link with no path or no last segment just shows the first tab.
                pageindex = 0;
                _viewPager.setCurrentItem(pageindex);
            }
            processed = true;
        }
        return processed;
    }

    private void setLatestVideos(Video[] videos)
    {
        // Caps the copy at 10: 25 videos keep the first 10, and 4 keep all 4.
        int videoCount = 10;
        videoCount = (videos.length > videoCount) ? videoCount : videos.length;
        _latestVideos = new Video[videoCount];
        System.arraycopy(videos, 0, _latestVideos, 0, videoCount);
    }

    private void queueLatestVideos(boolean isConnected)
    {
        // All four conditions must hold: the Videos tab is selected, a list has loaded, it was not
        // sent yet, and a cast device is connected.
        if (_selectedTab == 1 && _latestVideos != null && !_isLatestVideosLoaded && isConnected)
        {
            loadVideoQueue(_latestVideos);
            _isLatestVideosLoaded= true;
        }
    }

    @Override
    protected void onGCastConnectionChange(boolean isConnected)
    {
        super.onGCastConnectionChange(isConnected);
        // Clearing the flag lets a new connection receive the list again; when disconnected, the
        // call below does nothing.
        _isLatestVideosLoaded = false;
        queueLatestVideos(isConnected);
    }

    @Override
    protected void initialize(TMZDataSource dataSource, boolean isUpdate)
    {
        // Users who accepted before skip all prompts, but their stored consent is checked for
        // updates before startApp.
        if (TMZApplication.get().isTOSAccepted())
        {
            // Check whether the stored consent info has been updated.
            GdprHelper.getInstance().checkConsentInfoUpdated(this);
            startApp();
        }
        else if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED)
        {
            String[] permissions = new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION};
            ActivityCompat.requestPermissions(this, permissions, PERMISSION_REQUEST_LOCATION);
        }
        else
        {
            requestTOSAcceptance();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The terms step runs whether or not the user granted location.
        if (requestCode == PERMISSION_REQUEST_LOCATION)
        {
            requestTOSAcceptance();
        }
    }

    private void requestTOSAcceptance()
    {
        // If a GDPR country was detected, display GDPR ToS.
        if (!TextUtils.isEmpty(GdprHelper.getInstance().checkCountry(this)))
        {
            showGdprTOS();
        }
        else if (TextUtils.isEmpty(TMZApplication.get().getTOSVersion()))
        {
            showTOS();
        }
        else
        {
            saveTOSAndStartApp();
        }
    }

    protected void startApp()
    {
        // The header resizer must exist before the live-alert helpers run, since they receive
        // _headerBarResizer.
        createHeaderResizer();

        //Create the pager adapter
        _pagerAdapter = createPagerAdapter();

        //Get notified each time a fragment finishes loading its content
        _pagerAdapter.setDataLoadedListener(_onContentLoaded);

        //Establish the connection between the pager and the adapter
        _viewPager.setAdapter(_pagerAdapter);

        //Update the tab header and tracking when the selected page changes
        ViewPager.SimpleOnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener()
        {
            @Override
            public void onPageSelected(int position)
            {
                _selectedTab = position;
                _tabHeader.selectTab(position);
                queueLatestVideos(isGCastConnected());
                // The cast button stays visible only on tab 1, where videos can be queued.
                setHideMediaRouteButtonIfDisconnected((_selectedTab != 1 ) ? true : false);
                String name = getTabName(position);
                String pageTitle = getPageTitle(position);

                Omniture.trackAction(new OmnitureActions.NewsTabsAction(name));
                Omniture.trackState(new OmnitureStates.NewsTabsState(name,pageTitle));
            }
        };
        _viewPager.addOnPageChangeListener(pageChangeListener);

        // Calls performUpdate every 10000 ms (10 s); onPause cancels it and onResume restarts it.
        _update = TimerUtility.setInterval(this, (1000 * 10));

        // Needs _pagerAdapter already built, because the tab buttons are taken from it.
        processTabs();

        // Fires the live-stream request once per startApp; its result arrives in
        // _onLoadLiveStream.
        onScheduleTMZLiveBannerListener();
    }

    protected void createHeaderResizer()
    {
        _headerBarResizer = new HeaderBarResizer(getHeaderBar());
    }

    protected void processTabs()
    {
        _tabHeader.setButtons(_pagerAdapter);
        _tabHeader.setOnButtonSelectedListener(this);

        Intent data = getIntent();
        int sectionType = 0;

        if (data != null)
        {
            Bundle dataBundle = data.getExtras();
            if (dataBundle != null)
            {
                // Callers can open a given tab with the KEY_TYPE_SECTION extra; when it is
                // missing, tab 0 is used.
                sectionType = dataBundle.
                        getInt("KEY_TYPE_SECTION", 0);
            }
        }

        _tabHeader.selectTab(sectionType);
    }

    public CommonFeedPagerAdapter<Article> createPagerAdapter()
    {
        return new NewsSectionPagerAdapter(getFragmentManager());
    }

    /**
     * Runs when a header tab is tapped. The banner is updated for the target index first, then the
     * pager animates there, and its onPageSelected updates the selected tab and tracking.
     */
    public void onButtonSelected(int index)
    {
        if (_viewPager.getCurrentItem() != index)
        {
            onUpdateTmzLiveAlertBanner(index);
            _viewPager.setCurrentItem(index, true);
        }
    }

    /**
     * Called by the interval timer and from onResume; it does nothing until startApp has created
     * the adapter.
     */
    public void performUpdate()
    {
        if (_pagerAdapter != null)
        {
            _pagerAdapter.update();
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // While the splash runs, tracking is left to _onContentLoaded, so the first view is not
        // counted twice.
        if (_splashAnimation == null)
        {
            if (isHomeActivity())
            {
                Omniture.trackState(new OmnitureStates.NewsState(getTabName(_selectedTab)));
            }
        }

        // Refreshes the feeds on each resume, in addition to the 10-second timer.
        performUpdate();

        onUpdateTmzLiveAlertBanner(_selectedTab);

        if (_update != null)
            _update.restart();

        NativoSDK.getInstance().onResume();
        CrashManager.register(this);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Stops the periodic refresh while the screen is not in the foreground.
        if (_update != null)
            _update.cancel();
        NativoSDK.getInstance().onPause();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        NativoSDK.getInstance().onConfigurationChanged(newConfig);

    }

    public void onSelectFeedItem(Entity<?, ?> entity, int position, View itemView)
    {
        if (entity instanceof Article)
        {
            Article article = (Article) entity;
            // Live articles open the live view; live-category articles play their first featured
            // video; all other articles open the article pager.
            if(article.isTMZLive())
            {
                ActivityLauncher.launchTMZLiveArticle(this, article,true);
            }
            else if(article.isTMZLiveCategory())
            {
                // Only the first featured video is used.
                final Video video = article.getAssets().getFeaturedVideo()[0];
                ActivityLauncher.launchEntityView(Utility.getActivity(), 12, video, true);
            }
            else
            {
                // The tapped row's image position is measured relative to the content container.
                // For example, an image at window y 600 under a container at y 150 gives 450.
                ArticleViewHolder holder = ((ArticleViewHolder) itemView.getTag());
                ImageView view = holder.getImageView();

                int[] imgLocation = new int[2];
                int[] scrollLocation = new int[2];

                view.getLocationInWindow(imgLocation);
                getContentContainer().getLocationInWindow(scrollLocation);

                int positionOnY = imgLocation[1] - scrollLocation[1];

                FeedFragment feedFragment = ((FeedFragment) _pagerAdapter.getCurrentFragment());
                FeedAdapter<Article> feedAdapter = feedFragment.getListAdapter();

                // launch article list without including tmz live articles
                ArrayList<Article> items = feedAdapter.getItems();
                // The article pager gets a copy of the feed without live items, and the index
                // passed below is looked up in that filtered list so it matches what the pager
                // shows.
                final FeedAdapter<Article> adapter = createNewFeedAdapterWithoutLiveArticles(items);
                // Stored on the application so the launched article screen can page through the
                // same list.
                TMZApplication.get().setCurrentArticleList(adapter);

                ActivityLauncher.launchEntityView(this, 10, article,
                        positionOnY, adapter.getItems().indexOf(article));
            }
        }
        else if (entity instanceof Gallery)
        {
            ActivityLauncher.launchEntityViewWithRequest(this, 11, entity);
        }
        else if (entity instanceof Video)
        {
            ActivityLauncher.launchEntityView(this, 12, entity);
        }
    }

    @NonNull
    private FeedAdapter<Article> createNewFeedAdapterWithoutLiveArticles(
            ArrayList<Article> items)
    {
        // A null or empty list gives an adapter with no items, rather than an error.
        ArrayList<Article> nonLiveArticles = new ArrayList<>();
        if (items != null && items.size() > 0)
        {
            for (Article item : items)
            {
                if (!item.isTMZLive())
                {
                    nonLiveArticles.add(item);
                }
            }
        }

        // Builds a new adapter from the filtered articles and the home section URL of the app
        // config, so the shared list has its own source.
        return new FeedAdapter<>(this, R.layout.news_entry_latest, 0, 1,
                TMZApplication.get().getAppConfig().getSectionUrl(
                        "Sections", "Home", null), 15, nonLiveArticles.toArray(new Article[nonLiveArticles.size()]));
    }

    @Override
    public void onTapTMZ()
    {
        Omniture.trackAction(new OmnitureActions.TmzLogoAction(this.getClass().getSimpleName()));
        // A logo tap is treated as reselecting this screen: back to tab 0 and scrolled to the top.
        onActivityReselected();
    }

    @Override
    protected void onActivityReselected()
    {
        super.onActivityReselected();
        onButtonSelected(0);
        scrollCurrentListToTop();
    }

    private void scrollCurrentListToTop()
    {
        // The fragment may be null before the pager has attached one, and the list view may also
        // be missing, so both are checked.
        FeedFragment currentFragment = (FeedFragment) _pagerAdapter.getCurrentFragment();

        if (currentFragment != null)
        {
            AbsListView feedView = currentFragment.getFeedView();
            if (feedView != null)
            {
                feedView.smoothScrollToPosition(0);
            }
        }
    }

    private void showTOS()
    {
        // The terms dialog cannot be dismissed, so the user must accept to reach startApp.
        final RelativeLayout promptView = (RelativeLayout) View.inflate(getApplicationContext(), R.layout.terms_of_use_dialog, null);
        final Dialog d = new Dialog(this);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(promptView);
        d.setCancelable(false);
        // The activity is captured so the link handlers below can open the policy and terms
        // screens.
        final Activity activity = NewsSectionActivity.this;

        final Button privacyPolicyButton = (Button) promptView.findViewById(R.id.tos_privacy_policy_button);
        privacyPolicyButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                PolicyAndTermsHandler policyAndTermsHandler = new PolicyAndTermsHandler(activity);
                policyAndTermsHandler.showPrivacyPolicy();
            }
        });

        final Button termsOfUseButton = (Button) promptView.findViewById(R.id.tos_terms_of_use_button);
        termsOfUseButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                PolicyAndTermsHandler policyAndTermsHandler = new PolicyAndTermsHandler(activity);
                policyAndTermsHandler.showTermsOfUse();
            }
        });

        final Button acceptButton = (Button) promptView.findViewById(R.id.tos_accept_button);
        acceptButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Removing the listener first means a quick double tap cannot save terms and start
                // the app twice.
                acceptButton.setOnClickListener(null);
                d.cancel();
                saveTOSAndStartApp();
            }
        });

        d.show();
    }

    private void showGdprTOS()
    {
        // Fragment dialogs are not shown on an activity that is finishing.
        if(!isFinishing())
        {
            showConsentBackground();

            // Disable alert tracking until user acceptance.
            OmnitureAlertTrackHelper.setAlertTrackingEnabled(false);

            // Opens the first of three consent dialogs; the order FIRST, SECOND, THIRD continues
            // in onConsentButtonClicked.
            ConsentDialogFragment gdprFragment = ConsentDialogFragment.newInstance(ConsentDialogFragment.FIRST);
            FragmentManager mFragMgr = getSupportFragmentManager();
            if (gdprFragment != null)
            {
                gdprFragment.show(mFragMgr, null);
            }
        }
    }

    @Override
    public void onConsentButtonClicked(int dialogId, boolean isPrimaryButton)
    {
        // Each dialog opens the next one. The button chosen in FIRST is ignored; SECOND stores
        // personalized-ads consent and THIRD stores partner-sharing consent, each true when the
        // primary button is pressed.
        switch (dialogId)
        {
            case ConsentDialogFragment.FIRST:
                {   // Show Personalized Ads Options dialog.
                    ConsentDialogFragment personalizedAdsDialog =
                            ConsentDialogFragment.newInstance(ConsentDialogFragment.SECOND);
                    FragmentManager mFragMgr = getSupportFragmentManager();
                    if (personalizedAdsDialog != null)
                    {
                        personalizedAdsDialog.show(mFragMgr, null);
                    }
                }
                break;
            case ConsentDialogFragment.SECOND:
                GdprHelper.getInstance().setPersonalizedAdsConsent(isPrimaryButton);

                ConsentDialogFragment sharePartnersDialog =
                        ConsentDialogFragment.newInstance(ConsentDialogFragment.THIRD);
                FragmentManager mFragMgr = getSupportFragmentManager();
                if (sharePartnersDialog != null)
                {
                    sharePartnersDialog.show(mFragMgr, null);
                }
                break;
            case ConsentDialogFragment.THIRD:
                GdprHelper.getInstance().setAffiliatesShareConsent(isPrimaryButton);
                // Once both choices are stored the consent data is saved, and only then does the
                // app start.
                GdprHelper.getInstance().updateConsentData(this);
                saveTOSAndStartApp();
                break;
            default:
                break;
        }
    }

    private void showConsentBackground()
    {
        // Adds the layer only once; repeated calls while it is shown do nothing.
        if (_consentBackground == null)
        {
            // Fade background in with a delay.
            AlphaAnimation consentWaitAnimation = new AlphaAnimation(0, 1);
            consentWaitAnimation.setInterpolator(new DecelerateInterpolator());
            // Starts after 500 ms and fades over 400 ms, so the layer is fully black about 900 ms
            // after the call.
            consentWaitAnimation.setStartOffset(500);
            consentWaitAnimation.setDuration(400);

            _consentBackground = new View(this);
            _consentBackground.setBackgroundResource(net.sydalor.sdk.R.color.black);
            _consentBackground.startAnimation(consentWaitAnimation);
            DrawerLayout logoContainer = _drawerLayout;
            View nbg = _consentBackground;
            if (nbg != null)
            {
                logoContainer.addView(nbg);
            }
        }
    }

    private void hideConsentBackground()
    {
        if (_consentBackground != null)
        {
            // Fades out over 400 ms; the view is removed and the field cleared only when the
            // animation ends, so a later showConsentBackground builds a new layer.
            AlphaAnimation buttonReAddAnimation = new AlphaAnimation(1, 0);
            buttonReAddAnimation.setInterpolator(new AccelerateInterpolator());
            buttonReAddAnimation.setDuration(400);
            buttonReAddAnimation.setAnimationListener(new AnimationCompleteListener()
            {
                @Override
                public void onAnimationEnd(Animation animation)
                {
                    _drawerLayout.removeView(_consentBackground);
                    _consentBackground = null;
                }
            });
            _consentBackground.setVisibility(View.INVISIBLE);
            _consentBackground.startAnimation(buttonReAddAnimation);
        }
    }

    private void saveTOSAndStartApp()
    {
        // Records acceptance first, so later launches go through the accepted-terms path in
        // initialize.
        TMZApplication.get().saveTOSAcceptance();

        // comScore analytics starts only after acceptance, inside a foreground exit and re-entry
        // notice.
        Analytics.notifyExitForeground();
        TMZApplication.get().startComScoreAnalytics();
        Analytics.notifyEnterForeground();

        // Enable tracking after user acceptance
        OmnitureAlertTrackHelper.setAlertTrackingEnabled(true);

        // Removes the consent backdrop if one was shown; on the plain terms path it is null and
        // nothing happens.
        hideConsentBackground();
        startApp();
    }

    private boolean showPrestitialAd()
    {
        // Any frequency above zero on the interstitial slot opens the prestitial screen, e.g. 1
        // opens it and 0 does not; the result tells _onContentLoaded whether to skip tracking.
        boolean returnValue = (TMZApplication.get().getAppConfig().getAdsConfiguration().getAdSlot("interstitial_ad_slot").getFrequency() > 0) ? true:false;
        if (returnValue)
        {
            Intent intent = new Intent(_activity, PrestitialActivity.class);
            startActivity(intent);
        }

        return returnValue;
    }

    private void registerWithNotificationHubs()
    {
        // Registration blocks on the network, so it runs in an AsyncTask started by
        // ApptentiveThreadBridge.asyncTaskExecute.
        AsyncTask<Void, Void, Object> thread = new AsyncTask<Void, Void, Object>()
        {
            @Override
            protected Object doInBackground(Void... params)
            {
                try
                {
                    // GCM registration blocks on the network, so it runs off the main thread. Any
                    // exception is logged and returned as the task result.
                    String regid = gcm.register(SENDER_ID);
                    // The device registration id from GCM is then registered with the notification
                    // hub.
                    hub.register(regid);
                }
                catch (Exception e)
                {
                    Log.e("NewsSectionActivity", "Push registration failed", e);
                    return e;
                }

                return null;
            }
        };

        ApptentiveThreadBridge.asyncTaskExecute(thread, new Void[0]);
    }

    /**
     * The index is not read; only the flag decides whether the banner is shown or hidden.
     */
    protected void onUpdateTmzLiveAlertBanner(int index)
    {
        if(isTMZLiveAlertAvailable)
        {
            TMZLiveAlertHelper.showTmzLiveAlertBanner(_headerBarResizer, _activity);
        }
        else
        {
            TMZLiveAlertHelper.hideTmzLiveAlertBanner(_headerBarResizer);
        }
    }
    protected void onScheduleTMZLiveBannerListener()
    {
        // Reads the watch URL segment of the second entry in the Shows sections of the app config;
        // the result goes to _onLoadLiveStream.
        TMZBaseRequest tmzrequest = MiddlewareRequestFactory.createFeedRequest(
                MiddlewareRequestTypes.ShowArticleList,0,1,TMZApplication.get().
                getAppConfig().get("Shows").sections[1].url_segment_watch, _onLoadLiveStream);
        TMZApplication.get().getContentLoader().queueRequest(tmzrequest);
    }
    private String getPageTitle(int index)
    {
        // Only index 3 gets a page title different from its tab name; it is used for state
        // tracking in onPageSelected.
        String rValue;
        if (index == 3)
        {
            rValue = "TMZSports";
        }
        else
        {
            rValue = getTabName(index);
        }

        return rValue;
    }
    private String getTabName(int index)
    {
        // Indexes 0 to 3 map to the four tab names; any other index returns null.
        String name = null;
        switch (index) {
            case 0: //News
                name = "News";
                break;
            case 1: //Videos
                name = "Videos";
                break;
            case 2: //Photos
                name = "Photos";
                break;
            case 3: //Sports
                name = "Sports";
                break;
        }

        return name;
    }

    //region All Overrides

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Return value intentionally ignored.
        DexBridge.isSDKEnabled("com.apptentive");
        // Every touch is reported to DetectTouchUtils before the normal dispatch.
        DetectTouchUtils.activityOnTouch(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onCreate(Bundle b) {
        Logger.d("Apptentive|SafeDK: Execution> Lco/dorrilia/tmz/view/news/NewsSectionActivity;->onCreate(Landroid/os/Bundle;)V");
        String dexBridgeSdkNameToCheck = "com.apptentive";
        // When the SDK check fails, the activity calls super and finishes at once, so none of the
        // setup below runs.
        if (!DexBridge.isSDKEnabled(dexBridgeSdkNameToCheck)) {
            super.onCreate(b);
            finish();
            return;
        }
        LocationBridge.monitorLocationAccess(dexBridgeSdkNameToCheck, getIntent(), "onCreate");
        StartTimeStats.getInstance().startMeasure(dexBridgeSdkNameToCheck, "Lco/dorrilia/tmz/view/news/NewsSectionActivity;->onCreate(Landroid/os/Bundle;)V");
        Logger.d("SafeDK|SafeDK: Launcher> Lco/dorrilia/tmz/view/news/NewsSectionActivity;->onCreate(Landroid/os/Bundle;)V");
        StartTimeStats.getInstance().setLaunching(true, StartTimeStats.LaunchStatus.LauncherActivity);
        // The launch timing was started above; everything from here on is the screen's own setup.
        super.onCreate(b);

        _activity = this;
        // The sender id must be read before the notification manager, GCM and hub setup that use
        // it.
        SENDER_ID = getString(R.string.sender_id);
        NotificationsManager.handleNotifications(_activity, SENDER_ID, GcmHandler.class);
        gcm = GoogleCloudMessaging.getInstance(_activity);
        String connectionString = getString(R.string.push_config_string);
        hub = new NotificationHub(getString(R.string.notification_hub_path),
                connectionString, _activity);
        // Runs after gcm and hub are assigned, because the background task reads both.
        registerWithNotificationHubs();

        NativoSDK.getInstance().init(this);
        NativoSDK.getInstance().registerNativeAd(new NativoAd());
        NativoSDK.getInstance().registerLandingPage(new NativoLandingPage());

        _viewPager = new HackyViewPager(this);
        _viewPager.setId(R.id.list_viewpager);
        // The pager becomes the screen content; startApp attaches its adapter later.
        setContent(_viewPager);

        _tabHeader = (TabHeader) getHeaderBar().findViewById(R.id.header_tabs);

        // Add got a tip button to the home activity and the Sports section
        boolean addGotATipView= isHomeActivity();

        if (addGotATipView)
        {
            _gotATipView = LayoutInflater.from(this).inflate(R.layout.headerbar_button_got_a_tip,
                    (ViewGroup) getHeaderBar().findViewById(R.id.header_nav));
            _gotATipView.findViewById(R.id.header_got_a_tip).setOnClickListener(_onClickGotATip);
        }
        // A separate sports-styled tip button is added when this class runs as
        // SportsSectionActivity.
        if (getClass().equals(SportsSectionActivity.class))
        {
            _gotATipView = LayoutInflater.from(this).inflate(R.layout.headerbar_button_got_a_tip_sports,
                    (ViewGroup) getHeaderBar().findViewById(R.id.header_nav));
            _gotATipView.findViewById(R.id.header_got_a_tip).setOnClickListener(_onClickGotATip);
        }

        // The splash plays only if the intent was not handled as a link, this is the app's initial
        // load, there is no saved state, and this is the home activity.
        if (!handleIntent(getIntent()) && TMZApplication.get().isInitialLoad() && b == null && addGotATipView)
        {
            _splashAnimation = (TMZAnimation) View.inflate(getApplicationContext(), R.layout.animation_tmz_logo, null);
            DrawerLayout logoContainer = _drawerLayout;
            TMZAnimation nbg = _splashAnimation;
            if (nbg != null)
            {
                logoContainer.addView(nbg);
            }

            // The animation started here ends in _onContentLoaded after the first feed loads.
            _splashAnimation.beginAnimationSequence();
        }

        ((TMZApplication) getApplication()).getTracker(TMZApplication.TrackerName.APP_TRACKER);
        setHideMediaRouteButtonIfDisconnected(true);

        // Initialize native crash reporting and handle pending dump files.
        NativeCrashManager.initialize(this);
        // Pending native crash dump files are handled right after crash reporting is initialised.
        NativeCrashManager.handleDumpFiles(this);
        StartTimeStats.getInstance().stopMeasure("Lco/dorrilia/tmz/view/news/NewsSectionActivity;->onCreate(Landroid/os/Bundle;)V");
    }

    @Override
    protected void onDestroy() {
        Logger.d("Apptentive|SafeDK: Execution> Lco/dorrilia/tmz/view/news/NewsSectionActivity;->onDestroy()V");
        String dexBridgeSdkNameToCheck = "com.apptentive";
        // When the SDK check fails, only the base teardown runs.
        if (!DexBridge.isSDKEnabled(dexBridgeSdkNameToCheck)) {
            super.onDestroy();
            return;
        }
        StartTimeStats.getInstance().startMeasure(dexBridgeSdkNameToCheck, "Lco/dorrilia/tmz/view/news/NewsSectionActivity;->onDestroy()V");
        Logger.d("SafeDK|SafeDK: Launcher> Lco/dorrilia/tmz/view/news/NewsSectionActivity;->onDestroy()V");
        super.onDestroy();
        // The launching flag is cleared once the screen is destroyed.
        StartTimeStats.getInstance().setLaunching(false, StartTimeStats.LaunchStatus.LauncherActivity);
        StartTimeStats.getInstance().stopMeasure("Lco/dorrilia/tmz/view/news/NewsSectionActivity;->onDestroy()V");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Logger.d("Apptentive|SafeDK: Execution> Lco/dorrilia/tmz/view/news/NewsSectionActivity;->onNewIntent(Landroid/content/Intent;)V");
        String dexBridgeSdkNameToCheck = "com.apptentive";
        // As in onCreate, a failed SDK check finishes the activity without handling the intent.
        if (!DexBridge.isSDKEnabled(dexBridgeSdkNameToCheck)) {
            super.onNewIntent(intent);
            finish();
            return;
        }
        LocationBridge.monitorLocationAccess(dexBridgeSdkNameToCheck, intent, "onNewIntent");
        StartTimeStats.getInstance().startMeasure(dexBridgeSdkNameToCheck, "Lco/dorrilia/tmz/view/news/NewsSectionActivity;->onNewIntent(Landroid/content/Intent;)V");
        super.onNewIntent(intent);
        // Links delivered while the screen is already open go through the same routing as on
        // launch.
        handleIntent(intent);
        StartTimeStats.getInstance().stopMeasure("Lco/dorrilia/tmz/view/news/NewsSectionActivity;->onNewIntent(Landroid/content/Intent;)V");
    }

    @Override
    protected void onStart() {
        Logger.d("SafeDK|SafeDK: Launcher> Lco/dorrilia/tmz/view/news/NewsSectionActivity;->onStart()V");
        super.onStart();
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
        // The launching flag is cleared once the screen starts.
        StartTimeStats.getInstance().setLaunching(false, StartTimeStats.LaunchStatus.LauncherActivity);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the activity reporting that onStart started.
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }
    //endregion
}
