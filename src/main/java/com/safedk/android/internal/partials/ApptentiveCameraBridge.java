/*
 * Passes the Apptentive library's startActivity calls through, except when the intent is a camera
 * action according to CameraBridge.isIntentCameraAction and camera use is disabled for
 * "com.apptentive"; such an intent is dropped without any exception.
 */
package com.safedk.android.internal.partials;

import android.content.Context;
import android.content.Intent;

import com.safedk.android.utils.Logger;

public class ApptentiveCameraBridge {

    public static void activityStartActivity(Context activity, Intent intent) {
        Logger.d("ApptentiveCamera|SafeDK: Partial-Camera> Lcom/safedk/android/internal/partials/ApptentiveCameraBridge;->activityStartActivity(Landroid/content/Context;Landroid/content/Intent;)V");
        if ((CameraBridge.isCameraEnabled("com.apptentive"))||(!CameraBridge.isIntentCameraAction(intent)))
        {
            activity.startActivity(intent);
        }
    }
}
