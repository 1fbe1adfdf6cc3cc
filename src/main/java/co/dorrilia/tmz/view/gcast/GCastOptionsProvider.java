/*
 * Builds the Google Cast configuration object for the app: notification settings, then media
 * settings that embed them, then the top-level cast options that embed those. Each library call
 * goes through a static wrapper that logs the call, checks DexBridge.isSDKEnabled for the cast
 * package and times the real call with StartTimeStats. When the check fails, the wrapper returns a
 * fallback instead of calling the library: null for builder steps, false for hasImages, or an
 * object from DexBridge.generateEmptyObject for build and getImages. ImagePickerImpl chooses which
 * of a media item's images the cast UI shows.
 */
package co.dorrilia.tmz.view.gcast;

import android.content.Context;

import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.OptionsProvider;
import com.google.android.gms.cast.framework.SessionProvider;
import com.google.android.gms.cast.framework.media.CastMediaOptions;
import com.google.android.gms.cast.framework.media.ImagePicker;
import com.google.android.gms.cast.framework.media.NotificationOptions;
import com.google.android.gms.common.images.WebImage;
import com.qualara.tmz.R;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import java.util.Arrays;
import java.util.List;

/**
 * Supplies CastOptions through the OptionsProvider interface. The class holds no fields, so each
 * call to getCastOptions builds a fresh set of builders and shares no state between calls.
 */
public class GCastOptionsProvider implements OptionsProvider {

    /**
     * Nested calls run innermost first. Each options object is therefore fully built before it is
     * passed as an argument, which is why the notification options come first, then the media
     * options that take them, then the cast options that take the media options. When the SDK
     * check fails, every builder wrapper returns before touching its builder argument. The null
     * from each init wrapper then passes through the setters to the build wrapper, which returns
     * the generated empty object instead of dereferencing it.
     */
    @Override
    public CastOptions getCastOptions(Context context) {
        // The int array holds compact-view indices into the three-action list. Index 1 is
        // TOGGLE_PLAYBACK and index 2 is STOP_CASTING, so SKIP_NEXT at index 0 appears only in the
        // expanded notification. Adding or reordering actions shifts which buttons these indices
        // select.
        NotificationOptions notificationOptions = safedk_NotificationOptions$Builder_build_be1fb55522be300ce189d11fd7f004f0(safedk_NotificationOptions$Builder_setTargetActivityClassName_8e189b30a79ff5454eb598895590ddb1(safedk_NotificationOptions$Builder_setActions_545e024f4187b9c7e6a07bb619865f96(safedk_NotificationOptions$Builder_init_3c26fe2c385a6d1d65c02247724e53da(), Arrays.asList("com.google.android.gms.cast.framework.action.SKIP_NEXT", "com.google.android.gms.cast.framework.action.TOGGLE_PLAYBACK",
                "com.google.android.gms.cast.framework.action.STOP_CASTING"), new int[]{1, 2}), GCastControlsActivity.class.getName()));

        // The image picker is created through its own wrapper with a null argument. The
        // notification options from the step above are attached here, and GCastControlsActivity is
        // set as the expanded controller, the same target the notification opens.
        CastMediaOptions mediaOptions = safedk_CastMediaOptions$Builder_build_b924038e1ea29e0c69bb0ffe5f450957(safedk_CastMediaOptions$Builder_setExpandedControllerActivityClassName_4b591935767b55e0508257d700f31398(safedk_CastMediaOptions$Builder_setNotificationOptions_794d39e5a6018382a07f68ca11726b96(safedk_CastMediaOptions$Builder_setImagePicker_68181a7fcf6e8c50abf9882c7d3a1053(safedk_CastMediaOptions$Builder_init_255f5a8e60a577987b91dbbe1db3eecf(), safedk_GCastOptionsProvider$ImagePickerImpl_init_7f11cde5e937e50b9ab2e97a6a519eb1(null)), notificationOptions), GCastControlsActivity.class.getName()));

        // The receiver application id comes from the cast_app_id string resource, so changing the
        // receiver means changing that resource rather than this code.
        return safedk_CastOptions$Builder_build_6510fffc561a352d3ec3f7fc7603f074(safedk_CastOptions$Builder_setCastMediaOptions_ed42941c42268e48beb301bbe2f286ef(safedk_CastOptions$Builder_setReceiverApplicationId_44235b69d970d55f299038f196233cf4(safedk_CastOptions$Builder_init_3e7e83b7119af458caecd4191144d6db(), context.getString(R.string.cast_app_id)), mediaOptions));
    }

