package com.google.android.gms.ads.admanager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.ResponseInfo;

/**
 * Stand-in for Google Mobile Ads' Ad Manager banner view (not served). loadAd fills it, for any ad
 * unit, with a plain placeholder view of the first ad size, then tells the AdListener onAdLoaded
 * on the main thread. There is no refresh or video to pause or resume.
 */
public final class AdManagerAdView extends ViewGroup {

    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private AdSize[] adSizes = new AdSize[0];
    private AdListener adListener;
    private AdSize adSize;
    private ResponseInfo responseInfo;

    public AdManagerAdView(Context context) {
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

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** The size of the loaded ad, or null before a load. */
    public AdSize getAdSize() {
        return adSize;
    }

    /** The answer that brought the loaded ad, or null before a load. */
    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public void loadAd(AdRequest request) {
        if (adUnitId == null || adSizes.length == 0) {
            throw new IllegalStateException(
                    "The ad size and ad unit ID must be set before loadAd is called.");
        }
        AdSize size = adSizes[0];
        long started = SystemClock.elapsedRealtime();
        mainThread.post(() -> {
            removeAllViews();
            Context context = getContext();
            addView(new View(context),
                    new LayoutParams(size.getWidthInPixels(context), size.getHeightInPixels(context)));
            adSize = size;
            responseInfo = new ResponseInfo(SystemClock.elapsedRealtime() - started);
            if (adListener != null) {
                adListener.onAdLoaded();
            }
        });
    }

    public void pause() {
    }

    public void resume() {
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
