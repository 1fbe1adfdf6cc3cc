package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.AdActivity;
import com.google.android.gms.ads.AdListener;

/**
 * Stand-in for the older Google Mobile Ads API's DFP interstitial (play-services-ads is not
 * served), as the native app calls it. loadAd answers, on the main thread, with a placeholder ad
 * for any ad unit and tells the AdListener onAdLoaded. show starts the placeholder's AdActivity from
 * the context the ad was made with and tells the listener onAdOpened, then onAdClosed when that
 * screen closes. An ad shows once; show before the ad has loaded, or again, does nothing but log.
 */
public final class PublisherInterstitialAd {

    private static final String TAG = "PublisherInterstitialAd";
    private static final String PLACEHOLDER_ADAPTER = "placeholder";

    private final Context context;
    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;
    private boolean shown;

    public PublisherInterstitialAd(Context context) {
        this.context = context;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** The adapter that brought the loaded ad, or null before a load. */
    public String getMediationAdapterClassName() {
        return loaded ? PLACEHOLDER_ADAPTER : null;
    }

    public void loadAd(PublisherAdRequest request) {
        if (adUnitId == null) {
            throw new IllegalStateException("The ad unit ID must be set before loadAd is called.");
        }
        mainThread.post(() -> {
            loaded = true;
            if (adListener != null) {
                adListener.onAdLoaded();
            }
        });
    }

    public void show() {
        if (!loaded || shown) {
            Log.w(TAG, shown ? "The interstitial has already been shown." : "The interstitial has not loaded.");
            return;
        }
        shown = true;
        if (adListener != null) {
            adListener.onAdOpened();
        }
        // Like the SDK, the ad opens its own screen from the context, even one that is finishing.
        AdActivity.show(context, () -> {
            if (adListener != null) {
                adListener.onAdClosed();
            }
        });
    }
}