    /**
     * Returning null here supplies no session providers beyond the default cast session.
     */
    @Override
    public List<SessionProvider> getAdditionalSessionProviders(Context context) {
        return null;
    }

    /**
     * Stateless picker that maps a media item's image list and a requested image type to one
     * WebImage. It reads the list only through the two static wrappers below, so it gets the same
     * enablement check as the rest of the file.
     */
    private static class ImagePickerImpl extends ImagePicker {

        /**
         * With one image, that image is used for every type. With two or more, type 0 gets the
         * first image and any other type value gets the second. For example, a list of three
         * images and type 3 yields the image at index 1, and the third image is never chosen.
         */
        @Override
        public WebImage onPickImage(MediaMetadata mediaMetadata, int type) {
            // The null check comes first so the wrapper never receives null. The hasImages wrapper
            // also returns false when the SDK check fails, so a disabled SDK yields no image
            // rather than reaching the getImages call below.
            if ((mediaMetadata == null) || !safedk_MediaMetadata_hasImages_95dc71757522f2f99cc00437ca6185d8(mediaMetadata)) {
                return null;
            }
            // Only reached after hasImages returned true through the enabled path, so the list is
            // expected to be non-empty here.
            List<WebImage> images = safedk_MediaMetadata_getImages_8dc7f93fbcbe206fe0c8bc0ad9e8388e(mediaMetadata);
            // A single-image list is handled separately because the else branch may read index 1,
            // which a one-element list does not have.
            if (images.size() == 1) {
                return images.get(0);
            } else {
                if (type == 0) {
                    return images.get(0);
                }
                // Any non-zero type reaches this line, and it is reached only when the list is not
                // of size one.
                return images.get(1);
            }
        }

        /**
         * Wraps MediaMetadata.getImages. When disabled, it returns the empty object that DexBridge
         * generates for the List type instead of calling the library.
         */
        public static List safedk_MediaMetadata_getImages_8dc7f93fbcbe206fe0c8bc0ad9e8388e(MediaMetadata mediaMetadata) {
            Logger.d("GoogleCast|SafeDK: Call> Lcom/google/android/gms/cast/MediaMetadata;->getImages()Ljava/util/List;");
            // The enablement check runs before the timer starts, so a disabled call records no
            // timing.
            if (!DexBridge.isSDKEnabled("com.google.android.gms.cast")) {
                return (List) DexBridge.generateEmptyObject("Ljava/util/List;");
            }
            StartTimeStats startTimeStats = StartTimeStats.getInstance();
            startTimeStats.startMeasure("com.google.android.gms.cast", "Lcom/google/android/gms/cast/MediaMetadata;->getImages()Ljava/util/List;");
            // Timing is bracketed by startMeasure and stopMeasure around only the library call. An
            // exception thrown here would skip stopMeasure.
            List<WebImage> result = mediaMetadata.getImages();
            startTimeStats.stopMeasure("Lcom/google/android/gms/cast/MediaMetadata;->getImages()Ljava/util/List;");
            return result;
        }

