package com.valroto.sdk.ads.plugin;

import android.app.Activity;

import com.valroto.sdk.ads.EventListener;

/**
 * A full-screen ad: displaying it needs an Activity rather than any Context.
 */
public interface FullAdServiceResult {
    void displayAd(Activity activity);
    void setFoxAdListener(EventListener listener);
}
