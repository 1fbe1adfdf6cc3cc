/*
 * Connects a scrolling list to an ad SDK section identified by the ad unit id from AdLogic: it
 * asks the SDK which positions hold native ads, prefetches empty slots, and places ads into
 * recycled list views. When the SDK cannot fill a view at once, getView parks that view in
 * mAdViewsArray under its position. The SDK's onReceiveAd callback later runs getView again with
 * the parked view, and onFail drops it. setContainer must run before onFail can place a failed ad
 * into the hidden fallback view.
 */
package co.dorrilia.tmz.view.ads.adapters;

import androidx.annotation.NonNull;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import co.dorrilia.tmz.view.ads.AdLogic;
import co.dorrilia.tmz.view.ads.AdUtility;
import co.dorrilia.tmz.view.ads.views.NativoAd;

import com.qualara.tmz.R;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import java.util.Map;

import net.sydalor.sdk.NativoSDK;
import net.sydalor.sdk.ntvadtype.NtvBaseInterface;
import net.sydalor.sdk.ntvcore.NtvAdData;
import net.sydalor.sdk.ntvcore.NtvSectionAdapter;

public class NativoSectionAdapter implements NtvSectionAdapter {

    /**
     * Compared as the receiver in isNativo, so a null provider yields false rather than throwing.
     */
    private static final String NATIVO_AD_PROVIDER = "ntv";

    private AdLogic mAdLogic;
    private String mSectionUrl;
    private ViewGroup mContainer;
    /**
     * Views still waiting for an ad, keyed by list position. A later miss at the same position
     * replaces the earlier entry. Entries are removed by onReceiveAd, onFail or removeAd.
     */
    private SparseArray<AdViewParams> mAdViewsArray = new SparseArray<>();
    private AdListener mListener;
    /**
     * A bare FrameLayout that is never attached by this class. onFail uses it as a throwaway
     * placement target.
     */
    private View mFakeAdView;

    /**
     * Package-level check callers use to decide whether a provider string selects this adapter.
     */
    static boolean isNativo(String adProvider) {
        return NATIVO_AD_PROVIDER.equals(adProvider);
    }

    NativoSectionAdapter(@NonNull AdLogic adLogic, @NonNull AdListener listener) {
        mAdLogic = adLogic;
        mSectionUrl = adLogic.getAdType().getAdUnitId();
        mListener = listener;
    }

    /**
     * The first call wins: it stores the container, builds the fake view from the container's
     * context and returns true. Later calls change nothing and return false.
     */
    boolean setContainer(@NonNull ViewGroup container) {
        if (mContainer == null) {
            mContainer = container;
            mFakeAdView = new FrameLayout(container.getContext());
            return true;
        }
        return false;
    }

    /**
     * Both placement settings come straight from AdLogic, so this adapter holds no layout rules of
     * its own.
     */
    int getAdStart() {
        return mAdLogic.getAdStart();
    }

    int getAdFrequency() {
        return mAdLogic.getAdFrequency();
    }

    /**
     * True only when the SDK's type string for this position is exactly "native".
     */
    boolean isNativoAd(int position) {
        return safedk_NativoSDK_getAdTypeForIndex_45654ee8d2fd7b6c900075e9a5af23f5(safedk_NativoSDK_getInstance_dd9b1ded2b608099d8c1c79f39965206(),
                mSectionUrl, position).equals("native");
    }

    /**
     * Requests an ad only when the SDK reports "none" for the index, so a position that already
     * has a type is not fetched again. Passing this as the adapter routes onReceiveAd and onFail
     * back here.
     */
    void prefetchAd(int position) {
        if (safedk_NativoSDK_getAdTypeForIndex_45654ee8d2fd7b6c900075e9a5af23f5(safedk_NativoSDK_getInstance_dd9b1ded2b608099d8c1c79f39965206(),
                mSectionUrl, position).equals("none")) {
            safedk_NativoSDK_prefetchAdForSection_e2f4ce8bd482134120eed5cf0654d77f(safedk_NativoSDK_getInstance_dd9b1ded2b608099d8c1c79f39965206(),
                    mSectionUrl, position, this, null);
        }
    }