        /**
         * Wraps MediaMetadata.hasImages and returns false when the cast SDK is disabled. Callers
         * treat that the same as metadata without images.
         */
        public static boolean safedk_MediaMetadata_hasImages_95dc71757522f2f99cc00437ca6185d8(MediaMetadata mediaMetadata) {
            Logger.d("GoogleCast|SafeDK: Call> Lcom/google/android/gms/cast/MediaMetadata;->hasImages()Z");
            if (!DexBridge.isSDKEnabled("com.google.android.gms.cast")) {
                return false;
            }
            StartTimeStats startTimeStats = StartTimeStats.getInstance();
            startTimeStats.startMeasure("com.google.android.gms.cast", "Lcom/google/android/gms/cast/MediaMetadata;->hasImages()Z");
            boolean result = mediaMetadata.hasImages();
            startTimeStats.stopMeasure("Lcom/google/android/gms/cast/MediaMetadata;->hasImages()Z");
            return result;
        }
    }

    /**
     * Creates a CastMediaOptions builder, or returns null when disabled. Callers must pass that
     * null only to the other wrappers, which check enablement before touching their builder
     * argument.
     */
    public static CastMediaOptions.Builder safedk_CastMediaOptions$Builder_init_255f5a8e60a577987b91dbbe1db3eecf() {
        Logger.d("GoogleCast|SafeDK: Call> Lcom/google/android/gms/cast/framework/media/CastMediaOptions$Builder;-><init>()V");
        if (!DexBridge.isSDKEnabled("com.google.android.gms.cast")) {
            return null;
        }
        StartTimeStats startTimeStats = StartTimeStats.getInstance();
        startTimeStats.startMeasure("com.google.android.gms.cast", "Lcom/google/android/gms/cast/framework/media/CastMediaOptions$Builder;-><init>()V");
        CastMediaOptions.Builder result = new CastMediaOptions.Builder();
        startTimeStats.stopMeasure("Lcom/google/android/gms/cast/framework/media/CastMediaOptions$Builder;-><init>()V");
        return result;
    }

    /**
     * Forwards to setImagePicker and returns the builder the library hands back, so the chain
     * continues on that returned instance.
     */
    public static CastMediaOptions.Builder safedk_CastMediaOptions$Builder_setImagePicker_68181a7fcf6e8c50abf9882c7d3a1053(CastMediaOptions.Builder builder, ImagePicker imagePicker) {
        Logger.d("GoogleCast|SafeDK: Call> Lcom/google/android/gms/cast/framework/media/CastMediaOptions$Builder;->setImagePicker(Lcom/google/android/gms/cast/framework/media/ImagePicker;)Lcom/google/android/gms/cast/framework/media/CastMediaOptions$Builder;");
        if (!DexBridge.isSDKEnabled("com.google.android.gms.cast")) {
            return null;
        }
        StartTimeStats startTimeStats = StartTimeStats.getInstance();
        startTimeStats.startMeasure("com.google.android.gms.cast", "Lcom/google/android/gms/cast/framework/media/CastMediaOptions$Builder;->setImagePicker(Lcom/google/android/gms/cast/framework/media/ImagePicker;)Lcom/google/android/gms/cast/framework/media/CastMediaOptions$Builder;");
        CastMediaOptions.Builder result = builder.setImagePicker(imagePicker);
        startTimeStats.stopMeasure("Lcom/google/android/gms/cast/framework/media/CastMediaOptions$Builder;->setImagePicker(Lcom/google/android/gms/cast/framework/media/ImagePicker;)Lcom/google/android/gms/cast/framework/media/CastMediaOptions$Builder;");
        return result;
    }

