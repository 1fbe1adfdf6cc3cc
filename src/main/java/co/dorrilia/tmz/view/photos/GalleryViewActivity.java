/*
 * Shows one gallery as swipeable photo pages plus one extra end page, inside a ViewPager whose
 * adapter is wrapped by MidEndFragmentAdapterDecorator, which adds ad, mid and end pages.
 * initialize gets the gallery from a loaded data stream or from the intent extras. It then builds
 * the photo array, the page count and the related-galleries list, either from the gallery's assets
 * or from a queued feed request, before creating the pager. Each time a new page becomes primary,
 * the anonymous decorator subclass sets action bar visibility and the share data that menuShare
 * later reads. The _popUpOpen flag is changed by setPopUpOpen and onBackPressed and is pushed to
 * registered OnPopUpChangeListeners. Fullscreen mode follows the orientation through
 * onConfigurationChanged, and onStart and onStop unlock or lock the orientation.
 */
package co.dorrilia.tmz.view.photos;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import androidx.legacy.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import co.dorrilia.tmz.analytics.Omniture.Omniture;
import co.dorrilia.tmz.analytics.Omniture.OmnitureActions;
import co.dorrilia.tmz.applicaiton.TMZApplication;
import co.dorrilia.tmz.data.model.entities.Gallery;
import co.dorrilia.tmz.data.model.entities.Image;
import co.dorrilia.tmz.data.model.entitylists.EntityList;
import co.dorrilia.tmz.data.model.response.ItemResponse;
import co.dorrilia.tmz.data.model.utility.ImageSizeManager;
import co.dorrilia.tmz.data.service.listeners.DataListener;
import co.dorrilia.tmz.data.service.listeners.TMZDataSource;
import co.dorrilia.tmz.data.service.requests.base.TMZBaseRequest;
import co.dorrilia.tmz.data.service.requests.middleware.MiddlewareRequestFactory;
import co.dorrilia.tmz.data.service.requests.middleware.url.RequestUrl;
import co.dorrilia.tmz.view.ads.AdViewParams;
import co.dorrilia.tmz.view.ads.adapters.MidEndFragmentAdapterDecorator;
import co.dorrilia.tmz.view.generic.PrimaryActionActivity;
import co.dorrilia.tmz.view.generic.SilentErrorDataListener;
import co.dorrilia.tmz.view.helpers.primaryaction.ShareMenuConfiguration;
import co.dorrilia.tmz.view.widgets.MoreContentModule;
import co.dorrilia.tmz.view.widgets.RequestButton;
import co.dorrilia.utility.DisplayUtility;
import co.dorrilia.utility.Utility;
import co.dorrilia.widgets.HackyViewPager;

import com.apptentive.android.sdk.Apptentive;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.qualara.tmz.R;

import java.util.ArrayList;
import java.util.List;

public class GalleryViewActivity extends PrimaryActionActivity
{
	/**
	 * Ad-zone value that marks a gallery without ads; initialize compares it with equals against
	 * the gallery's ad zone and passes the result to setEndGallery.
	 */
	private String NO_ADVERTISEMENT = "noads";

    /**
     * Set in initialize from the gallery assets; indexes come from slide "page" arguments and from
     * getMidItem and getEndItem, so each must be below its length.
     */
    private Image[] _allPhotos;   // all of our photos we've sent to galleryadapter

    /**
     * Photo count plus one end page; read by ScreenSlidePagerAdapter.getCount and passed to
     * setEndGallery, so 10 photos give 11 pages.
     */
    private int NUM_PAGES = 0;

    private ViewPager mPager;
    private MidEndFragmentAdapterDecorator mPagerAdapter;
    /**
     * Starts true, so photo slides show the action bar until setPopUpOpen(false) is called.
     */
    private boolean _popUpOpen = true;
    private String _title;
    /**
     * Updated by setPrimaryItem for each page and set to null on ad pages, in which case menuShare
     * falls back to firstImageUrl and then the gallery URL.
     */
    private String shareUrl;
    private String firstImageUrl;

