/*
 * Bridges the Amazon Publisher Services SDK to JavaScript. init registers the app key, configures
 * MRAID and geolocation, and stores the network info and tablet flag. getTargeting then uses that
 * state to request a bid for one ad size and returns the custom targeting keys from the response.
 * getTargeting depends on init having succeeded first; until then, or while the SDK reports it is
 * not initialized, it resolves null. getTargeting never rejects: load failures and thrown
 * exceptions also resolve null, and exceptions are logged as well.
 */
package com.torroria.tmzApp;

import android.content.res.Resources;
import android.os.BaseBundle;

import androidx.annotation.NonNull;

import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.DTBAdCallback;
import com.amazon.device.ads.DTBAdNetwork;
import com.amazon.device.ads.DTBAdNetworkInfo;
import com.amazon.device.ads.DTBAdRequest;
import com.amazon.device.ads.DTBAdResponse;
import com.amazon.device.ads.DTBAdSize;
import com.amazon.device.ads.DTBAdUtil;
import com.amazon.device.ads.MRAIDPolicy;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;

import logging.ErrorLogger;

public class AmazonPublisherServicesModule extends ReactContextBaseJavaModule {

    // ========== Constants ==========

    private static final String smartphoneBillboardSlotUUID
        = "SMARTPHONE_BILLBOARD_SLOT_UUID";

    /**
     * Both rectangle slot constants hold the same string, so rectangle requests use one slot name
     * on phones and tablets alike.
     */
    private static final String smartphoneRectangleSlotUUID
        = "RECTANGLE_SLOT_UUID";

    private static final String tabletBillboardSlotUUID
        = "TABLET_BILLBOARD_SLOT_UUID";

    private static final String tabletRectangleSlotUUID
        = "RECTANGLE_SLOT_UUID";

    // ========== Instance ==========

    private Boolean initialized = false;
    private final ReactApplicationContext reactApplicationContext;
    /**
     * Set by init and read by getTargeting only after the initialized check has passed.
     */
    private DTBAdNetworkInfo networkInfo;
    /**
     * Decides in getTargeting whether tablet or smartphone billboard slot names are used.
     */
    private Boolean tablet = false;

    // ========== Initialization ==========

    AmazonPublisherServicesModule(ReactApplicationContext context) {
        super(context);
        reactApplicationContext = context;
    }

    @Override public String getName() {
        return "AmazonPublisherServices";
    }

    // ========== API: Methods ==========

    @ReactMethod
    public void init(String key, Boolean isTablet, Promise promise) {
        try {
            AdRegistration.getInstance(key, reactApplicationContext);
            AdRegistration.useGeoLocation(true);
            AdRegistration.setMRAIDSupportedVersions(
                new String[] { "1.0", "2.0", "3.0" });

            AdRegistration.setMRAIDPolicy(MRAIDPolicy.CUSTOM);
            Resources resources = reactApplicationContext.getResources();
            // The app_name string resource is looked up by name at runtime; if it is not found,
            // getString throws and the catch below rejects the promise.
            int id = resources.getIdentifier("app_name", "string",
                reactApplicationContext.getPackageName());

            String name = resources.getString(id);

            // Testing and logging are switched on for any app name other than the literal
            // "SampleNews".
            if (!name.equals("SampleNews")) {
                AdRegistration.enableTesting(true);
                AdRegistration.enableLogging(true);
            }

            networkInfo = new DTBAdNetworkInfo(DTBAdNetwork.GOOGLE_AD_MANAGER);
            // These fields are set only after every SDK call above has succeeded, so a failed init
            // leaves initialized false and getTargeting keeps resolving null.
            initialized = true;
            tablet = isTablet;
            promise.resolve(null);
        } catch (Exception error) {
            // init, unlike getTargeting, rejects its promise with the type and message that
            // ErrorUtils derives from the exception.
            ErrorUtils.reportError(error, (String type, String message) -> promise.reject(type,
                message, error));
        }
    }

    @ReactMethod
    public void getTargeting(int sizeWidth, int sizeHeight,
                             @NonNull String privacyConsent, Promise promise) {

        // Both the module's own flag and the SDK's state must be true before a request is built.
        if (!initialized || !AdRegistration.isInitialized()) {
            promise.resolve(null);
            return;
        }

        try {
            DTBAdRequest request = new DTBAdRequest(reactApplicationContext, networkInfo);

            // Only the width picks the slot. A width of 300 keeps the rectangle slot. On a phone,
            // a 320x50 request switches to the smartphone billboard slot; on a tablet, a 728x90
            // request switches to the tablet billboard slot.
            String slot = tablet ? tabletRectangleSlotUUID : smartphoneRectangleSlotUUID;

            if (!tablet) {
                if (sizeWidth != 300) {
                    slot = smartphoneBillboardSlotUUID;
                }
            } else if (sizeWidth != 300) {
                slot = tabletBillboardSlotUUID;
            }

            DTBAdSize size = new DTBAdSize(sizeWidth, sizeHeight, slot);
            request.setSizes(size);
            // The caller's privacy consent string is sent with the bid request as the us_privacy
            // custom target.
            request.putCustomTarget("us_privacy", privacyConsent);

            request.loadAd(new DTBAdCallback() {

                @Override public void onFailure(@NonNull AdError adError) {
                    promise.resolve(null);
                }

                @Override public void onSuccess(@NonNull DTBAdResponse adResponse) {
                    // The bid response is turned into an Ad Manager request so its custom
                    // targeting bundle can be read. Any of the six keys missing from the bundle
                    // comes back as a null string in the map.
                    BaseBundle bundle = DTBAdUtil.INSTANCE.createAdManagerAdRequestBuilder(adResponse)
                        .build().getCustomTargeting();

                    WritableMap map = Arguments.createMap();
                    map.putString("amzn_b", bundle.getString("amzn_b"));
                    map.putString("amzn_h", bundle.getString("amzn_h"));
                    map.putString("amznp", bundle.getString("amznp"));
                    map.putString("amznrdr", bundle.getString("amznrdr"));
                    map.putString("amznslots", bundle.getString("amznslots"));
                    map.putString("dc", bundle.getString("dc"));

                    promise.resolve(map);
                }
            });
        } catch (Exception error) {
            // Errors here resolve null so the JavaScript caller simply gets no targeting, and the
            // message is written to the error log.
            ErrorUtils.reportError(error, (String type, String message) -> {
                promise.resolve(null);
                ErrorLogger.log(reactApplicationContext, "getTargeting error: " + message);
            });
        }
    }
}
