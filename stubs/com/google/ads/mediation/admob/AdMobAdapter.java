package com.google.ads.mediation.admob;

/**
 * Stand-in for Google Mobile Ads' AdMob adapter (not served): the class under which a request
 * carries AdMob's network extras (AdRequest.getNetworkExtrasBundle). Nothing mediates here.
 */
public final class AdMobAdapter {

    private AdMobAdapter() {
    }
}
