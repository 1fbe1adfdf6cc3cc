package com.google.android.gms.ads.doubleclick;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdListener;

/**
 * Stand-in for the older Google Mobile Ads API's DFP interstitial (play-services-ads is not
 * served), as the native app calls it. loadAd answers, on the main thread, with a placeholder ad
 * for any ad unit and tells the AdListener onAdLoaded. show puts a plain full-screen dialog over
 * the activity the ad was made with and tells the listener onAdOpened, then onAdClosed when the
 * dialog is dismissed. When that activity is finishing (or the ad was made with another context)
 * there is no screen to hold the placeholder: the listener hears onAdOpened and onAdClosed at once.
 * An ad shows once; show before the ad has loaded, or again, does nothing but log.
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
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            if (adListener != null) {
                adListener.onAdClosed();
            }
            return;
        }
        Activity activity = (Activity) context;
        Dialog placeholder = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        placeholder.setContentView(new View(activity));
        placeholder.setOnDismissListener(dialog -> {
            if (adListener != null) {
                adListener.onAdClosed();
            }
        });
        placeholder.show();
    }
}