    /**
     * Attaches notification options to the media builder. When disabled, it returns null without
     * reading either argument.
     */
    public static CastMediaOptions.Builder safedk_CastMediaOptions$Builder_setNotificationOptions_794d39e5a6018382a07f68ca11726b96(CastMediaOptions.Builder builder, NotificationOptions notificationOptions) {
        Logger.d("GoogleCast|SafeDK: Call> Lcom/google/android/gms/cast/framework/media/CastMediaOptions$Builder;->setNotificationOptions(Lcom/google/android/gms/cast/framework/media/NotificationOptions;)Lcom/google/android/gms/cast/framework/media/CastMediaOptions$Builder;");
        if (!DexBridge.isSDKEnabled("com.google.android.gms.cast")) {
            return null;
        }
        StartTimeStats startTimeStats = StartTimeStats.getInstance();
        startTimeStats.startMeasure("com.google.android.gms.cast", "Lcom/google/android/gms/cast/framework/media/CastMediaOptions$Builder;->setNotificationOptions(Lcom/google/android/gms/cast/framework/media/NotificationOptions;)Lcom/google/android/gms/cast/framework/media/CastMediaOptions$Builder;");
        CastMediaOptions.Builder result = builder.setNotificationOptions(notificationOptions);
        startTimeStats.stopMeasure("Lcom/google/android/gms/cast/framework/media/CastMediaOptions$Builder;->setNotificationOptions(Lcom/google/android/gms/cast/framework/media/NotificationOptions;)Lcom/google/android/gms/cast/framework/media/CastMediaOptions$Builder;");
        return result;
    }

    /**
     * Sets the activity class name used as the expanded controller. The name is passed as a
     * string, so a renamed activity class is picked up through the getName call at the call site.
     */
    public static CastMediaOptions.Builder safedk_CastMediaOptions$Builder_setExpandedControllerActivityClassName_4b591935767b55e0508257d700f31398(CastMediaOptions.Builder builder, String className) {
        Logger.d("GoogleCast|SafeDK: Call> Lcom/google/android/gms/cast/framework/media/CastMediaOptions$Builder;->setExpandedControllerActivityClassName(Ljava/lang/String;)Lcom/google/android/gms/cast/framework/media/CastMediaOptions$Builder;");
        if (!DexBridge.isSDKEnabled("com.google.android.gms.cast")) {
            return null;
        }
        StartTimeStats startTimeStats = StartTimeStats.getInstance();
        startTimeStats.startMeasure("com.google.android.gms.cast", "Lcom/google/android/gms/cast/framework/media/CastMediaOptions$Builder;->setExpandedControllerActivityClassName(Ljava/lang/String;)Lcom/google/android/gms/cast/framework/media/CastMediaOptions$Builder;");
        CastMediaOptions.Builder result = builder.setExpandedControllerActivityClassName(className);
        startTimeStats.stopMeasure("Lcom/google/android/gms/cast/framework/media/CastMediaOptions$Builder;->setExpandedControllerActivityClassName(Ljava/lang/String;)Lcom/google/android/gms/cast/framework/media/CastMediaOptions$Builder;");
        return result;
    }

    /**
     * Builds the CastMediaOptions. When disabled, it returns DexBridge's generated empty object
     * rather than null, so the caller always receives a non-null value on this path.
     */
    public static CastMediaOptions safedk_CastMediaOptions$Builder_build_b924038e1ea29e0c69bb0ffe5f450957(CastMediaOptions.Builder builder) {
        Logger.d("GoogleCast|SafeDK: Call> Lcom/google/android/gms/cast/framework/media/CastMediaOptions$Builder;->build()Lcom/google/android/gms/cast/framework/media/CastMediaOptions;");
        if (!DexBridge.isSDKEnabled("com.google.android.gms.cast")) {
            // The cast is needed because generateEmptyObject is given only a type descriptor
            // string and its result is cast to CastMediaOptions at the call site.
            return (CastMediaOptions) DexBridge.generateEmptyObject("Lcom/google/android/gms/cast/framework/media/CastMediaOptions;");
        }
        StartTimeStats startTimeStats = StartTimeStats.getInstance();
        startTimeStats.startMeasure("com.google.android.gms.cast", "Lcom/google/android/gms/cast/framework/media/CastMediaOptions$Builder;->build()Lcom/google/android/gms/cast/framework/media/CastMediaOptions;");
        CastMediaOptions result = builder.build();
        startTimeStats.stopMeasure("Lcom/google/android/gms/cast/framework/media/CastMediaOptions$Builder;->build()Lcom/google/android/gms/cast/framework/media/CastMediaOptions;");
        return result;
    }