    /**
     * A convertView is reused only when it already carries a NativoAd interface. Otherwise a fresh
     * nativo_ad_view is inflated, for example for a plain recycled row.
     */
    View getView(int position, View convertView, ViewGroup parent) {
        NativoAd ad = NativoAd.getInterface(convertView);

        if (convertView == null || ad == null) {
            // inflate new ad view
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.nativo_ad_view, parent, false);
            ad = NativoAd.addInterface(convertView);
        }

        // The position is stored on the view so removeAd can later find the pending entry.
        // Clearing images keeps a recycled view from showing the previous ad's pictures.
        ad.setPosition(position);
        ad.clearImages();

        // A true result means the SDK filled the view right away, and only then is the load
        // tracked.
        if (safedk_NativoSDK_placeAdInView_d7bd8761ee626bc5cb5093677fe77205(safedk_NativoSDK_getInstance_dd9b1ded2b608099d8c1c79f39965206(),
                ad, parent, mSectionUrl, position, this, null)) {
            AdUtility.trackAdLoaded(ad, mSectionUrl);
        }
        else {
            // remember the view so it can be filled once the ad arrives
            ad.clearTexts();
            // For example, a miss at position 5 stores the view and parent under key 5. If
            // onReceiveAd later arrives for index 5, this same view is filled.
            mAdViewsArray.put(position, new AdViewParams(convertView, parent));
        }

