/*
 * Starts an activity unless the intent is a camera action and camera use is refused for the SDK
 * key; a non-camera intent always starts, and a blocked one is skipped with no error.
 */
package com.safedk.android.internal.partials;

import com.safedk.android.utils.Logger;

public class NativoCameraBridge {

    public static void activityStartActivity(android.content.Context context, android.content.Intent intent)
    {
        Logger.d("NativoCamera|SafeDK: Partial-Camera> Lcom/safedk/android/internal/partials/NativoCameraBridge;->activityStartActivity(Landroid/content/Context;Landroid/content/Intent;)V");

        if(CameraBridge.isCameraEnabled("net.sydalor.sdk") || !CameraBridge.isIntentCameraAction(intent))
        {
            context.startActivity(intent);
        }
    }
}
