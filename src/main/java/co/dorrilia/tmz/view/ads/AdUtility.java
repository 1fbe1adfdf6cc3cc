/*
 * Builds Google Publisher ad views, optionally wraps them in a labelled container, runs a DTB bid
 * before each ad request and keeps a short log of loaded ads. The public createAd overloads all
 * lead into one private method. It gets the raw view from the type's provider list, sets its
 * background and, unless the params allow a bare view, puts it in a FrameLayout with an optional
 * "Advertisement" label, gravity and margins. createDFPAd returns the sized view at once and calls
 * loadAd only when the bid callback fires, whether or not a bid came back. The tracking methods
 * push entries into a shared static deque, which printLoadedAdsInfo logs and empties.
 */
package co.dorrilia.tmz.view.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.dorrilia.tmz.data.model.ads.AdType;
import co.dorrilia.tmz.view.ads.views.NativoAd;
import co.dorrilia.tmz.view.helpers.GdprHelper;
import co.dorrilia.utility.FontManager;
import co.dorrilia.utility.Resource;
import co.dorrilia.utility.Utility;

import com.amazon.device.ads.AdError;
import com.amazon.device.ads.DTBAdCallback;
import com.amazon.device.ads.DTBAdRequest;
import com.amazon.device.ads.DTBAdResponse;
import com.amazon.device.ads.DTBAdSize;
import com.amazon.device.ads.DTBAdUtil;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.qualara.tmz.R;

import java.util.ArrayDeque;
import java.util.Iterator;
import java.util.Random;

public class AdUtility {
    private static final String TAG = AdUtility.class.getSimpleName();
    /**
     * Cap for mLoadedAdsDeque: trackAd evicts entries until the size is below this before it
     * pushes, so the deque holds at most 10 entries.
     */
    private static final int LOADED_ADS_DEQUE_MAX_SIZE = 10;
    /**
     * Position passed for the article adhesion slot; getBuilder turns it into the tile "adhesion"
     * instead of a number, and getSLOT300X250Uuid maps it to the UPPER slot.
     */
    public static final int ARTICLE_ADHESION_POSITION = -2;
    /**
     * Newest entry first: trackAd pushes at the head and evicts from the tail. It is shared by
     * every caller and is emptied only by printLoadedAdsInfo.
     */
    private static ArrayDeque<String> mLoadedAdsDeque = new ArrayDeque<>();

