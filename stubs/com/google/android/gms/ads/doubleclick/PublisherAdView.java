package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;

/**
 * Stand-in for the older Google Mobile Ads API's DFP banner view (play-services-ads is not served),
 * as the native app calls it. It behaves as AdManagerAdView does: loadAd fills it, for any ad unit,
 * with a plain placeholder view of the first ad size, then tells the AdListener onAdLoaded on the
 * main thread. No auction, no network; the adapter that answered is "placeholder".
 */
public final class PublisherAdView extends ViewGroup {

    private static final String PLACEHOLDER_ADAPTER = "placeholder";

    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private AdSize[] adSizes = new AdSize[0];
    private AdListener adListener;
    private AdSize adSize;

    public PublisherAdView(Context context) {
        super(context);
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSizes(AdSize... adSizes) {
        this.adSizes = adSizes.clone();
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** The size of the loaded ad; before a load, the first size asked for (null if none). */
    public AdSize getAdSize() {
        if (adSize != null) {
            return adSize;
        }
        return adSizes.length > 0 ? adSizes[0] : null;
    }

    /** The adapter that brought the loaded ad, or null before a load. */
    public String getMediationAdapterClassName() {
        return adSize != null ? PLACEHOLDER_ADAPTER : null;
    }

    public void loadAd(PublisherAdRequest request) {
        if (adUnitId == null || adSizes.length == 0) {
            throw new IllegalStateException(
                    "The ad size and ad unit ID must be set before loadAd is called.");
        }
        AdSize size = adSizes[0];
        mainThread.post(() -> {
            removeAllViews();
            Context context = getContext();
            addView(new View(context),
                    new LayoutParams(size.getWidthInPixels(context), size.getHeightInPixels(context)));
            adSize = size;
            if (adListener != null) {
                adListener.onAdLoaded();
            }
        });
    }

    /** Drops a load still on its way and the placeholder. */
    public void destroy() {
        mainThread.removeCallbacksAndMessages(null);
        removeAllViews();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        if (getChildCount() > 0) {
            View placeholder = getChildAt(0);
            measureChild(placeholder, widthMeasureSpec, heightMeasureSpec);
            width = placeholder.getMeasuredWidth();
            height = placeholder.getMeasuredHeight();
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
        }
    }
}
