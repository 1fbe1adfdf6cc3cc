/*
 * Turns the fragment ad decorator into a photo gallery pager with ad and end pages. Instead of
 * asking AdLogic for each position, it builds a table of slide strings: a number is a photo index,
 * "AD|n" is an ad page and "END|n" is an end page. setEndGallery must run before the pager asks
 * for items, because it fills the table and the slide count that getItem and getCount read. As a
 * page change listener, it records the current page and sends an Omniture action for each selected
 * page.
 */
package co.dorrilia.tmz.view.ads.adapters;

import android.app.Fragment;
import android.app.FragmentManager;
import androidx.legacy.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.SparseArray;

import co.dorrilia.tmz.analytics.Omniture.Omniture;
import co.dorrilia.tmz.analytics.Omniture.OmnitureActions;
import co.dorrilia.tmz.analytics.Omniture.OmnitureTrackableAction;
import co.dorrilia.tmz.view.ads.AdFragment;
import co.dorrilia.tmz.view.ads.AdUtility;
import co.dorrilia.tmz.view.ads.AdViewParams;
import co.dorrilia.tmz.view.photos.GalleryViewActivity;

import java.util.LinkedList;

public class MidEndFragmentAdapterDecorator extends AdFragmentAdapterDecorator implements ViewPager.OnPageChangeListener {

    /**
     * AD_GALLERY_EVERY of 0 turns ads off. TOTAL_SLIDES counts photo and ad slides but not end
     * slides.
     */
    private int
            AD_GALLERY_EVERY = 0,
            END_GALLERY = 100,
            TOTAL_SLIDES = 0;


    private String[] _slides;

    private String title;

    int currentPage = 0;
    private SparseArray<Fragment> mPageReferenceMap = new SparseArray<Fragment>();

    public MidEndFragmentAdapterDecorator(FragmentManager fragmentManager, String adSpec, AdViewParams adParams, FragmentStatePagerAdapter delegate, String title, String adZone) {
        super(fragmentManager, adSpec, adParams, delegate);
        this.title = title;
        // The ad zone is set on the AdLogic's ad type, which every ad fragment of this gallery
        // uses.
        _adLogic.getAdType().setAdZone(adZone);
        adsPrefetch = new LinkedList<AdFragment>();
    }

    /**
     * The frequency is set before the table is rebuilt, since both the table length and the ad
     * placement depend on it. The first page is tracked at once when there are slides.
     */
    public void setEndGallery(int numberOfSlides, boolean ignorFrequency) {
        if(!ignorFrequency) setAdGallery(_adLogic.getAdFrequency());
        END_GALLERY = numberOfSlides;
        setupSlides();
        if(TOTAL_SLIDES > 0) {
            onPageSelected(0);
        }
    }

    public void setAdGallery(int adGalFreq) {
        AD_GALLERY_EVERY = adGalFreq;
    }

    private void setupSlides() {
        TOTAL_SLIDES = 0;
        // With 5 slides and an ad every 2, the table has 7 entries: "0", "1", "AD|1", "2", "3",
        // "END|3", "END|3". TOTAL_SLIDES ends at 5 and getCount reports 6, so one end page is
        // shown.
        _slides = new String[END_GALLERY + countAds(END_GALLERY)];

        int photo = 0;
        int adcount = 0;
        for(int i = 0; i < _slides.length; i++) {
            if(photo >= END_GALLERY -1) {
                _slides[i] = "END|"+(photo - 1);
            } else if (AD_GALLERY_EVERY > 0 && adcount == AD_GALLERY_EVERY)  {
                _slides[i] = "AD|" + (photo - 1);
                adcount = 0;
                TOTAL_SLIDES++;
            } else {
                _slides[i] = String.valueOf(photo);
                photo++;
                adcount++;
                TOTAL_SLIDES++;
            }
        }
    }

    private int countAds(int totalSlides) {
        // Integer division already truncates, so 5 slides at frequency 2 give 2 ads.
        return AD_GALLERY_EVERY > 0?(int) Math.floor(totalSlides/AD_GALLERY_EVERY):0;
    }

    protected boolean isEnd(int position) {
        return _slides[position].indexOf("END") >= 0;
    }

    protected boolean isMid(int position) {
        return _slides[position].indexOf("MID") >= 0;
    }

    /**
     * Substring test; "END" does not contain "AD", so end slides never count as ads.
     */
    public boolean isAd(int position) {
        return _slides[position].indexOf("AD") >= 0;
    }

    @Override
    public final Fragment getItem(int position) {
        // Each fragment handed out is kept by position so getCurrentItem can return the page at
        // currentPage.
        Fragment item = getItemAtIndex(position);
        mPageReferenceMap.put(position, item);
        return item;
    }

    public Fragment getItemAtIndex(int position) {

        if (isEnd(position)) {
            String slide = _slides[position].replace("END|","");
            // End slides carry the last photo index. _delegate must be a
            // GalleryViewActivity.ScreenSlidePagerAdapter, or this cast throws.
            return ((GalleryViewActivity.ScreenSlidePagerAdapter)_delegate).getEndItem(Integer.valueOf(slide));
        } else if (isAd(position)) {

            AdFragment adFrag = getPreloadedAd();

            // Without a preloaded fragment, a new one is built, with the ad count up to this
            // position as its position argument.
            if(adFrag == null) {
                adFrag = AdUtility.createAdFragment(_adLogic.getAdType(),_adParams,countAds(position));
            }
            return adFrag;
        } else {
            String innerPositionString = _slides[position];
            return _delegate.getItem(Integer.valueOf(innerPositionString));
        }
    }

    LinkedList<AdFragment> adsPrefetch;
    /**
     * Pushes to the head of the list, where getPreloadedAd polls, and each take is refilled with
     * one new fragment.
     */
    private void preloadAd(int numberOfAds) {
        for(int i = 0; i < numberOfAds; i++) {
            AdFragment adFrag = AdUtility.createAdFragment(_adLogic.getAdType(), _adParams, -1);
            adsPrefetch.push(adFrag);
        }
    }

    private AdFragment getPreloadedAd() {
        AdFragment retAd = null;
        if(adsPrefetch.size() > 0) {
            retAd = adsPrefetch.poll();
            preloadAd(1);
        }
        return retAd;
    }

    @Override
    public int getCount() {
        // The extra one exposes the first end slide after all photo and ad slides.
        return TOTAL_SLIDES+1;
    }

    public Fragment getCurrentItem() {
        return mPageReferenceMap.get(currentPage);
    }

    @Override
    public void onPageSelected(int position) {
        // The page is recorded before tracking so getCurrentItem follows the selection; page
        // numbers sent to Omniture count from 1.
        currentPage = position;
        OmnitureTrackableAction omnitureTrackableAction = null;
        if (isEnd(position)) {
            omnitureTrackableAction = OmnitureActions.photoGalleryEndAction.setGalleryParams(title, String.valueOf(position + 1));
        } else if (isMid(position)) {
            omnitureTrackableAction = OmnitureActions.photoGalleryForkAction.setGalleryParams(title, String.valueOf(position + 1));
        } else if (isAd(position)) {
            omnitureTrackableAction = OmnitureActions.photoGalleryAdAction.setGalleryParams(title, String.valueOf(position + 1));
        } else {
            omnitureTrackableAction = OmnitureActions.photoGalleryAction.setGalleryParams(title, String.valueOf(position + 1));
        }
        if(omnitureTrackableAction != null)
            Omniture.trackAction(omnitureTrackableAction);
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