    /**
     * Puts the type, layout params and position into the fragment's arguments under AdFragment's
     * keys; no view is built and no ad is loaded here.
     */
    public static AdFragment createAdFragment(AdType type, AdViewParams params, int position) {
        AdFragment fragment = new AdFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(AdFragment.AdType, type);
        bundle.putParcelable(AdFragment.AdParams, params);
        bundle.putInt(AdFragment.AdPosition, position);
        if(null != fragment)
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Passes true for the wrap flag, so the result is always the FrameLayout container and the
     * cast holds. Position -1 with no data params resolves to 0 further down.
     */
    public static ViewGroup createAdContainer(AdType type, AdViewParams params) {
        return (ViewGroup) createAd(type, params, null, true, -1);
    }

    /**
     * Position -1 means no explicit position; the private createAd later replaces it with
     * dataParams.position or 0.
     */
    public static View createAd(AdType type, AdViewParams params) {
        return createAd(type, params, null, -1);
    }

    public static View createAd(AdType type, AdViewParams params, int position) {
        return createAd(type, params, null, position);
    }

    /**
     * List-row inputs: a non-null convertView is handed back in place of a new ad view, and
     * position is used when the caller passes -1.
     */
    public static class AdDataParams{
        public Activity activityContext;
        public View convertView;
        public Object data;
        public int position;
        public AdDataParams(Activity activityContext, int position, View convertView, Object data) {
            this.activityContext = activityContext;
            this.position = position;
            this.convertView = convertView;
            this.data = data;
        }
    }

    /**
     * Never forces the container, so the ad view comes back bare when params ask for no padding
     * and no label.
     */
    public static View createAd(AdType type, AdViewParams params, AdDataParams dataParams, int position) {
        return createAd(type, params, dataParams, false, position);
    }

    /**
     * creates ad view along with a layout params according to given ad type and layout params.
     *
     * @param type            ad type
     * @param params          ad layout params
     * @param showIntersititalAd always wrap the ad view in a container and apply the layout width
     * @param position position of the ad
     * @return ad view along with a layout params.
     */
    private static View createAd(AdType type, AdViewParams params, AdDataParams dataParams, boolean showIntersititalAd, int position) {
        // Returns the recycled convertView, a new PublisherAdView, or an empty View when no
        // provider matches.
        View adView = createAd(type, dataParams, position);

        // A recycled view is returned as it is: no background colour is set and no container is
        // added.
        if(dataParams != null && dataParams.convertView == adView){
            return dataParams.convertView;
        }
        adView.setBackgroundColor(params.getBackgroundColor());
        // The bare view is returned only when all three hold: no padding, no label and no forced
        // wrap. Any other case builds the container.
        if (params.noPadding() && !params.getShowAdvertisementText() && !showIntersititalAd) {
            return adView;
        }
        View adViewContainer = new FrameLayout(Utility.getContext());
        // The container's FrameLayout params carry the width and height from params. The cast
        // further down relies on these params when placedView stays the container.
        adViewContainer.setLayoutParams(new FrameLayout.LayoutParams(params.getLayoutWidth(), params.getLayoutHeight()));
        // The view that gravity and margins place: the labelled layout in the container, or the
        // container itself.
        View placedView = adViewContainer;
        //From any container we will have option to show Advertisement
        if (params.getShowAdvertisementText()) {
            // Label case: a vertical column inside the container holds the label first and the ad
            // view under it.
            LinearLayout vertcallayout = new LinearLayout(Utility.getContext());
            vertcallayout.setOrientation(LinearLayout.VERTICAL);
            if (null != vertcallayout)
                ((FrameLayout) adViewContainer).addView(vertcallayout);
            {
                // FrameLayout.addView without params gives the child FrameLayout params, so this
                // cast holds. They are changed in place to WRAP_CONTENT so the column only takes
                // the size of the label and the ad.
                FrameLayout.LayoutParams layoutparams = (FrameLayout.LayoutParams) vertcallayout.getLayoutParams();
                layoutparams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutparams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            TextView textView = new TextView(Utility.getContext());
            textView.setText("Advertisement");
            textView.setTextColor(Color.GRAY);
            textView.setAllCaps(true);
            Typeface typeface = FontManager.getFont("LiberationMono");
            textView.setTypeface(typeface);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
            textView.setGravity(Gravity.CENTER_HORIZONTAL);
            if (null != textView)
                vertcallayout.addView(textView);
            {
                // LinearLayout.addView gives the label LinearLayout params, so this cast holds.
                // The 4dp bottom margin keeps the label apart from the ad below it.
                LinearLayout.LayoutParams layoutparams = (LinearLayout.LayoutParams) textView.getLayoutParams();
                layoutparams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                layoutparams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                layoutparams.gravity = Gravity.CENTER_HORIZONTAL;
                layoutparams.bottomMargin = (int) Utility.toPixels(4f);
                textView.setLayoutParams(layoutparams);
            }
            // Added after the label, so the ad sits under it in the vertical column.
            if (null != adView)
                vertcallayout.addView(adView);
            placedView = vertcallayout;
        } else {
            ((FrameLayout) adViewContainer).addView(adView);
        }
        // The cast holds because placedView is either the column added to the FrameLayout or the
        // container, whose params were set as FrameLayout params above.
        FrameLayout.LayoutParams layoutParams =
                (android.widget.FrameLayout.LayoutParams) placedView.getLayoutParams();
        // Gravity and margins go on the placed view, not the ad view inside it.
        layoutParams.gravity = params.getGravity();
        layoutParams.topMargin = params.getTopMargin();
        layoutParams.bottomMargin = params.getBottomMargin();
        layoutParams.leftMargin = params.getLeftMargin();
        layoutParams.rightMargin = params.getRightMargin();
        // Forced-wrap case: the placed view takes the params width, so a labelled column spans
        // that width instead of WRAP_CONTENT.
        if (showIntersititalAd) {
            layoutParams.width = params.getLayoutWidth();
        }
        return adViewContainer;
    }

    /**
     * creates ad view according to given type.
     *
     * @param type ad type
     * @return ad view
     */
    private static View createAd(AdType type, AdDataParams dataParams, int position) {

        // An explicit position wins. With -1 the code takes dataParams.position, or 0 if there are
        // no data params. Example: -1 with dataParams.position 7 gives 7.
        if (position == -1 && dataParams != null)
            position = dataParams.position;
        else if (position == -1)
            position = 0;
        // Only the "dfp" provider is handled, and the first match ends the scan. A recycled
        // convertView is reused instead of building a new ad. If nothing matches, the empty View
        // below keeps the result non-null.
        String[] providers = type.getProviders();
        for (String provider : providers) {
            if (provider.equals(AdUtility.GoogleAdMob)) {
                if (dataParams != null && dataParams.convertView != null) {
                    return (dataParams.convertView);
                }
                return createDFPAd(type, position);
            }
        }
        return new View(Utility.getContext());
    }

    /**
     * Cycles three 300x250 slots every 8 positions using (position - 1) % 8. Positions 1-2 map to
     * UPPER, 3-5 to MID, 6-8 to LOWER and 9 back to UPPER. Zero and negative positions map to
     * UPPER.
     */
    private static String getSLOT300X250Uuid(int position){
        if(position > 0) {
            position = (position - 1) % 8;
        }else {
            position = 0;
        }

        if(position < 2) {
            return AdUtility.SLOT_300x250_UPPER;
        }else if(position < 5){
            return AdUtility.SLOT_300x250_MID;
        }else if(position < 8){
            return AdUtility.SLOT_300x250_LOWER;
        }

        return AdUtility.SLOT_300x250_UPPER;//default case
    }

    /**
     * creates google dfp ad view according to given type.
     *
     * @param type ad type
     * @param position ad position
     * @return google dfp ad view
     */

    private static View createDFPAd(AdType type, int position) {

        // Width and height come from the type in dp; they are converted to pixels for the layout
        // params below.
        AdSize adSize = new AdSize(type.getWidth(), type.getHeight());
        final String adUnitId = type.getAdUnitId();

        // Uses the current activity as the view context when there is one, and the application
        // context otherwise.
        Context context = Utility.getActivity();
        if (null == context) {
            context = Utility.getContext();
        }
        final PublisherAdView view = new PublisherAdView(context);
        view.setAdUnitId(adUnitId);
        view.setAdSizes(adSize);
        // scale view to display density
        float scale = Resource.getResources().getDisplayMetrics().density;
        int width = Math.round(adSize.getWidth() * scale);
        int height = Math.round(adSize.getHeight() * scale);
        view.setLayoutParams(new ViewGroup.LayoutParams(width, height));

        // A failure is only logged. A successful load is also recorded through trackAdLoaded,
        // which reads the tag that setAdExtraInfo sets before loadAd.
        view.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                Utility.log("Ad failed to load. Unit id: " + view.getAdUnitId()
                        + ", Adapter: " + view.getMediationAdapterClassName()
                        + ", Size: " + view.getAdSize().getWidth() + "x" + view.getAdSize().getHeight()
                        + ", Reason: " + errorCode);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                trackAdLoaded(view);

                Utility.log("Ad loaded. Unit id: " + view.getAdUnitId()
                        + ", Adapter: " + view.getMediationAdapterClassName()
                        + ", Size: " + view.getAdSize().getWidth() + "x" + view.getAdSize().getHeight());
            }
        });