    /**
     * Creates a NotificationOptions builder. This is the first wrapper to run in getCastOptions,
     * so its enablement check decides the path of the whole chain when the flag reads the same on
     * each call.
     */
    public static NotificationOptions.Builder safedk_NotificationOptions$Builder_init_3c26fe2c385a6d1d65c02247724e53da() {
        Logger.d("GoogleCast|SafeDK: Call> Lcom/google/android/gms/cast/framework/media/NotificationOptions$Builder;-><init>()V");
        if (!DexBridge.isSDKEnabled("com.google.android.gms.cast")) {
            return null;
        }
        StartTimeStats startTimeStats = StartTimeStats.getInstance();
        startTimeStats.startMeasure("com.google.android.gms.cast", "Lcom/google/android/gms/cast/framework/media/NotificationOptions$Builder;-><init>()V");
        NotificationOptions.Builder result = new NotificationOptions.Builder();
        startTimeStats.stopMeasure("Lcom/google/android/gms/cast/framework/media/NotificationOptions$Builder;-><init>()V");
        return result;
    }

    /**
     * The action list and index array are handed to setActions unchanged. Any index in the array
     * must point inside the list given with it.
     */
    public static NotificationOptions.Builder safedk_NotificationOptions$Builder_setActions_545e024f4187b9c7e6a07bb619865f96(NotificationOptions.Builder builder, List actions, int[] compactIndices) {
        Logger.d("GoogleCast|SafeDK: Call> Lcom/google/android/gms/cast/framework/media/NotificationOptions$Builder;->setActions(Ljava/util/List;[I)Lcom/google/android/gms/cast/framework/media/NotificationOptions$Builder;");
        if (!DexBridge.isSDKEnabled("com.google.android.gms.cast")) {
            return null;
        }
        StartTimeStats startTimeStats = StartTimeStats.getInstance();
        startTimeStats.startMeasure("com.google.android.gms.cast", "Lcom/google/android/gms/cast/framework/media/NotificationOptions$Builder;->setActions(Ljava/util/List;[I)Lcom/google/android/gms/cast/framework/media/NotificationOptions$Builder;");
        NotificationOptions.Builder result = builder.setActions(actions, compactIndices);
        startTimeStats.stopMeasure("Lcom/google/android/gms/cast/framework/media/NotificationOptions$Builder;->setActions(Ljava/util/List;[I)Lcom/google/android/gms/cast/framework/media/NotificationOptions$Builder;");
        return result;
    }

    /**
     * Sets which activity a tap on the notification opens, as a fully qualified class name.
     */
    public static NotificationOptions.Builder safedk_NotificationOptions$Builder_setTargetActivityClassName_8e189b30a79ff5454eb598895590ddb1(NotificationOptions.Builder builder, String className) {
        Logger.d("GoogleCast|SafeDK: Call> Lcom/google/android/gms/cast/framework/media/NotificationOptions$Builder;->setTargetActivityClassName(Ljava/lang/String;)Lcom/google/android/gms/cast/framework/media/NotificationOptions$Builder;");
        if (!DexBridge.isSDKEnabled("com.google.android.gms.cast")) {
            return null;
        }
        StartTimeStats startTimeStats = StartTimeStats.getInstance();
        startTimeStats.startMeasure("com.google.android.gms.cast", "Lcom/google/android/gms/cast/framework/media/NotificationOptions$Builder;->setTargetActivityClassName(Ljava/lang/String;)Lcom/google/android/gms/cast/framework/media/NotificationOptions$Builder;");
        NotificationOptions.Builder result = builder.setTargetActivityClassName(className);
        startTimeStats.stopMeasure("Lcom/google/android/gms/cast/framework/media/NotificationOptions$Builder;->setTargetActivityClassName(Ljava/lang/String;)Lcom/google/android/gms/cast/framework/media/NotificationOptions$Builder;");
        return result;
    }