    private Gallery _gallery;
    /**
     * Filled right away when the gallery assets carry related galleries; otherwise it stays null
     * until the queued feed request calls back, and getRelatedGalleries returns it as is.
     */
    ArrayList<RequestButton.Data> _moreGalleries;
    /**
     * Callback for the feed request queued in initialize; only the success path is overridden,
     * errors go to SilentErrorDataListener.
     */
    private DataListener _onGetRelatedContent = new SilentErrorDataListener()
    {
        @Override
        public void onDataReady(TMZDataSource dataStream)
        {
            EntityList feedList = (EntityList)dataStream.getData();
            Gallery[] galleries = (Gallery[])feedList.getItems();

            _moreGalleries = processRelatedGalleries(galleries);
            // Runs after initialize has assigned _gallery, because the request that leads here is
            // only queued from initialize.
            MoreContentModule.removeIdFromList(_moreGalleries, _gallery.getId());
        }
    };

    /**
     * Listener interface for whenever pop up photo info changes state
     *
     */
    public static interface OnPopUpChangeListener
    {
     	/**
     	 * Called once on every registered listener for each setPopUpOpen call, whether the flag
     	 * changed or not.
     	 */
     	public void togglePhotoInfo();
    }

    /**
     * Notified in insertion order by notifyPopUpChangeListeners and cleared in onDestroy.
     */
    public List<OnPopUpChangeListener> _listPopUpChangeListeners = new ArrayList<OnPopUpChangeListener>();

    /**
     * Left empty; the header of this screen is the toolbar built in onCreate.
     */
    @Override
    protected void setHeaderBarLayout()
    {
    }

    /**
     * Create window and activity to display Gallery
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        ((TMZApplication)getApplication()).getTracker(TMZApplication.TrackerName.APP_TRACKER);

        // Toolbar built in code and pinned to the top of the base RelativeLayout; it becomes the
        // support action bar, so every show and hide call in this class acts on it.
        Toolbar toolbar = new Toolbar(this);
        RelativeLayout.LayoutParams toolbarParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        toolbarParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        toolbar.setLayoutParams(toolbarParams);
        // _drawerLayout comes from the base class, so super.onCreate has to run before this
        // lookup.
        RelativeLayout lLayout = (RelativeLayout) _drawerLayout.findViewById(R.id.base_relativelayout);
        if (null != toolbar)
        {
            lLayout.addView(toolbar);
        }

        toolbar.setBackgroundResource(R.drawable.entry_gradient);
        this.setTitle("Gallery");

        setSupportActionBar(toolbar);
        // The up arrow arrives as android.R.id.home and is routed to onBackPressed, so it closes
        // the photo popup first, just like the back key.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_share, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Returns true for every item, handled or not.
        switch (item.getItemId())
        {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.action_share:
                menuShare();
                break;
        }
        return true;
    }

    /**
     * Picks the first non-null of shareUrl, firstImageUrl and the gallery URL; if the chosen value
     * is null or empty, nothing is launched and nothing is tracked.
     */
    private void menuShare()
    {
        String sURL = null;
        if (shareUrl != null)
        {
            sURL = shareUrl;
        }
        else if (firstImageUrl != null)
        {
            sURL = firstImageUrl;
        }
        else if (_gallery != null)
        {
            sURL = _gallery.getUrl();
        }
        if (!TextUtils.isEmpty(sURL))
        {
            Intent sharingIntent = new Intent();
            sharingIntent.setAction(Intent.ACTION_SEND);
            sharingIntent.putExtra(Intent.EXTRA_TITLE, _title);
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, _title);
            sharingIntent.putExtra(Intent.EXTRA_TEXT, sURL);
            sharingIntent.setType("text/plain");

            // The Omniture share action is tracked only after the chooser has been started.
            startActivity(Intent.createChooser(sharingIntent, "Share Using:"));
            
            Omniture.trackAction(OmnitureActions.photoShareAction);
        }
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        GoogleAnalytics.getInstance(this).reportActivityStart(this);

