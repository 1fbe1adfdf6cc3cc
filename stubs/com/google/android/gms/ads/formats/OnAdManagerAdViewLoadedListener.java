package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.admanager.AdManagerAdView;

/** Stand-in for Google Mobile Ads' listener for a banner loaded through an AdLoader (not served). */
public interface OnAdManagerAdViewLoadedListener {

    void onAdManagerAdViewLoaded(AdManagerAdView adView);
}