    /**
     * Builds the NotificationOptions, falling back to the generated empty object when disabled.
     * That object is then passed on to setNotificationOptions, which itself returns null in the
     * same disabled case.
     */
    public static NotificationOptions safedk_NotificationOptions$Builder_build_be1fb55522be300ce189d11fd7f004f0(NotificationOptions.Builder builder) {
        Logger.d("GoogleCast|SafeDK: Call> Lcom/google/android/gms/cast/framework/media/NotificationOptions$Builder;->build()Lcom/google/android/gms/cast/framework/media/NotificationOptions;");
        if (!DexBridge.isSDKEnabled("com.google.android.gms.cast")) {
            return (NotificationOptions) DexBridge.generateEmptyObject("Lcom/google/android/gms/cast/framework/media/NotificationOptions;");
        }
        StartTimeStats startTimeStats = StartTimeStats.getInstance();
        startTimeStats.startMeasure("com.google.android.gms.cast", "Lcom/google/android/gms/cast/framework/media/NotificationOptions$Builder;->build()Lcom/google/android/gms/cast/framework/media/NotificationOptions;");
        NotificationOptions result = builder.build();
        startTimeStats.stopMeasure("Lcom/google/android/gms/cast/framework/media/NotificationOptions$Builder;->build()Lcom/google/android/gms/cast/framework/media/NotificationOptions;");
        return result;
    }

    /**
     * Creates the top-level CastOptions builder, or returns null when disabled.
     */
    public static CastOptions.Builder safedk_CastOptions$Builder_init_3e7e83b7119af458caecd4191144d6db() {
        Logger.d("GoogleCast|SafeDK: Call> Lcom/google/android/gms/cast/framework/CastOptions$Builder;-><init>()V");
        if (!DexBridge.isSDKEnabled("com.google.android.gms.cast")) {
            return null;
        }
        StartTimeStats startTimeStats = StartTimeStats.getInstance();
        startTimeStats.startMeasure("com.google.android.gms.cast", "Lcom/google/android/gms/cast/framework/CastOptions$Builder;-><init>()V");
        CastOptions.Builder result = new CastOptions.Builder();
        startTimeStats.stopMeasure("Lcom/google/android/gms/cast/framework/CastOptions$Builder;-><init>()V");
        return result;
    }

    /**
     * Sets the receiver application id read from resources. When disabled, the id is not read and
     * null is returned.
     */
    public static CastOptions.Builder safedk_CastOptions$Builder_setReceiverApplicationId_44235b69d970d55f299038f196233cf4(CastOptions.Builder builder, String applicationId) {
        Logger.d("GoogleCast|SafeDK: Call> Lcom/google/android/gms/cast/framework/CastOptions$Builder;->setReceiverApplicationId(Ljava/lang/String;)Lcom/google/android/gms/cast/framework/CastOptions$Builder;");
        if (!DexBridge.isSDKEnabled("com.google.android.gms.cast")) {
            return null;
        }
        StartTimeStats startTimeStats = StartTimeStats.getInstance();
        startTimeStats.startMeasure("com.google.android.gms.cast", "Lcom/google/android/gms/cast/framework/CastOptions$Builder;->setReceiverApplicationId(Ljava/lang/String;)Lcom/google/android/gms/cast/framework/CastOptions$Builder;");
        CastOptions.Builder result = builder.setReceiverApplicationId(applicationId);
        startTimeStats.stopMeasure("Lcom/google/android/gms/cast/framework/CastOptions$Builder;->setReceiverApplicationId(Ljava/lang/String;)Lcom/google/android/gms/cast/framework/CastOptions$Builder;");
        return result;
    }

