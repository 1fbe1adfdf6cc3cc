/*
 * Lets the com.google.android.gms.cast package start activities, except intents with a camera
 * action while CameraBridge reports the camera disabled for that package.
 */
package com.safedk.android.internal.partials;

import com.safedk.android.utils.Logger;

public class GoogleCastCameraBridge {

    public static void activityStartActivity(android.content.Context targetInstance, android.content.Intent intent) {

    	Logger.d("GoogleCastCamera|SafeDK: Partial-Camera> Lcom/safedk/android/internal/partials/GoogleCastCameraBridge;->activityStartActivity(Landroid/content/Context;Landroid/content/Intent;)V");
        // Both tests must hold to block. With the camera enabled every intent starts, and with it
        // disabled a non-camera intent still starts.
        if (!CameraBridge.isCameraEnabled("com.google.android.gms.cast") && CameraBridge.isIntentCameraAction(intent)) {
            // camera is disabled for this SDK, so the camera activity isn't started
            return;
        }
        targetInstance.startActivity(intent);
    }

}
