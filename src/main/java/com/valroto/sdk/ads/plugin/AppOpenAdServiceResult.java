/*
 * Shows an app-open ad on a given activity and accepts an event listener for it.
 */
package com.valroto.sdk.ads.plugin;

import android.app.Activity;

import com.valroto.sdk.ads.EventListener;

public interface AppOpenAdServiceResult {
    void displayAd(Activity activity);
    void setFoxAdListener(EventListener listener);
}