        // The DTB slot is chosen by size: 320x50 is the banner slot, 300x250 takes a slot by
        // position, and any other size is sent as an interstitial size.
        DTBAdSize dtbAdSize;
        if(type.getWidth() == 320 && type.getHeight() == 50){
            dtbAdSize = new DTBAdSize(type.getWidth(), type.getHeight(), AdUtility.SLOT_320x50);//Banner Ad
        }else if(type.getWidth() == 300 && type.getHeight() == 250){
            dtbAdSize = new DTBAdSize(type.getWidth(), type.getHeight(), getSLOT300X250Uuid(position));//mpu Ad
        }else{
            dtbAdSize = new DTBAdSize.DTBInterstitialAdSize(AdUtility.SLOT_INTERSTITIAL);//Interstitial Ad
        }

        // The Google request waits for the DTB callback. On a bid failure the response is null and
        // a plain request is built, so the ad still loads. The view is returned before any request
        // starts.
        loadDTBAd(dtbAdSize, new AdUtility.DTBAdListener() {
            @Override
            public void onDataReady(@Nullable DTBAdResponse dtbResponse) {
                PublisherAdRequest request = getBuilder(dtbResponse, adUnitId, position).build();
                // The tag is set before loadAd so that onAdLoaded can read tile and abt from it.
                setAdExtraInfo(view, request);
                view.loadAd(request);
            }
        });

