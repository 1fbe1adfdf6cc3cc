/**
 * Stand-in for SafeDK's runtime camera bridge (no artifact exists). SafeDK leaves an SDK's camera
 * on until told otherwise, and nothing tells this one, so the camera is enabled for every SDK.
 */
package com.safedk.android.internal.partials;

import android.content.Intent;
import android.provider.MediaStore;

public final class CameraBridge {

    private CameraBridge() {
    }

    public static boolean isCameraEnabled(String sdkPackage) {
        return true;
    }

    /** Whether the intent asks a camera app to take a picture or a video. */
    public static boolean isIntentCameraAction(Intent intent) {
        String action = intent == null ? null : intent.getAction();
        return MediaStore.ACTION_IMAGE_CAPTURE.equals(action)
                || MediaStore.ACTION_IMAGE_CAPTURE_SECURE.equals(action)
                || MediaStore.ACTION_VIDEO_CAPTURE.equals(action)
                || MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA.equals(action)
                || MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA_SECURE.equals(action)
                || MediaStore.INTENT_ACTION_VIDEO_CAMERA.equals(action);
    }
}