        return convertView;
    }

    /**
     * Views without a NativoAd interface are ignored, and removing a position that has no entry is
     * harmless.
     */
    void removeAd(View view) {
        NativoAd ad = NativoAd.getInterface(view);
        if (ad != null) {
            mAdViewsArray.remove(ad.getPosition());
        }
    }

    /**
     * Clears the SDK's ads for this adapter's section URL.
     */
    void destroyAds() {
        safedk_NativoSDK_clearAdsInSection_c2d05de5ce469bf07877dd56c52e8096(safedk_NativoSDK_getInstance_dd9b1ded2b608099d8c1c79f39965206(),
                mSectionUrl);
    }

    @Override
    public void needsDisplayLandingPage(String sectionURL, int adIndex) {
        // The section URL and index are passed through unchanged, and the listener decides how to
        // show the page.
        mListener.displayLandingPage(sectionURL, adIndex);
    }

    @Override
    public void needsDisplayClickOutURL(String sectionURL, String url) {
        // Only the URL reaches the listener; the section URL is dropped.
        mListener.displayClickOutURL(url);
    }

    @Override
    public boolean shouldPlaceAdAtIndex(String sectionURL, int adIndex) {
        // Accepts every index, so the SDK's placement is never vetoed here.
        return true;
    }

    @Override
    public Class<?> registerLayoutClassForIndex(int index, NtvAdData.NtvAdTemplateType type) {
        // Returns null for every index and template type.
        return null;
    }

    @Override
    public void onReceiveAd(String sectionUrl, int index, NtvAdData adData) {
        // Only views parked by a failed getView are refilled; an ad for any other index is ignored
        // here.
        AdViewParams params = mAdViewsArray.get(index);

        if (params != null) {
            // If placement fails again, getView puts a new entry under the same index, which the
            // next line then removes. So after this callback no entry remains for the index either
            // way.
            getView(index, params.adView, params.parent);

            mAdViewsArray.remove(index);
        }

    }

    @Override
    public void onFail(String sectionUrl, int index) {
        // The parked view is released first, so a later getView for this position starts fresh.
        mAdViewsArray.remove(index);

        // Dummy placement into a fake view
        if (mContainer != null) {
            // Uses the overload that takes a plain View instead of an NtvBaseInterface, and is
            // skipped entirely until setContainer has run.
            safedk_NativoSDK_placeAdInView_47f52700f97a6e39b1c7cadc50bc9ac5(safedk_NativoSDK_getInstance_dd9b1ded2b608099d8c1c79f39965206(),
                    mFakeAdView, mContainer, sectionUrl, index, this, null);
        }
    }

    @Override
    public void hasbuiltView(View adPreview, NtvBaseInterface adInterface, NtvAdData adData) {

    }

    /**
     * Every SDK wrapper below logs the call and returns a default (nothing, null, false or an
     * empty object) when "net.sydalor.sdk" is disabled. Otherwise it times the call with
     * StartTimeStats.
     */
    public static void safedk_NativoSDK_clearAdsInSection_c2d05de5ce469bf07877dd56c52e8096(NativoSDK sdk, String sectionUrl) {
        Logger.d("Nativo|SafeDK: Call> Lnet/sydalor/sdk/NativoSDK;->clearAdsInSection(Ljava/lang/String;)V");
        if (!DexBridge.isSDKEnabled("net.sydalor.sdk")) {
            return;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("net.sydalor.sdk", "Lnet/sydalor/sdk/NativoSDK;->clearAdsInSection(Ljava/lang/String;)V");
        sdk.clearAdsInSection(sectionUrl);
        stats.stopMeasure("Lnet/sydalor/sdk/NativoSDK;->clearAdsInSection(Ljava/lang/String;)V");
    }

    /**
     * The string returned here is what isNativoAd and prefetchAd compare against "native" and
     * "none".
     */
    public static String safedk_NativoSDK_getAdTypeForIndex_45654ee8d2fd7b6c900075e9a5af23f5(NativoSDK sdk, String sectionUrl,
            int index) {
        Logger.d("Nativo|SafeDK: Call> Lnet/sydalor/sdk/NativoSDK;->getAdTypeForIndex(Ljava/lang/String;I)Ljava/lang/String;");
        if (!DexBridge.isSDKEnabled("net.sydalor.sdk")) {
            return (String) DexBridge.generateEmptyObject("Ljava/lang/String;");
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("net.sydalor.sdk",
                "Lnet/sydalor/sdk/NativoSDK;->getAdTypeForIndex(Ljava/lang/String;I)Ljava/lang/String;");
        String adTypeForIndex = sdk.getAdTypeForIndex(sectionUrl, index);
        stats.stopMeasure("Lnet/sydalor/sdk/NativoSDK;->getAdTypeForIndex(Ljava/lang/String;I)Ljava/lang/String;");
        return adTypeForIndex;
    }

    /**
     * Every adapter call fetches the instance again through this wrapper, so each lookup is logged
     * and measured separately.
     */
    public static NativoSDK safedk_NativoSDK_getInstance_dd9b1ded2b608099d8c1c79f39965206() {
        Logger.d("Nativo|SafeDK: Call> Lnet/sydalor/sdk/NativoSDK;->getInstance()Lnet/sydalor/sdk/NativoSDK;");
        if (!DexBridge.isSDKEnabled("net.sydalor.sdk")) {
            return null;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("net.sydalor.sdk", "Lnet/sydalor/sdk/NativoSDK;->getInstance()Lnet/sydalor/sdk/NativoSDK;");
        NativoSDK sdk = NativoSDK.getInstance();
        stats.stopMeasure("Lnet/sydalor/sdk/NativoSDK;->getInstance()Lnet/sydalor/sdk/NativoSDK;");
        return sdk;
    }

    /**
     * The plain-View overload, called only from onFail with the fake view.
     */
    public static boolean safedk_NativoSDK_placeAdInView_47f52700f97a6e39b1c7cadc50bc9ac5(NativoSDK sdk, View adView,
            ViewGroup parent, String sectionUrl, int index, NtvSectionAdapter adapter, Map options) {
        Logger.d("Nativo|SafeDK: Call> Lnet/sydalor/sdk/NativoSDK;->placeAdInView(Landroid/view/View;Landroid/view/ViewGroup;Ljava/lang/String;ILnet/sydalor/sdk/ntvcore/NtvSectionAdapter;Ljava/util/Map;)Z");
        if (!DexBridge.isSDKEnabled("net.sydalor.sdk")) {
            return false;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("net.sydalor.sdk",
                "Lnet/sydalor/sdk/NativoSDK;->placeAdInView(Landroid/view/View;Landroid/view/ViewGroup;Ljava/lang/String;ILnet/sydalor/sdk/ntvcore/NtvSectionAdapter;Ljava/util/Map;)Z");
        boolean placeAdInView = sdk.placeAdInView(adView, parent, sectionUrl, index, adapter, options);
        stats.stopMeasure("Lnet/sydalor/sdk/NativoSDK;->placeAdInView(Landroid/view/View;Landroid/view/ViewGroup;Ljava/lang/String;ILnet/sydalor/sdk/ntvcore/NtvSectionAdapter;Ljava/util/Map;)Z");
        return placeAdInView;
    }

    /**
     * The NtvBaseInterface overload, called only from getView with the list's ad view.
     */
    public static boolean safedk_NativoSDK_placeAdInView_d7bd8761ee626bc5cb5093677fe77205(NativoSDK sdk,
            NtvBaseInterface adInterface, ViewGroup parent, String sectionUrl, int index, NtvSectionAdapter adapter, Map options) {
        Logger.d("Nativo|SafeDK: Call> Lnet/sydalor/sdk/NativoSDK;->placeAdInView(Lnet/sydalor/sdk/ntvadtype/NtvBaseInterface;Landroid/view/ViewGroup;Ljava/lang/String;ILnet/sydalor/sdk/ntvcore/NtvSectionAdapter;Ljava/util/Map;)Z");
        if (!DexBridge.isSDKEnabled("net.sydalor.sdk")) {
            return false;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("net.sydalor.sdk",
                "Lnet/sydalor/sdk/NativoSDK;->placeAdInView(Lnet/sydalor/sdk/ntvadtype/NtvBaseInterface;Landroid/view/ViewGroup;Ljava/lang/String;ILnet/sydalor/sdk/ntvcore/NtvSectionAdapter;Ljava/util/Map;)Z");
        boolean placeAdInView = sdk.placeAdInView(adInterface, parent, sectionUrl, index, adapter, options);
        stats.stopMeasure("Lnet/sydalor/sdk/NativoSDK;->placeAdInView(Lnet/sydalor/sdk/ntvadtype/NtvBaseInterface;Landroid/view/ViewGroup;Ljava/lang/String;ILnet/sydalor/sdk/ntvcore/NtvSectionAdapter;Ljava/util/Map;)Z");
        return placeAdInView;
    }

    /**
     * prefetchAd always passes null options.
     */
    public static void safedk_NativoSDK_prefetchAdForSection_e2f4ce8bd482134120eed5cf0654d77f(NativoSDK sdk, String sectionUrl,
            int index, NtvSectionAdapter adapter, Map options) {
        Logger.d("Nativo|SafeDK: Call> Lnet/sydalor/sdk/NativoSDK;->prefetchAdForSection(Ljava/lang/String;ILnet/sydalor/sdk/ntvcore/NtvSectionAdapter;Ljava/util/Map;)V");
        if (!DexBridge.isSDKEnabled("net.sydalor.sdk")) {
            return;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("net.sydalor.sdk",
                "Lnet/sydalor/sdk/NativoSDK;->prefetchAdForSection(Ljava/lang/String;ILnet/sydalor/sdk/ntvcore/NtvSectionAdapter;Ljava/util/Map;)V");
        sdk.prefetchAdForSection(sectionUrl, index, adapter, options);
        stats.stopMeasure("Lnet/sydalor/sdk/NativoSDK;->prefetchAdForSection(Ljava/lang/String;ILnet/sydalor/sdk/ntvcore/NtvSectionAdapter;Ljava/util/Map;)V");
    }

    /**
     * Stores exactly the two arguments getView needs, so onReceiveAd can run it again for the same
     * view and parent.
     */
    private class AdViewParams {
        View adView;
        ViewGroup parent;

        public AdViewParams(View adView, ViewGroup parent) {
            this.adView = adView;
            this.parent = parent;
        }
    }

    /**
     * Implemented by the owner of this adapter to handle ad clicks. Both methods run from SDK
     * callbacks.
     */
    public interface AdListener {
        void displayLandingPage(String sectionURL, int adIndex);
        void displayClickOutURL(String url);
    }
}