        // From Android 8.1 on, orientation is unlocked while the screen is visible and locked back
        // to portrait in onStop.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1)// android 8.1 and newer
        {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1)// android 8.1 and newer
        {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        // Android calls this only for configuration changes the activity handles itself, so
        // initialize also sets the starting fullscreen state.
        updateOrientation(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
    }

    private void updateOrientation(boolean landscape)
    {
        if (landscape)
        {
            // Hide status bar if landscape orientation
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        else
        {
            // A value of 0 with the FULLSCREEN mask clears only that flag and leaves other window
            // flags as they were.
            getWindow().setFlags(0, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * Gets a loaded data stream or null; with null, the gallery must be in the intent extras under
     * "ENTITY_KEY" as a Serializable.
     */
    @Override
    protected void initialize(TMZDataSource dataStream, boolean isInitialized)
    {
        if (dataStream != null)
        {
            // Get the gallery from the data that was loaded
            ItemResponse response = (ItemResponse)dataStream.getData();
            _gallery = (Gallery)response.getItem();
        }
        else
        {
            Bundle bundle = getIntent().getExtras();
            _gallery = (Gallery)bundle.getSerializable("ENTITY_KEY");
        }

        // The gallery needs at least one image, because element 0 is read on the next line.
        _allPhotos = _gallery.getAssets().getImages();
        // A gallery URL ".../g" and slug "s" give ".../g/images/s"; this is the share fallback
        // when shareUrl is null.
        firstImageUrl = _gallery.getUrl() + "/images/" + _allPhotos[0].getSlug();
        NUM_PAGES = _allPhotos.length + 1; // Add 1 for the end of gallery page.

        // getGallery returns the _gallery just assigned, so this is the gallery's own title.
        _title = getGallery().getTitle();

        Gallery[] relatedGalleries = _gallery.getAssets().getGalleries();
        Utility.log("Gallerys = " + relatedGalleries);
        // With no related galleries in the assets, a feed request is queued and _moreGalleries
        // stays null until _onGetRelatedContent runs.
        if (relatedGalleries == null)
        {
            String[] assocCollections = _gallery.getRelatedItems("collections");
            Utility.log("collections = " + assocCollections);
            if (assocCollections != null && assocCollections.length > 0)
            {
                // Only the first related collection id is used.
                TMZBaseRequest gallRequest = MiddlewareRequestFactory.createFeedRequest(
                                                  5,
                                                  0, 6, RequestUrl.addId("gallerycollections", assocCollections[0]), _onGetRelatedContent);
                TMZApplication.get().getContentLoader().queueRequest(gallRequest);
            }
            else
            {
                // With no related collections, the "featuredgalleries" collection is requested
                // instead.
                TMZBaseRequest gallRequest = MiddlewareRequestFactory.createFeedRequest(
                                                  2,
                                                  0, 6, RequestUrl.addId("gallerycollections", "featuredgalleries"), _onGetRelatedContent);
                TMZApplication.get().getContentLoader().queueRequest(gallRequest);
            }
        }
        else
        {
            _moreGalleries = processRelatedGalleries(relatedGalleries);
        }

        // Instantiate a ViewPager and a PagerAdapter.
        mPager = new HackyViewPager(this);
        mPager.setId(R.id.pager);
        FrameLayout lContentFrame = getContentContainer();
        if (null != mPager)
        {
            lContentFrame.addView(mPager);
        }

        // Supplies photo slides through getItem and the mid and end fragments through getMidItem
        // and getEndItem; the decorator wraps it.
        ScreenSlidePagerAdapter decoratedPagerAdapter = new ScreenSlidePagerAdapter(getFragmentManager());

        // 0xFF000000 is opaque black in ARGB.
        AdViewParams adParams = new AdViewParams(0xFF000000, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        adParams.setShowAdvertisementText(true);

        mPagerAdapter = new MidEndFragmentAdapterDecorator(getFragmentManager(), "photo_gallery_slots", adParams, decoratedPagerAdapter,
															_gallery.getTitle(), _gallery.getAdZone())
        {
            private PhotoGallerySlideFragment _lastPhotoSlide;
            // Starts at -1 so the first setPrimaryItem call always counts as a change of position.
            private int _lastPrimaryPosition = -1;

            @Override
            public void setPrimaryItem(ViewGroup container, int position, Object object)
            {
                // ONLY DO THIS CHECK-IN IF CHANGING POSITION
                if (_lastPrimaryPosition != position)
                {
                    _lastPrimaryPosition = position;

                    // Before the state switches to the new page, the slide being left gets its
                    // read-more state reset.
                    if (_lastPhotoSlide != null)
                    {
                        _lastPhotoSlide.resetReadMore();
                    }
                    _lastPhotoSlide = null;

                    // Checked in order: ad, then mid or end, then photo slide; a position that is
                    // an ad never reaches the later branches.
                    if (isAd(position))
                    {
                        // if we got to the ad and it's set to hide .. this will still happen
                        getSupportActionBar().hide();
                        shareUrl = null;
                    }
                    else if (isMid(position) || isEnd(position))
                    {
                        getSupportActionBar().show();
                        // Mid and end pages are created by PhotoGalleryEndFragment.create, so they
                        // carry an "image" argument and can be cast to PhotoGalleryEndFragment.
                        Fragment fragment = (Fragment) object; // Add for Mid and End Fragments
                        String url = fragment.getArguments().getString("image");
                        setShareData(_title, _gallery.getUrl());
                        setShareDataFile(url, (PhotoGalleryEndFragment) object);
                        // On mid and end pages, setShareData gets the gallery URL while shareUrl,
                        // used by menuShare, points to the first image page.
                        shareUrl = firstImageUrl;
                    }
                    else
                    {
                        // Photo slides follow the popup flag, so the bar stays hidden after the
                        // user has closed the popup.
                        if (_popUpOpen)
                        {
                            getSupportActionBar().show();
                        }
                        else
                        {
                            getSupportActionBar().hide();
                        }

                        if (object instanceof PhotoGallerySlideFragment)
                        {
                            _lastPhotoSlide = (PhotoGallerySlideFragment)object;
                            Bundle arguments = ((Fragment)object).getArguments();
                            int index = arguments.getInt("page");
                            // For "page" 3 this yields the gallery URL + "/images/" + the slug of
                            // the fourth photo.
                            shareUrl = _gallery.getUrl() + "/images/" + _allPhotos[index].getSlug();
                            String url = ImageSizeManager.getGalleryImageUrl(_allPhotos[index]);
                            setShareData(_title, url);
                            setShareDataFile(url, _lastPhotoSlide);
                            // Fires the Apptentive event each time the last photo becomes primary
                            // after a change of position.
                            if (index == _allPhotos.length - 1)
                            {
                                Apptentive.engage(GalleryViewActivity.this, "gallery_event");
                            }
                        }
                    }
                }
                // Runs on every call, even when the position did not change.
                super.setPrimaryItem(container, position, object);
            }
        };

		// The gallery's ad zone must be non-null here, since equals is called on it.
		boolean isNoAds = _gallery.getAdZone().equals(NO_ADVERTISEMENT);
		mPagerAdapter.setEndGallery(NUM_PAGES, isNoAds);
        // The decorator also listens for page changes; the listener is added before the adapter is
        // set.
        mPager.addOnPageChangeListener(mPagerAdapter);
        mPager.setAdapter(mPagerAdapter);

        setPrimaryActionMenu("SHARE", null, ShareMenuConfiguration.PHOTOS);
        getSupportActionBar().show();

        // Sets the starting fullscreen state from the current orientation, since
        // onConfigurationChanged fires only on later rotations.
        boolean isLandscape = Utility.getOrientation() == Configuration.ORIENTATION_LANDSCAPE;
        updateOrientation(isLandscape);
    }

    public Gallery getGallery()
    {
        return _gallery;
    }

    /**
     * Reset Photo Gallery back to the first photo
     */
    public void reset()
    {
        mPager.setCurrentItem(0);
    }

    /**
     * Go to the next page in Gallery if possible
     */
    public void next()
    {
        // No bounds check here; ViewPager clamps the index to the adapter's range, so calling this
        // on the last page keeps the current page.
        mPager.setCurrentItem(mPager.getCurrentItem() + 1);
    }

    /**
     * Return the position in the Gallery that we are at currently
     */
    public int current()
    {
        return mPager.getCurrentItem();
    }

    @Override
    public int getPrimaryActionButtonResource()
    {
        return 0;
    }

    /**
     * Turns gallery entities into button data through MoreContentModule; called both during
     * initialize and from the feed callback.
     */
    private ArrayList<RequestButton.Data> processRelatedGalleries(Gallery[] relatedGalleries)
    {
        ArrayList<RequestButton.Data> galleries = MoreContentModule.processAsset(
                                                     relatedGalleries, 6, "", 2, GalleryViewActivity.class);
        return galleries;
    }

    public ArrayList<RequestButton.Data> getRelatedGalleries()
    {
        return _moreGalleries;
    }

    /**
     * Sets pop up open flag which controls hiding pop up photo info
     */
    public void setPopUpOpen(boolean popUpOpen)
    {
        // Shows or hides the bar and notifies listeners even when the value has not changed.
        _popUpOpen = popUpOpen;
        if (_popUpOpen)
        {
            getSupportActionBar().show();
        }
        else
        {
        	getSupportActionBar().hide();
        }
        notifyPopUpChangeListeners(); // Notify all listeners so they can refresh UI or whatever
    }

    /**
     * @return the pop up open flag
     */
    public boolean getPopUpOpen()
    {
        return _popUpOpen;
    }

    @Override
    public void onBackPressed()
    {
        // Back leaves the screen unless the primary action menu is closed and the current page is
        // a photo slide using photos_gallery_image_slide with the popup open. In that case it only
        // closes the popup.
        if (isPrimaryActionMenuOpen())
        {
            super.onBackPressed();
        }
        else if (mPagerAdapter != null)
        {
            Fragment pfr = mPagerAdapter.getCurrentItem();

            if (pfr != null)
            {
                // With a photo slide showing and _popUpOpen true, the condition inside the
                // negation is true, so the else branch runs and the next back press then leaves
                // the screen.
                if (!(pfr instanceof PhotoGallerySlideFragment && ((PhotoGallerySlideFragment)pfr).getLayout() == R.layout.photos_gallery_image_slide && _popUpOpen))
                {
                    super.onBackPressed();
                }
                else
                {
                    setPopUpOpen(false);
                }
            }
            else
            {
                super.onBackPressed();
            }
        }
        else
        {
            super.onBackPressed();
        }
    }

    public void registerPopUpChangeListener(OnPopUpChangeListener listener)
    {
        _listPopUpChangeListeners.add(listener);
    }

    public void unregisterPopUpChangeListener(OnPopUpChangeListener listener)
    {
        _listPopUpChangeListeners.remove(listener);
        // Logs how many listeners remain after removal.
        Utility.log("UNREGISTER " + _listPopUpChangeListeners.size());
    }

    /**
     * Function call to notify all registered PopUpChangeListeners
     */
    public void notifyPopUpChangeListeners()
    {
        // Listeners must not register or unregister from inside togglePhotoInfo, because the
        // ArrayList iterator would throw ConcurrentModificationException.
        for (OnPopUpChangeListener listener : _listPopUpChangeListeners)
        {
            if (listener != null)
            {
                listener.togglePhotoInfo();
            }
        }
    }

    /**
     * Moves the button to the bottom-right corner; addRule with 0 removes an existing
     * ALIGN_PARENT_TOP rule so it does not conflict with ALIGN_PARENT_BOTTOM.
     */
    @Override
    public RelativeLayout.LayoutParams setPrimaryActionButtonPosition(RelativeLayout.LayoutParams primaryActionButtonLayoutParams)
    {
        if (primaryActionButtonLayoutParams == null)
        {
            return primaryActionButtonLayoutParams;
        }

        primaryActionButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
        primaryActionButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        primaryActionButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // 62.3333 dp converted to pixels and used for both width and height, so the button is
        // square.
        int buttonSize = (int)DisplayUtility.toPixels(62.3333f);
        primaryActionButtonLayoutParams.height = primaryActionButtonLayoutParams.width = buttonSize ;
        primaryActionButtonLayoutParams.topMargin = 0;
        primaryActionButtonLayoutParams.leftMargin = 0;
        primaryActionButtonLayoutParams.bottomMargin = (int)DisplayUtility.toPixels(2.0f);
        primaryActionButtonLayoutParams.rightMargin = (int)DisplayUtility.toPixels(2.0f);
        return primaryActionButtonLayoutParams;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        if (_listPopUpChangeListeners != null)
        {
            // Drops listener references when the activity is destroyed.
            _listPopUpChangeListeners.clear();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        return super.dispatchTouchEvent(ev);
    }

    /**
     * The androidx.legacy FragmentStatePagerAdapter works with platform android.app.Fragment,
     * which matches getFragmentManager in initialize.
     */
    public class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter
    {
        public ScreenSlidePagerAdapter(FragmentManager fm)
        {
            super(fm);
        }

        //return how many total Items.
        @Override
        public int getCount()
        {
            // Counts the photos plus the end page, as set in initialize.
            return NUM_PAGES;
        } // add 1 photo for end of gallery.

        @Override
        public Fragment getItem(int position)
        {
            // Each slide gets its page index and the total photo count; setPrimaryItem later reads
            // the index back from the "page" argument.
            return PhotoGallerySlideFragment.create(position, _allPhotos.length);
        }

        /**
         * index must be a valid photo index; the false flag, unlike getEndItem's true, marks a mid
         * page.
         */
        public Fragment getMidItem(int index)
        {
            String url = ImageSizeManager.getGalleryImageUrl(_allPhotos[index]);
            return PhotoGalleryEndFragment.create(url, false);
        }

        public Fragment getEndItem(int index)
        {
            String url = ImageSizeManager.getGalleryImageUrl(_allPhotos[index]);
            return PhotoGalleryEndFragment.create(url, true);
        }
    }
}