    /**
     * Embeds the finished media options into the cast builder. This must follow the media build
     * step because it takes the built object, not its builder.
     */
    public static CastOptions.Builder safedk_CastOptions$Builder_setCastMediaOptions_ed42941c42268e48beb301bbe2f286ef(CastOptions.Builder builder, CastMediaOptions castMediaOptions) {
        Logger.d("GoogleCast|SafeDK: Call> Lcom/google/android/gms/cast/framework/CastOptions$Builder;->setCastMediaOptions(Lcom/google/android/gms/cast/framework/media/CastMediaOptions;)Lcom/google/android/gms/cast/framework/CastOptions$Builder;");
        if (!DexBridge.isSDKEnabled("com.google.android.gms.cast")) {
            return null;
        }
        StartTimeStats startTimeStats = StartTimeStats.getInstance();
        startTimeStats.startMeasure("com.google.android.gms.cast", "Lcom/google/android/gms/cast/framework/CastOptions$Builder;->setCastMediaOptions(Lcom/google/android/gms/cast/framework/media/CastMediaOptions;)Lcom/google/android/gms/cast/framework/CastOptions$Builder;");
        CastOptions.Builder result = builder.setCastMediaOptions(castMediaOptions);
        startTimeStats.stopMeasure("Lcom/google/android/gms/cast/framework/CastOptions$Builder;->setCastMediaOptions(Lcom/google/android/gms/cast/framework/media/CastMediaOptions;)Lcom/google/android/gms/cast/framework/CastOptions$Builder;");
        return result;
    }

    /**
     * Final step of getCastOptions. Its result is what the provider returns, either the built
     * options or the generated empty CastOptions when disabled.
     */
    public static CastOptions safedk_CastOptions$Builder_build_6510fffc561a352d3ec3f7fc7603f074(CastOptions.Builder builder) {
        Logger.d("GoogleCast|SafeDK: Call> Lcom/google/android/gms/cast/framework/CastOptions$Builder;->build()Lcom/google/android/gms/cast/framework/CastOptions;");
        if (!DexBridge.isSDKEnabled("com.google.android.gms.cast")) {
            return (CastOptions) DexBridge.generateEmptyObject("Lcom/google/android/gms/cast/framework/CastOptions;");
        }
        StartTimeStats startTimeStats = StartTimeStats.getInstance();
        startTimeStats.startMeasure("com.google.android.gms.cast", "Lcom/google/android/gms/cast/framework/CastOptions$Builder;->build()Lcom/google/android/gms/cast/framework/CastOptions;");
        CastOptions result = builder.build();
        startTimeStats.stopMeasure("Lcom/google/android/gms/cast/framework/CastOptions$Builder;->build()Lcom/google/android/gms/cast/framework/CastOptions;");
        return result;
    }

    // The parameter stands in for the synthetic constructor-access marker and is always null.
    public static ImagePickerImpl safedk_GCastOptionsProvider$ImagePickerImpl_init_7f11cde5e937e50b9ab2e97a6a519eb1(Object unused) {
        // The argument is ignored, and the picker is created with its no-argument constructor.
        // When disabled, this returns null, and that null is passed to setImagePicker, which in
        // that same case returns before using it.
        Logger.d("GoogleCast|SafeDK: Call> Lco/dorrilia/tmz/view/gcast/GCastOptionsProvider$ImagePickerImpl;-><init>(Lco/dorrilia/tmz/view/gcast/GCastOptionsProvider$1;)V");
        if (!DexBridge.isSDKEnabled("com.google.android.gms.cast")) {
            return null;
        }
        StartTimeStats startTimeStats = StartTimeStats.getInstance();
        startTimeStats.startMeasure("com.google.android.gms.cast", "Lco/dorrilia/tmz/view/gcast/GCastOptionsProvider$ImagePickerImpl;-><init>(Lco/dorrilia/tmz/view/gcast/GCastOptionsProvider$1;)V");
        ImagePickerImpl result = new ImagePickerImpl();
        startTimeStats.stopMeasure("Lco/dorrilia/tmz/view/gcast/GCastOptionsProvider$ImagePickerImpl;-><init>(Lco/dorrilia/tmz/view/gcast/GCastOptionsProvider$1;)V");
        return result;
    }
}
