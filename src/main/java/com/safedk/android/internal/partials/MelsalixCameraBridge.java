/*
 * Lets com.melsalix.sdk start activities, except intents with a camera action while CameraBridge
 * reports the camera disabled for that package.
 */
package com.safedk.android.internal.partials;

import com.safedk.android.utils.Logger;

public class MelsalixCameraBridge {

     public static void activityStartActivity(android.content.Context targetInstance, android.content.Intent intent) {
    	 Logger.d("MelsalixCamera|SafeDK: Partial-Camera> Lcom/safedk/android/internal/partials/MelsalixCameraBridge;->activityStartActivity(Landroid/content/Context;Landroid/content/Intent;)V");
        // Blocked only when the camera is disabled and the intent is a camera action; every other
        // intent is started.
        if (!CameraBridge.isCameraEnabled("com.melsalix.sdk") && CameraBridge.isIntentCameraAction(intent)) {
            // camera is disabled for this SDK, so the camera activity isn't started
            return;
        }
        targetInstance.startActivity(intent);
    }
}
