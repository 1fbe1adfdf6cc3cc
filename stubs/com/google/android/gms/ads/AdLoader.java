package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.formats.OnAdManagerAdViewLoadedListener;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

/**
 * Stand-in for Google Mobile Ads' AdLoader (not served). Each load answers, on the main thread,
 * with a placeholder of the first format asked for: a native ad (no assets) when a native listener
 * is registered, otherwise a loaded banner of the first banner size; then the AdListener hears
 * onAdLoaded.
 */
public final class AdLoader {

    private final Builder builder;

    private AdLoader(Builder builder) {
        this.builder = builder;
    }

    public void loadAd(AdRequest request) {
        if (builder.nativeAdListener != null) {
            new Handler(Looper.getMainLooper()).post(() -> {
                builder.nativeAdListener.onNativeAdLoaded(new NativeAd());
                if (builder.adListener != null) {
                    builder.adListener.onAdLoaded();
                }
            });
        } else if (builder.adViewListener != null) {
            AdManagerAdView view = new AdManagerAdView(builder.context);
            view.setAdUnitId(builder.adUnitId);
            view.setAdSizes(builder.adSizes);
            view.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    builder.adViewListener.onAdManagerAdViewLoaded(view);
                    if (builder.adListener != null) {
                        builder.adListener.onAdLoaded();
                    }
                }
            });
            view.loadAd(request);
        }
    }

    public static final class Builder {

        private final Context context;
        private final String adUnitId;
        private NativeAd.OnNativeAdLoadedListener nativeAdListener;
        private OnAdManagerAdViewLoadedListener adViewListener;
        private AdSize[] adSizes;
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
            this.context = context;
            this.adUnitId = adUnitId;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            this.nativeAdListener = listener;
            return this;
        }

        public Builder forAdManagerAdView(OnAdManagerAdViewLoadedListener listener, AdSize... adSizes) {
            if (adSizes == null || adSizes.length == 0) {
                throw new IllegalArgumentException("At least one ad size is required");
            }
            this.adViewListener = listener;
            this.adSizes = adSizes;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        /** The placeholder native ad has no video, so the options change nothing. */
        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