        return view;
    }

    /**
     * Picks the content URL and tile by substring of the ad unit id, tested in the order home,
     * article, photos, interstitial, and the first match wins. Example: an id containing "photos"
     * at position 3 gives tile "gallery-3" with the photos URL. Any other id is treated like home.
     */
    private static PublisherAdRequest.Builder getBuilder(DTBAdResponse dtbResponse, String adUnitId, int position) {
        String contentUrl, tile;
        if(adUnitId.contains("home")){
            contentUrl = Resource.string(R.string.news_desktop_url);
            tile = "feed-gpt-" + position;
            Log.d("ADS_NEWS_POSITION", tile);
        }else if(adUnitId.contains("article")){
            contentUrl = Resource.string(R.string.news_desktop_url);
            // The adhesion position gets a named tile; any other article position is sent as its
            // plain number, for example "4".
            if(position == ARTICLE_ADHESION_POSITION){
                tile = "adhesion";//for adhesion ad position
            }else {
                tile = String.valueOf(position);
            }
            Log.d("ADS_ARTICLE_POSITION", tile);
        }else if(adUnitId.contains("photos")){
            contentUrl = Resource.string(R.string.photos_desktop_url);
            tile = "gallery-" + position;
            Log.d("ADS_PHOTOS_POSITION", tile);
        }else if(adUnitId.contains("interstitial")){
            contentUrl = Resource.string(R.string.news_desktop_url);
            tile = "prestitial_" + position;
            Log.d("ADS_PRESTITIAL_POSITION", tile);
        }else {
            contentUrl = Resource.string(R.string.news_desktop_url);
            tile = "feed-gpt-" + position;
            Log.d("ADS_NEWS_TWO_POSITION", tile);
        }
        return getAdRequestBuilder(dtbResponse, contentUrl, tile);
    }

    /**
     * Gets the bid response, or null when the bid failed, so the caller can build a request either
     * way.
     */
    public interface DTBAdListener{
        void onDataReady(@Nullable DTBAdResponse response);
    }

    /**
     * Load Amazon (Dynamic Tag bidding) Ad.
     * On failure the listener receives null.
     *
     * @param adSize  ad size.
     * @param listener A {@link DTBAdListener callback listener} that gets called when ad request finishes.
     */
    public static void loadDTBAd(@NonNull DTBAdSize adSize, @NonNull DTBAdListener listener) {
        // A new DTBAdRequest is made for each call, so every ad view makes its own bid request.
        DTBAdRequest adLoader = new DTBAdRequest();
        adLoader.setSizes(adSize);
        adLoader.loadAd(new DTBAdCallback() {
            @Override
            public void onFailure(@NonNull AdError adError) {
                // A failure is turned into null so the caller still goes on with a request that
                // has no bid.
                listener.onDataReady(null);
            }

            @Override
            public void onSuccess(@NonNull DTBAdResponse dtbAdResponse) {
                listener.onDataReady(dtbAdResponse);
            }
        });
    }

    /**
     * Returns PublishAdRequest Builder according to params given.
     *
     * @param contentUrl content url to be added to request
     * @param tile       tile key for request
     * @return new PublishAdRequest Builder object
     */

    public static PublisherAdRequest.Builder getAdRequestBuilder(@Nullable DTBAdResponse response, String contentUrl, @Nullable String tile) {
        // With a bid response, the DTB helper seeds the builder from that response; otherwise a
        // plain builder is used. The content URL and AdMob extras are added in both cases.
        PublisherAdRequest.Builder builder;
        if (response != null)
            builder = DTBAdUtil.INSTANCE.createPublisherAdRequestBuilder(response);
        else
            builder = new PublisherAdRequest.Builder();

        builder.setContentUrl(contentUrl);
        builder.addNetworkExtrasBundle(AdMobAdapter.class, getNetworkExtrasBundle(tile));
        return builder;
    }

    private static Bundle getNetworkExtrasBundle(@Nullable String tile) {
        Bundle bundle = new Bundle();
        // abt is a fresh random value from 0 to 100 inclusive for each request. tile is added only
        // when it is non-null, and npa=1 is added when GdprHelper disallows personalised ads.
        bundle.putString("abt", String.valueOf((new Random()).nextInt(101)));
        if (tile != null) {
            bundle.putString("tile", tile);
        }
        if (!GdprHelper.getInstance().isPersonalizedAdsAllowed()) {
            bundle.putString("npa", "1");
        }
        return bundle;
    }

    /**
     * Copies tile and abt from the request's AdMob extras into the view tag, for example "tile:
     * gallery-3, abt: 42". If those extras are absent, the tag is left unchanged.
     */
    public static void setAdExtraInfo(PublisherAdView view, PublisherAdRequest request) {
        Bundle bundle = request.getNetworkExtrasBundle(AdMobAdapter.class);
        if (bundle != null) {
            view.setTag("tile: " + bundle.getString("tile") + ", abt: " + bundle.getString("abt"));
        }
    }

    /**
     * find any dfp ad view if exists.
     *
     * @param view view in which ad view will be searched
     * @return ad view if found otherwise null
     */
    public static View findAdView(View view) {
        // Checks the view itself, then its children depth-first in child order, and returns the
        // first PublisherAdView or NativeExpressAdView found, or null.
        if (view != null) {
            if (view instanceof PublisherAdView) {
                return view;
            } else if (view instanceof NativeExpressAdView) {
                return view;
            } else if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    View adView = findAdView(group.getChildAt(i));
                    if (adView != null) {
                        return adView;
                    }
                }
            }
        }
        return null;
    }

    /**
     * destroy ad view if exists.
     *
     * @param view view which wraps ad view
     */
    public static void destroyAd(View view) {
        // A null view is ignored.
        if (view == null) {
            return;
        }

        destroyAdInternal(view);

        // The ad is destroyed first, then the view is detached from its parent. Parents that are
        // an AdapterView are skipped, because AdapterView does not support removeView.
        if (view.getParent() != null && !(view.getParent() instanceof AdapterView)) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /**
     * destroy ad view if exists.
     *
     * @param view view which wraps ad view
     *
     * @return true if ad view found and destroyed.
     */
    private static boolean destroyAdInternal(View view){
        // Only the first ad view found is destroyed; destroyAd does not use the return value.
        View adView = findAdView(view);
        if (adView != null) {
            if (adView instanceof PublisherAdView) {
                ((PublisherAdView) adView).destroy();
                return true;
            } else if (adView instanceof NativeExpressAdView) {
                ((NativeExpressAdView) adView).destroy();
                return true;
            }
        }
        return false;
    }

    public static void trackAdLoaded(PublisherAdView adView) {
        // Reads the tag set by setAdExtraInfo before loadAd, so the entry carries the tile and
        // abt.
        String tag = adView.getTag().toString();
        // Example entry: "dfp, unitId: <id>, tile: 3, abt: 42, size: 300x250, adapter: <class>".
        trackAd(GoogleAdMob + ", unitId: " + adView.getAdUnitId() +
                ((tag != null)? ", " + tag: "") +
                ", size: " + adView.getAdSize().getWidth() + "x" + adView.getAdSize().getHeight() +
                ", adapter: " + adView.getMediationAdapterClassName());
    }

    public static void trackAdLoaded(PublisherInterstitialAd ad) {
        trackAd("interstitial" + ", unitId: " + ad.getAdUnitId()
                + ", adapter: " + ad.getMediationAdapterClassName());
    }

    public static void trackAdLoaded(NativoAd nativoAd, String unitId) {
        trackAd("ntv" + ", unitId: " + unitId + ", placementIndex: " + nativoAd.getPosition());
    }

    /**
     * Logs entries newest first, following the deque from its head, then clears it so each entry
     * is printed only once.
     */
    public static void printLoadedAdsInfo() {
        if (!mLoadedAdsDeque.isEmpty()) {
            for (Iterator<String> iterator = mLoadedAdsDeque.iterator(); iterator.hasNext(); ) {
                Log.d(TAG, "Loaded Ad info: " + iterator.next());
            }
            mLoadedAdsDeque.clear();
        }
    }

    private static void trackAd(String info) {
        // Evicts from the tail, where the oldest entries sit, until there is room. With 10 entries
        // one is removed and the push brings the size back to 10.
        while (mLoadedAdsDeque.size() >= LOADED_ADS_DEQUE_MAX_SIZE) {
            mLoadedAdsDeque.removeLast();
        }
        mLoadedAdsDeque.push(info);
    }

    /**
     * Provider id matched against AdType.getProviders, also used as the prefix of Publisher ad
     * tracking entries.
     */
    public static final String GoogleAdMob = "dfp";
    /**
     * DTB slot UUIDs that createDFPAd and getSLOT300X250Uuid pass to DTBAdSize, chosen by ad size
     * and position.
     */
    public static final String SLOT_320x50 = "YOUR_APS_SLOT_UUID_320x50";
    public static final String SLOT_300x250 = "YOUR_APS_SLOT_UUID_300x250_UPPER";
    public static final String SLOT_300x250_UPPER = "YOUR_APS_SLOT_UUID_300x250_UPPER";
    public static final String SLOT_300x250_MID = "YOUR_APS_SLOT_UUID_300x250_MID";
    public static final String SLOT_300x250_LOWER = "YOUR_APS_SLOT_UUID_300x250_LOWER";
    public static final String SLOT_INTERSTITIAL = "YOUR_APS_SLOT_UUID_INTERSTITIAL";
}
