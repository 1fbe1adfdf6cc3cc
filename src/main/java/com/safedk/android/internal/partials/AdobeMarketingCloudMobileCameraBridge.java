/*
 * Wraps Context.startActivity for the com.adobe.mobile package. If camera use is turned off for
 * that package, intents recognised as camera actions are dropped without any result. Every other
 * intent starts normally.
 */
package com.safedk.android.internal.partials;

import android.content.Context;
import android.content.Intent;

import com.safedk.android.utils.Logger;

public class AdobeMarketingCloudMobileCameraBridge {

    public static void activityStartActivity(Context targetInstance, Intent intent) {
        Logger.d("AdobeMarketingCloudMobileCamera|SafeDK: Partial-Camera> Lcom/safedk/android/internal/partials/AdobeMarketingCloudMobileCameraBridge;->activityStartActivity(Landroid/content/Context;Landroid/content/Intent;)V");

        // Both checks must hold to block, so a non-camera intent always goes through even with the
        // camera gate off.
        if(!CameraBridge.isCameraEnabled("com.adobe.mobile") && CameraBridge.isIntentCameraAction(intent)) {
            return;
        }

        targetInstance.startActivity(intent);
    }
}
