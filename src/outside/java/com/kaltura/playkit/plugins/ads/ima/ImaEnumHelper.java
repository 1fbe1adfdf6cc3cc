/*
 * Builds two lookup tables that map an IMA ad error code or ad event type to a small case number,
 * indexed by the constant's ordinal. A static initializer sizes each int array to the enum's value
 * count at run time. Then, for each listed constant, it fetches the constant through a getter
 * wrapper, takes its ordinal through an ordinal wrapper, and stores 1, 2, 3 and so on at that
 * slot. Every wrapper passes a JVM-style descriptor to Logger.d, checks DexBridge.isSDKEnabled for
 * the IMA package key, and brackets the real access with StartTimeStats startMeasure and
 * stopMeasure calls. All of this runs once, during class initialization; the getters and ordinal
 * wrappers are public static and need no prior setup.
 */
package com.kaltura.playkit.plugins.ads.ima;

import com.google.ads.interactivemedia.v3.api.AdError;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

/**
 * Switch tables for {@link AdError.AdErrorCode} and {@link AdEvent.AdEventType},
 * filled through the SafeDK wrappers around the IMA enum accesses.
 */
class ImaEnumHelper {

    /**
     * Indexed by AdError.AdErrorCode ordinal. The length comes from values() of the enum actually
     * loaded, so every ordinal of that enum is a valid index. Static field initializers and static
     * blocks run in textual order, so this array already exists when the static block below writes
     * into it. Slots receive case numbers 1 to 19; a code that is not listed, or whose field
     * lookup failed, keeps the int default 0. For example, if INTERNAL_ERROR had ordinal 4, index
     * 4 would hold 1 afterwards.
     */
    static final int[] AD_ERROR_CODE_SWITCH_MAP = new int[AdError.AdErrorCode.values().length];
    /**
     * Blank final, so the compiler requires it to be assigned exactly once, inside the static
     * block, and before any of the event stores. It holds case numbers 1 to 21 for
     * AdEvent.AdEventType, indexed by ordinal, with 0 for types that are unlisted or that could
     * not be resolved.
     */
    static final int[] AD_EVENT_TYPE_SWITCH_MAP;

    // Constants missing from the loaded IMA version are skipped.
    static {
        // Case 1, INTERNAL_ERROR: the getter returns the constant, the ordinal wrapper turns it
        // into an index, and 1 is stored there. Each entry sits in its own try, so a
        // NoSuchFieldError thrown from one getter abandons only that entry and execution continues
        // with the next statement.
        try {
            AD_ERROR_CODE_SWITCH_MAP[safedk_AdError$AdErrorCode_ordinal_903f2ce83f9006adc0fc83ea17dcb344(safedk_getSField_AdError$AdErrorCode_INTERNAL_ERROR_d82e20f4fcc8589fa8244de79f2b5b99())] = 1;
        } catch (NoSuchFieldError e) {}
        // Case 2, VAST_MALFORMED_RESPONSE. The getter runs first, then the ordinal wrapper, then
        // the array store. An error in the getter skips the other two steps, so this slot keeps 0.
        try {
            AD_ERROR_CODE_SWITCH_MAP[safedk_AdError$AdErrorCode_ordinal_903f2ce83f9006adc0fc83ea17dcb344(safedk_getSField_AdError$AdErrorCode_VAST_MALFORMED_RESPONSE_df1774a34789378b1966b310a01c4193())] = 2;
        } catch (NoSuchFieldError e) {}
        // Case 3, UNKNOWN_AD_RESPONSE. Case numbers are literals written beside each constant, so
        // moving a statement renumbers nothing; only editing the literal changes the case a code
        // maps to.
        try {
            AD_ERROR_CODE_SWITCH_MAP[safedk_AdError$AdErrorCode_ordinal_903f2ce83f9006adc0fc83ea17dcb344(safedk_getSField_AdError$AdErrorCode_UNKNOWN_AD_RESPONSE_4c5539f6be7884a34d6f27aaae1f7d51())] = 3;
        } catch (NoSuchFieldError e) {}
        // Case 4, VAST_LOAD_TIMEOUT. If two constants were given the same literal they would share
        // a case number. If one constant were stored twice, the later store would win.
        try {
            AD_ERROR_CODE_SWITCH_MAP[safedk_AdError$AdErrorCode_ordinal_903f2ce83f9006adc0fc83ea17dcb344(safedk_getSField_AdError$AdErrorCode_VAST_LOAD_TIMEOUT_fa4cf2ddb88e00fce4c2906eb4fdb5a3())] = 4;
        } catch (NoSuchFieldError e) {}
        // Case 5, VAST_TOO_MANY_REDIRECTS. Only NoSuchFieldError is caught in these blocks. Any
        // other Throwable from a wrapper would leave the static block, and the class would fail
        // initialization with ExceptionInInitializerError.
        try {
            AD_ERROR_CODE_SWITCH_MAP[safedk_AdError$AdErrorCode_ordinal_903f2ce83f9006adc0fc83ea17dcb344(safedk_getSField_AdError$AdErrorCode_VAST_TOO_MANY_REDIRECTS_20db22ae9ecd0d87538404f5840882fa())] = 5;
        } catch (NoSuchFieldError e) {}
        // Case 6, VIDEO_PLAY_ERROR. The index is taken from the ordinal at run time rather than
        // written as a number. The table therefore matches the loaded enum even if its constants
        // are in a different order, provided the name still exists.
        try {
            AD_ERROR_CODE_SWITCH_MAP[safedk_AdError$AdErrorCode_ordinal_903f2ce83f9006adc0fc83ea17dcb344(safedk_getSField_AdError$AdErrorCode_VIDEO_PLAY_ERROR_fc10b5f17a8ec4fe93f0b88872f3b7a0())] = 6;
        } catch (NoSuchFieldError e) {}
        // Case 7, VAST_MEDIA_LOAD_TIMEOUT. This is a separate constant from VAST_LOAD_TIMEOUT at
        // case 4, with its own getter and its own slot.
        try {
            AD_ERROR_CODE_SWITCH_MAP[safedk_AdError$AdErrorCode_ordinal_903f2ce83f9006adc0fc83ea17dcb344(safedk_getSField_AdError$AdErrorCode_VAST_MEDIA_LOAD_TIMEOUT_4875a7c4f823df97cb9d9a95257121e8())] = 7;
        } catch (NoSuchFieldError e) {}
        // Case 8, VAST_LINEAR_ASSET_MISMATCH. Its nonlinear counterpart is case 11 and is resolved
        // independently, so either can be missing without affecting the other.
        try {
            AD_ERROR_CODE_SWITCH_MAP[safedk_AdError$AdErrorCode_ordinal_903f2ce83f9006adc0fc83ea17dcb344(safedk_getSField_AdError$AdErrorCode_VAST_LINEAR_ASSET_MISMATCH_164f01a4650dfa95743f041335485c69())] = 8;
        } catch (NoSuchFieldError e) {}
        // Case 9, OVERLAY_AD_PLAYING_FAILED. On the enabled path, each entry makes one Logger.d
        // call and one startMeasure/stopMeasure pair in the getter, plus the same again in the
        // ordinal wrapper.
        try {
            AD_ERROR_CODE_SWITCH_MAP[safedk_AdError$AdErrorCode_ordinal_903f2ce83f9006adc0fc83ea17dcb344(safedk_getSField_AdError$AdErrorCode_OVERLAY_AD_PLAYING_FAILED_f25d1bb2136c21ebbe275685b5f9231b())] = 9;
        } catch (NoSuchFieldError e) {}
        // Case 10, OVERLAY_AD_LOADING_FAILED. The catch body is empty, so a missing constant
        // leaves no trace from this block other than a 0 in the table.
        try {
            AD_ERROR_CODE_SWITCH_MAP[safedk_AdError$AdErrorCode_ordinal_903f2ce83f9006adc0fc83ea17dcb344(safedk_getSField_AdError$AdErrorCode_OVERLAY_AD_LOADING_FAILED_1c2dee865edf7447955babe8e4efd772())] = 10;
        } catch (NoSuchFieldError e) {}
        // Case 11, VAST_NONLINEAR_ASSET_MISMATCH; stored at the ordinal of that constant, whatever
        // its position in the enum.
        try {
            AD_ERROR_CODE_SWITCH_MAP[safedk_AdError$AdErrorCode_ordinal_903f2ce83f9006adc0fc83ea17dcb344(safedk_getSField_AdError$AdErrorCode_VAST_NONLINEAR_ASSET_MISMATCH_1b4a1a3346ce1f8c3cfe19f7313205f8())] = 11;
        } catch (NoSuchFieldError e) {}
        // Case 12, COMPANION_AD_LOADING_FAILED; resolved through its own getter like every other
        // entry.
        try {
            AD_ERROR_CODE_SWITCH_MAP[safedk_AdError$AdErrorCode_ordinal_903f2ce83f9006adc0fc83ea17dcb344(safedk_getSField_AdError$AdErrorCode_COMPANION_AD_LOADING_FAILED_b6ad82c4d1d781c73f41a6c390ded731())] = 12;
        } catch (NoSuchFieldError e) {}
        // Case 13, UNKNOWN_ERROR, which is distinct from UNKNOWN_AD_RESPONSE at case 3. Looking up
        // any code that has no entry here yields 0, which falls outside the 1 to 19 range used for
        // error cases.
        try {
            AD_ERROR_CODE_SWITCH_MAP[safedk_AdError$AdErrorCode_ordinal_903f2ce83f9006adc0fc83ea17dcb344(safedk_getSField_AdError$AdErrorCode_UNKNOWN_ERROR_821546e8548b213e489e299c4ca8bb4f())] = 13;
        } catch (NoSuchFieldError e) {}
        // Case 14, VAST_EMPTY_RESPONSE.
        try {
            AD_ERROR_CODE_SWITCH_MAP[safedk_AdError$AdErrorCode_ordinal_903f2ce83f9006adc0fc83ea17dcb344(safedk_getSField_AdError$AdErrorCode_VAST_EMPTY_RESPONSE_976e801e07d91748a6559ad610c139d0())] = 14;
        } catch (NoSuchFieldError e) {}
        // Case 15, FAILED_TO_REQUEST_ADS.
        try {
            AD_ERROR_CODE_SWITCH_MAP[safedk_AdError$AdErrorCode_ordinal_903f2ce83f9006adc0fc83ea17dcb344(safedk_getSField_AdError$AdErrorCode_FAILED_TO_REQUEST_ADS_3f075c694ee87779b35618fe01b24b9b())] = 15;
        } catch (NoSuchFieldError e) {}
        // Case 16, VAST_ASSET_NOT_FOUND.
        try {
            AD_ERROR_CODE_SWITCH_MAP[safedk_AdError$AdErrorCode_ordinal_903f2ce83f9006adc0fc83ea17dcb344(safedk_getSField_AdError$AdErrorCode_VAST_ASSET_NOT_FOUND_6cba22c6f001ef30658a345ca1ad7cf5())] = 16;
        } catch (NoSuchFieldError e) {}
        // Case 17, ADS_REQUEST_NETWORK_ERROR.
        try {
            AD_ERROR_CODE_SWITCH_MAP[safedk_AdError$AdErrorCode_ordinal_903f2ce83f9006adc0fc83ea17dcb344(safedk_getSField_AdError$AdErrorCode_ADS_REQUEST_NETWORK_ERROR_28b3cc353826d7a70beac2567e1bc3a1())] = 17;
        } catch (NoSuchFieldError e) {}
        // Case 18, INVALID_ARGUMENTS.
        try {
            AD_ERROR_CODE_SWITCH_MAP[safedk_AdError$AdErrorCode_ordinal_903f2ce83f9006adc0fc83ea17dcb344(safedk_getSField_AdError$AdErrorCode_INVALID_ARGUMENTS_0fa31d909f574f3e2c21fefc6abdb72b())] = 18;
        } catch (NoSuchFieldError e) {}
        // Case 19, PLAYLIST_NO_CONTENT_TRACKING, the last error entry. The error table's values
        // therefore lie in 0 to 19.
        try {
            AD_ERROR_CODE_SWITCH_MAP[safedk_AdError$AdErrorCode_ordinal_903f2ce83f9006adc0fc83ea17dcb344(safedk_getSField_AdError$AdErrorCode_PLAYLIST_NO_CONTENT_TRACKING_3cffea1b34f800edee5b35d329370be3())] = 19;
        } catch (NoSuchFieldError e) {}
        // The event table is created here, after all error entries have run. Its length is read
        // from AdEventType.values() at run time, in the same way as the error table. Because the
        // field is a blank final, this single assignment must stay ahead of every store below.
        AD_EVENT_TYPE_SWITCH_MAP = new int[AdEvent.AdEventType.values().length];
        try {
            // Event case 1, LOADED. Events use their own getter and ordinal wrappers, which mirror
            // the error ones but check the AdEventType descriptor.
            AD_EVENT_TYPE_SWITCH_MAP[safedk_AdEvent$AdEventType_ordinal_5f9ef889d4dddfd270fcc03283eef5e8(safedk_getSField_AdEvent$AdEventType_LOADED_bd072c119b5040bb1b1d84d6901b6016())] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            // Event case 2, CONTENT_PAUSE_REQUESTED; pairs with CONTENT_RESUME_REQUESTED at case
            // 3.
            AD_EVENT_TYPE_SWITCH_MAP[safedk_AdEvent$AdEventType_ordinal_5f9ef889d4dddfd270fcc03283eef5e8(safedk_getSField_AdEvent$AdEventType_CONTENT_PAUSE_REQUESTED_de54139f1fa53539c394e1be6be0155e())] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            // Event case 3, CONTENT_RESUME_REQUESTED.
            AD_EVENT_TYPE_SWITCH_MAP[safedk_AdEvent$AdEventType_ordinal_5f9ef889d4dddfd270fcc03283eef5e8(safedk_getSField_AdEvent$AdEventType_CONTENT_RESUME_REQUESTED_95ec4ea3b666e94a75c0fd27528c9f5c())] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            // Event case 4, ALL_ADS_COMPLETED. It is a separate constant and slot from COMPLETED
            // at case 8.
            AD_EVENT_TYPE_SWITCH_MAP[safedk_AdEvent$AdEventType_ordinal_5f9ef889d4dddfd270fcc03283eef5e8(safedk_getSField_AdEvent$AdEventType_ALL_ADS_COMPLETED_2a0c4473958d394b94e956f6f5e5bb01())] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            // Event case 5, STARTED.
            AD_EVENT_TYPE_SWITCH_MAP[safedk_AdEvent$AdEventType_ordinal_5f9ef889d4dddfd270fcc03283eef5e8(safedk_getSField_AdEvent$AdEventType_STARTED_26025926dd009c542d5fcbb1658749de())] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            // Event case 6, PAUSED; pairs with RESUMED at case 7.
            AD_EVENT_TYPE_SWITCH_MAP[safedk_AdEvent$AdEventType_ordinal_5f9ef889d4dddfd270fcc03283eef5e8(safedk_getSField_AdEvent$AdEventType_PAUSED_beebdaf5158fbfb4640ae5784e81cc8d())] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            // Event case 7, RESUMED.
            AD_EVENT_TYPE_SWITCH_MAP[safedk_AdEvent$AdEventType_ordinal_5f9ef889d4dddfd270fcc03283eef5e8(safedk_getSField_AdEvent$AdEventType_RESUMED_14ffc046e2a69392773102070596bea8())] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            // Event case 8, COMPLETED.
            AD_EVENT_TYPE_SWITCH_MAP[safedk_AdEvent$AdEventType_ordinal_5f9ef889d4dddfd270fcc03283eef5e8(safedk_getSField_AdEvent$AdEventType_COMPLETED_44ef3bc31912079805f53f65b999fb1f())] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            // Event case 9, FIRST_QUARTILE. The three progress markers take cases 9, 10 and 11 in
            // order.
            AD_EVENT_TYPE_SWITCH_MAP[safedk_AdEvent$AdEventType_ordinal_5f9ef889d4dddfd270fcc03283eef5e8(safedk_getSField_AdEvent$AdEventType_FIRST_QUARTILE_774d89f3b9a66522808d9394507db91f())] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            // Event case 10, MIDPOINT.
            AD_EVENT_TYPE_SWITCH_MAP[safedk_AdEvent$AdEventType_ordinal_5f9ef889d4dddfd270fcc03283eef5e8(safedk_getSField_AdEvent$AdEventType_MIDPOINT_2568ecb7d041c6b3c1fa044e0ca73a47())] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            // Event case 11, THIRD_QUARTILE.
            AD_EVENT_TYPE_SWITCH_MAP[safedk_AdEvent$AdEventType_ordinal_5f9ef889d4dddfd270fcc03283eef5e8(safedk_getSField_AdEvent$AdEventType_THIRD_QUARTILE_8888d5504ecfa281a65869818f927879())] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            // Event case 12, SKIPPED.
            AD_EVENT_TYPE_SWITCH_MAP[safedk_AdEvent$AdEventType_ordinal_5f9ef889d4dddfd270fcc03283eef5e8(safedk_getSField_AdEvent$AdEventType_SKIPPED_e1b75de1befacb3e16c4aa310a354d97())] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            // Event case 13, CLICKED.
            AD_EVENT_TYPE_SWITCH_MAP[safedk_AdEvent$AdEventType_ordinal_5f9ef889d4dddfd270fcc03283eef5e8(safedk_getSField_AdEvent$AdEventType_CLICKED_16ae0a0f006c9714a7c35825ea6eebab())] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            // Event case 14, TAPPED. This is distinct from ICON_TAPPED at case 15; each gets its
            // own slot.
            AD_EVENT_TYPE_SWITCH_MAP[safedk_AdEvent$AdEventType_ordinal_5f9ef889d4dddfd270fcc03283eef5e8(safedk_getSField_AdEvent$AdEventType_TAPPED_226fa54d3dd45db16101cfee6d447fe7())] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            // Event case 15, ICON_TAPPED.
            AD_EVENT_TYPE_SWITCH_MAP[safedk_AdEvent$AdEventType_ordinal_5f9ef889d4dddfd270fcc03283eef5e8(safedk_getSField_AdEvent$AdEventType_ICON_TAPPED_4c1e2fdec42adad135352f835dfa05f4())] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            // Event case 16, AD_BREAK_READY. This and the break start and end events occupy cases
            // 16, 18 and 19, with AD_PROGRESS between them at 17.
            AD_EVENT_TYPE_SWITCH_MAP[safedk_AdEvent$AdEventType_ordinal_5f9ef889d4dddfd270fcc03283eef5e8(safedk_getSField_AdEvent$AdEventType_AD_BREAK_READY_9da2c076ff3b4979eb157092be3647b6())] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            // Event case 17, AD_PROGRESS.
            AD_EVENT_TYPE_SWITCH_MAP[safedk_AdEvent$AdEventType_ordinal_5f9ef889d4dddfd270fcc03283eef5e8(safedk_getSField_AdEvent$AdEventType_AD_PROGRESS_7702273a8dbc335d0a97c80094d831fc())] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            // Event case 18, AD_BREAK_STARTED.
            AD_EVENT_TYPE_SWITCH_MAP[safedk_AdEvent$AdEventType_ordinal_5f9ef889d4dddfd270fcc03283eef5e8(safedk_getSField_AdEvent$AdEventType_AD_BREAK_STARTED_8cacf2fc8bfa250c9f77b8d467be96d0())] = 18;
        } catch (NoSuchFieldError e) {}
        try {
            // Event case 19, AD_BREAK_ENDED.
            AD_EVENT_TYPE_SWITCH_MAP[safedk_AdEvent$AdEventType_ordinal_5f9ef889d4dddfd270fcc03283eef5e8(safedk_getSField_AdEvent$AdEventType_AD_BREAK_ENDED_010a04944c3aefd5c4c8f6db5513762b())] = 19;
        } catch (NoSuchFieldError e) {}
        try {
            // Event case 20, CUEPOINTS_CHANGED.
            AD_EVENT_TYPE_SWITCH_MAP[safedk_AdEvent$AdEventType_ordinal_5f9ef889d4dddfd270fcc03283eef5e8(safedk_getSField_AdEvent$AdEventType_CUEPOINTS_CHANGED_21eec3a83d1ef05e53434d44ba0c071d())] = 20;
        } catch (NoSuchFieldError e) {}
        try {
            // Event case 21, LOG, the last event entry. Event table values therefore lie in 0 to
            // 21, and any AdEventType not named above keeps 0.
            AD_EVENT_TYPE_SWITCH_MAP[safedk_AdEvent$AdEventType_ordinal_5f9ef889d4dddfd270fcc03283eef5e8(safedk_getSField_AdEvent$AdEventType_LOG_d7d1c870a01569a6966298ac5f5136b8())] = 21;
        } catch (NoSuchFieldError e) {}
    }

    /**
     * Returns adErrorCode.ordinal(), with the call wrapped in a measurement whose start and stop
     * use the same descriptor literal. If isSDKEnabled reports the package key as disabled, it
     * returns 0 without calling ordinal(). On the enabled path, a null argument throws
     * NullPointerException from ordinal().
     */
    public static int safedk_AdError$AdErrorCode_ordinal_903f2ce83f9006adc0fc83ea17dcb344(AdError.AdErrorCode adErrorCode){
        Logger.d("InteractiveMediaAds|SafeDK: Call> Lcom/google/ads/interactivemedia/v3/api/AdError$AdErrorCode;->ordinal()I");
        // The package key is the IMA API package name, the same string every wrapper here checks.
        // The wrapper keeps no cached answer, so DexBridge is asked on each call.
        if (!DexBridge.isSDKEnabled("com.google.ads.interactivemedia.v3")) {
            return 0;
        }
        // The timer is fetched only after the check passes, so the disabled path makes no
        // StartTimeStats calls at all.
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.ads.interactivemedia.v3", "Lcom/google/ads/interactivemedia/v3/api/AdError$AdErrorCode;->ordinal()I");
        int ordinal = adErrorCode.ordinal();
        instance.stopMeasure("Lcom/google/ads/interactivemedia/v3/api/AdError$AdErrorCode;->ordinal()I");
        return ordinal;
    }

    /**
     * Reads AdErrorCode.FAILED_TO_REQUEST_ADS for error case 15. The steps run in a fixed order:
     * log the descriptor, check the package key, start the timer, read the field, stop the timer.
     * When the check fails, the timer is never started, and the result comes from
     * DexBridge.generateEmptyObject for the AdErrorCode descriptor, cast to AdErrorCode, instead
     * of from the enum.
     */
    public static AdError.AdErrorCode safedk_getSField_AdError$AdErrorCode_FAILED_TO_REQUEST_ADS_3f075c694ee87779b35618fe01b24b9b(){
        Logger.d("InteractiveMediaAds|SafeDK: SField> Lcom/google/ads/interactivemedia/v3/api/AdError$AdErrorCode;->FAILED_TO_REQUEST_ADS:Lcom/google/ads/interactivemedia/v3/api/AdError$AdErrorCode;");
        // The check comes after the log call, so the descriptor is logged whether or not the field
        // is then read.
        if (!DexBridge.isSDKEnabled("com.google.ads.interactivemedia.v3")) {
            return (AdError.AdErrorCode) DexBridge.generateEmptyObject("Lcom/google/ads/interactivemedia/v3/api/AdError$AdErrorCode;");
        }
        // startMeasure takes the package key plus the descriptor, and stopMeasure takes the same
        // descriptor alone. The two literals are identical, so keep them in step if either is
        // edited.
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.ads.interactivemedia.v3", "Lcom/google/ads/interactivemedia/v3/api/AdError$AdErrorCode;->FAILED_TO_REQUEST_ADS:Lcom/google/ads/interactivemedia/v3/api/AdError$AdErrorCode;");
        // If the loaded library has no such constant, this read throws NoSuchFieldError. The error
        // leaves this method and is caught by the matching try in the static block.
        AdError.AdErrorCode code = AdError.AdErrorCode.FAILED_TO_REQUEST_ADS;
        instance.stopMeasure("Lcom/google/ads/interactivemedia/v3/api/AdError$AdErrorCode;->FAILED_TO_REQUEST_ADS:Lcom/google/ads/interactivemedia/v3/api/AdError$AdErrorCode;");
        return code;
    }

    /**
     * Reads PLAYLIST_NO_CONTENT_TRACKING for error case 19, following the same log, check, start,
     * read and stop sequence as the other getters. A missing field surfaces as NoSuchFieldError to
     * the caller.
     */
    public static AdError.AdErrorCode safedk_getSField_AdError$AdErrorCode_PLAYLIST_NO_CONTENT_TRACKING_3cffea1b34f800edee5b35d329370be3(){
        Logger.d("InteractiveMediaAds|SafeDK: SField> Lcom/google/ads/interactivemedia/v3/api/AdError$AdErrorCode;->PLAYLIST_NO_CONTENT_TRACKING:Lcom/google/ads/interactivemedia/v3/api/AdError$AdErrorCode;");
        if (!DexBridge.isSDKEnabled("com.google.ads.interactivemedia.v3")) {
            return (AdError.AdErrorCode) DexBridge.generateEmptyObject("Lcom/google/ads/interactivemedia/v3/api/AdError$AdErrorCode;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.ads.interactivemedia.v3", "Lcom/google/ads/interactivemedia/v3/api/AdError$AdErrorCode;->PLAYLIST_NO_CONTENT_TRACKING:Lcom/google/ads/interactivemedia/v3/api/AdError$AdErrorCode;");
        AdError.AdErrorCode code = AdError.AdErrorCode.PLAYLIST_NO_CONTENT_TRACKING;
        instance.stopMeasure("Lcom/google/ads/interactivemedia/v3/api/AdError$AdErrorCode;->PLAYLIST_NO_CONTENT_TRACKING:Lcom/google/ads/interactivemedia/v3/api/AdError$AdErrorCode;");
        return code;
    }

    /**
     * Reads UNKNOWN_AD_RESPONSE for error case 3. When disabled, it returns the object built by
     * generateEmptyObject for the AdErrorCode descriptor and skips both the timer and the field
     * read.
     */
    public static AdError.AdErrorCode safedk_getSField_AdError$AdErrorCode_UNKNOWN_AD_RESPONSE_4c5539f6be7884a34d6f27aaae1f7d51(){
        Logger.d("InteractiveMediaAds|SafeDK: SField> Lcom/google/ads/interactivemedia/v3/api/AdError$AdErrorCode;->UNKNOWN_AD_RESPONSE:Lcom/google/ads/interactivemedia/v3/api/AdError$AdErrorCode;");
        if (!DexBridge.isSDKEnabled("com.google.ads.interactivemedia.v3")) {
            return (AdError.AdErrorCode) DexBridge.generateEmptyObject("Lcom/google/ads/interactivemedia/v3/api/AdError$AdErrorCode;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.ads.interactivemedia.v3", "Lcom/google/ads/interactivemedia/v3/api/AdError$AdErrorCode;->UNKNOWN_AD_RESPONSE:Lcom/google/ads/interactivemedia/v3/api/AdError$AdErrorCode;");
        AdError.AdErrorCode code = AdError.AdErrorCode.UNKNOWN_AD_RESPONSE;
        instance.stopMeasure("Lcom/google/ads/interactivemedia/v3/api/AdError$AdErrorCode;->UNKNOWN_AD_RESPONSE:Lcom/google/ads/interactivemedia/v3/api/AdError$AdErrorCode;");
        return code;
    }

    /**
     * Reads VAST_MALFORMED_RESPONSE for error case 2. The descriptor in the log line and in both
     * measurement calls names exactly this field.
     */
    public static AdError.AdErrorCode safedk_getSField_AdError$AdErrorCode_VAST_MALFORMED_RESPONSE_df1774a34789378b1966b310a01c4193(){
        Logger.d("InteractiveMediaAds|SafeDK: SField> Lcom/google/ads/interactivemedia/v3/api/AdError$AdErrorCode;->VAST_MALFORMED_RESPONSE:Lcom/google/ads/interactivemedia/v3/api/AdError$AdErrorCode;");
        if (!DexBridge.isSDKEnabled("com.google.ads.interactivemedia.v3")) {
            return (AdError.AdErrorCode) DexBridge.generateEmptyObject("Lcom/google/ads/interactivemedia/v3/api/AdError$AdErrorCode;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.ads.interactivemedia.v3", "Lcom/google/ads/interactivemedia/v3/api/AdError$AdErrorCode;->VAST_MALFORMED_RESPONSE:Lcom/google/ads/interactivemedia/v3/api/AdError$AdErrorCode;");
        AdError.AdErrorCode code = AdError.AdErrorCode.VAST_MALFORMED_RESPONSE;
        instance.stopMeasure("Lcom/google/ads/interactivemedia/v3/api/AdError$AdErrorCode;->VAST_MALFORMED_RESPONSE:Lcom/google/ads/interactivemedia/v3/api/AdError$AdErrorCode;");
        return code;
    }

    /**
     * Reads VAST_EMPTY_RESPONSE for error case 14. Like every getter here, it takes no arguments
     * and keeps no state between calls.
     */
    public static AdError.AdErrorCode safedk_getSField_AdError$AdErrorCode_VAST_EMPTY_RESPONSE_976e801e07d91748a6559ad610c139d0(){
        Logger.d("InteractiveMediaAds|SafeDK: SField> Lcom/google/ads/interactivemedia/v3/api/AdError$AdErrorCode;->VAST_EMPTY_RESPONSE:Lcom/google/ads/interactivemedia/v3/api/AdError$AdErrorCode;");
        if (!DexBridge.isSDKEnabled("com.google.ads.interactivemedia.v3")) {
            return (AdError.AdErrorCode) DexBridge.generateEmptyObject("Lcom/google/ads/interactivemedia/v3/api/AdError$AdErrorCode;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.ads.interactivemedia.v3", "Lcom/google/ads/interactivemedia/v3/api/AdError$AdErrorCode;->VAST_EMPTY_RESPONSE:Lcom/google/ads/interactivemedia/v3/api/AdError$AdErrorCode;");
        AdError.AdErrorCode code = AdError.AdErrorCode.VAST_EMPTY_RESPONSE;
        instance.stopMeasure("Lcom/google/ads/interactivemedia/v3/api/AdError$AdErrorCode;->VAST_EMPTY_RESPONSE:Lcom/google/ads/interactivemedia/v3/api/AdError$AdErrorCode;");
        return code;
    }

    /**
     * Reads UNKNOWN_ERROR for error case 13. The enabled path returns the enum constant itself, so
     * its ordinal is the real position of that constant in the loaded enum.
     */
    public static AdError.AdErrorCode safedk_getSField_AdError$AdErrorCode_UNKNOWN_ERROR_821546e8548b213e489e299c4ca8bb4f(){
        Logger.d("InteractiveMediaAds|SafeDK: SField> Lcom/google/ads/interactivemedia/v3/api/AdError$AdErrorCode;->UNKNOWN_ERROR:Lcom/google/ads/interactivemedia/v3/api/AdError$AdErrorCode;");
        if (!DexBridge.isSDKEnabled("com.google.ads.interactivemedia.v3")) {
            return (AdError.AdErrorCode) DexBridge.generateEmptyObject("Lcom/google/ads/interactivemedia/v3/api/AdError$AdErrorCode;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.ads.interactivemedia.v3", "Lcom/google/ads/interactivemedia/v3/api/AdError$AdErrorCode;->UNKNOWN_ERROR:Lcom/google/ads/interactivemedia/v3/api/AdError$AdErrorCode;");
        AdError.AdErrorCode code = AdError.AdErrorCode.UNKNOWN_ERROR;
        instance.stopMeasure("Lcom/google/ads/interactivemedia/v3/api/AdError$AdErrorCode;->UNKNOWN_ERROR:Lcom/google/ads/interactivemedia/v3/api/AdError$AdErrorCode;");
        return code;
    }

    /**
     * Reads OVERLAY_AD_PLAYING_FAILED for error case 9, timing the single static field read
     * between startMeasure and stopMeasure.
     */
    public static AdError.AdErrorCode safedk_getSField_AdError$AdErrorCode_OVERLAY_AD_PLAYING_FAILED_f25d1bb2136c21ebbe275685b5f9231b(){
        Logger.d("InteractiveMediaAds|SafeDK: SField> Lcom/google/ads/interactivemedia/v3/api/AdError$AdErrorCode;->OVERLAY_AD_PLAYING_FAILED:Lcom/google/ads/interactivemedia/v3/api/AdError$AdErrorCode;");
        if (!DexBridge.isSDKEnabled("com.google.ads.interactivemedia.v3")) {
            return (AdError.AdErrorCode) DexBridge.generateEmptyObject("Lcom/google/ads/interactivemedia/v3/api/AdError$AdErrorCode;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.ads.interactivemedia.v3", "Lcom/google/ads/interactivemedia/v3/api/AdError$AdErrorCode;->OVERLAY_AD_PLAYING_FAILED:Lcom/google/ads/interactivemedia/v3/api/AdError$AdErrorCode;");
        AdError.AdErrorCode code = AdError.AdErrorCode.OVERLAY_AD_PLAYING_FAILED;
        instance.stopMeasure("Lcom/google/ads/interactivemedia/v3/api/AdError$AdErrorCode;->OVERLAY_AD_PLAYING_FAILED:Lcom/google/ads/interactivemedia/v3/api/AdError$AdErrorCode;");
        return code;
    }

    /**
     * Reads OVERLAY_AD_LOADING_FAILED for error case 10. It has the same shape as its neighbours;
     * only the field name and descriptor differ.
     */
    public static AdError.AdErrorCode safedk_getSField_AdError$AdErrorCode_OVERLAY_AD_LOADING_FAILED_1c2dee865edf7447955babe8e4efd772(){
        Logger.d("InteractiveMediaAds|SafeDK: SField> Lcom/google/ads/interactivemedia/v3/api/AdError$AdErrorCode;->OVERLAY_AD_LOADING_FAILED:Lcom/google/ads/interactivemedia/v3/api/AdError$AdErrorCode;");
        if (!DexBridge.isSDKEnabled("com.google.ads.interactivemedia.v3")) {
            return (AdError.AdErrorCode) DexBridge.generateEmptyObject("Lcom/google/ads/interactivemedia/v3/api/AdError$AdErrorCode;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.ads.interactivemedia.v3", "Lcom/google/ads/interactivemedia/v3/api/AdError$AdErrorCode;->OVERLAY_AD_LOADING_FAILED:Lcom/google/ads/interactivemedia/v3/api/AdError$AdErrorCode;");
        AdError.AdErrorCode code = AdError.AdErrorCode.OVERLAY_AD_LOADING_FAILED;
        instance.stopMeasure("Lcom/google/ads/interactivemedia/v3/api/AdError$AdErrorCode;->OVERLAY_AD_LOADING_FAILED:Lcom/google/ads/interactivemedia/v3/api/AdError$AdErrorCode;");
        return code;
    }

    /**
     * Reads VAST_LINEAR_ASSET_MISMATCH for error case 8. If disabled, generateEmptyObject supplies
     * the return value instead of the field.
     */
    public static AdError.AdErrorCode safedk_getSField_AdError$AdErrorCode_VAST_LINEAR_ASSET_MISMATCH_164f01a4650dfa95743f041335485c69(){
        Logger.d("InteractiveMediaAds|SafeDK: SField> Lcom/google/ads/interactivemedia/v3/api/AdError$AdErrorCode;->VAST_LINEAR_ASSET_MISMATCH:Lcom/google/ads/interactivemedia/v3/api/AdError$AdErrorCode;");
        if (!DexBridge.isSDKEnabled("com.google.ads.interactivemedia.v3")) {
            return (AdError.AdErrorCode) DexBridge.generateEmptyObject("Lcom/google/ads/interactivemedia/v3/api/AdError$AdErrorCode;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.ads.interactivemedia.v3", "Lcom/google/ads/interactivemedia/v3/api/AdError$AdErrorCode;->VAST_LINEAR_ASSET_MISMATCH:Lcom/google/ads/interactivemedia/v3/api/AdError$AdErrorCode;");
        AdError.AdErrorCode code = AdError.AdErrorCode.VAST_LINEAR_ASSET_MISMATCH;
        instance.stopMeasure("Lcom/google/ads/interactivemedia/v3/api/AdError$AdErrorCode;->VAST_LINEAR_ASSET_MISMATCH:Lcom/google/ads/interactivemedia/v3/api/AdError$AdErrorCode;");
        return code;
    }

    /**
     * Reads VAST_NONLINEAR_ASSET_MISMATCH for error case 11, with its own descriptor literal in
     * the log and in both measurement calls.
     */
    public static AdError.AdErrorCode safedk_getSField_AdError$AdErrorCode_VAST_NONLINEAR_ASSET_MISMATCH_1b4a1a3346ce1f8c3cfe19f7313205f8(){
        Logger.d("InteractiveMediaAds|SafeDK: SField> Lcom/google/ads/interactivemedia/v3/api/AdError$AdErrorCode;->VAST_NONLINEAR_ASSET_MISMATCH:Lcom/google/ads/interactivemedia/v3/api/AdError$AdErrorCode;");
        if (!DexBridge.isSDKEnabled("com.google.ads.interactivemedia.v3")) {
            return (AdError.AdErrorCode) DexBridge.generateEmptyObject("Lcom/google/ads/interactivemedia/v3/api/AdError$AdErrorCode;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.ads.interactivemedia.v3", "Lcom/google/ads/interactivemedia/v3/api/AdError$AdErrorCode;->VAST_NONLINEAR_ASSET_MISMATCH:Lcom/google/ads/interactivemedia/v3/api/AdError$AdErrorCode;");
        AdError.AdErrorCode code = AdError.AdErrorCode.VAST_NONLINEAR_ASSET_MISMATCH;
        instance.stopMeasure("Lcom/google/ads/interactivemedia/v3/api/AdError$AdErrorCode;->VAST_NONLINEAR_ASSET_MISMATCH:Lcom/google/ads/interactivemedia/v3/api/AdError$AdErrorCode;");
        return code;
    }

    /**
     * Reads COMPANION_AD_LOADING_FAILED for error case 12. A NoSuchFieldError from the read is not
     * caught here but in the static block.
     */
    public static AdError.AdErrorCode safedk_getSField_AdError$AdErrorCode_COMPANION_AD_LOADING_FAILED_b6ad82c4d1d781c73f41a6c390ded731(){
        Logger.d("InteractiveMediaAds|SafeDK: SField> Lcom/google/ads/interactivemedia/v3/api/AdError$AdErrorCode;->COMPANION_AD_LOADING_FAILED:Lcom/google/ads/interactivemedia/v3/api/AdError$AdErrorCode;");
        if (!DexBridge.isSDKEnabled("com.google.ads.interactivemedia.v3")) {
            return (AdError.AdErrorCode) DexBridge.generateEmptyObject("Lcom/google/ads/interactivemedia/v3/api/AdError$AdErrorCode;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.ads.interactivemedia.v3", "Lcom/google/ads/interactivemedia/v3/api/AdError$AdErrorCode;->COMPANION_AD_LOADING_FAILED:Lcom/google/ads/interactivemedia/v3/api/AdError$AdErrorCode;");
        AdError.AdErrorCode code = AdError.AdErrorCode.COMPANION_AD_LOADING_FAILED;
        instance.stopMeasure("Lcom/google/ads/interactivemedia/v3/api/AdError$AdErrorCode;->COMPANION_AD_LOADING_FAILED:Lcom/google/ads/interactivemedia/v3/api/AdError$AdErrorCode;");
        return code;
    }

    /**
     * Reads ADS_REQUEST_NETWORK_ERROR for error case 17. The package key and descriptor are
     * hard-coded literals, the same pattern as every other wrapper.
     */
    public static AdError.AdErrorCode safedk_getSField_AdError$AdErrorCode_ADS_REQUEST_NETWORK_ERROR_28b3cc353826d7a70beac2567e1bc3a1(){
        Logger.d("InteractiveMediaAds|SafeDK: SField> Lcom/google/ads/interactivemedia/v3/api/AdError$AdErrorCode;->ADS_REQUEST_NETWORK_ERROR:Lcom/google/ads/interactivemedia/v3/api/AdError$AdErrorCode;");
        if (!DexBridge.isSDKEnabled("com.google.ads.interactivemedia.v3")) {
            return (AdError.AdErrorCode) DexBridge.generateEmptyObject("Lcom/google/ads/interactivemedia/v3/api/AdError$AdErrorCode;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.ads.interactivemedia.v3", "Lcom/google/ads/interactivemedia/v3/api/AdError$AdErrorCode;->ADS_REQUEST_NETWORK_ERROR:Lcom/google/ads/interactivemedia/v3/api/AdError$AdErrorCode;");
        AdError.AdErrorCode code = AdError.AdErrorCode.ADS_REQUEST_NETWORK_ERROR;
        instance.stopMeasure("Lcom/google/ads/interactivemedia/v3/api/AdError$AdErrorCode;->ADS_REQUEST_NETWORK_ERROR:Lcom/google/ads/interactivemedia/v3/api/AdError$AdErrorCode;");
        return code;
    }

    /**
     * Reads INVALID_ARGUMENTS for error case 18. Its enabled path makes exactly one startMeasure
     * and one stopMeasure call.
     */
    public static AdError.AdErrorCode safedk_getSField_AdError$AdErrorCode_INVALID_ARGUMENTS_0fa31d909f574f3e2c21fefc6abdb72b(){
        Logger.d("InteractiveMediaAds|SafeDK: SField> Lcom/google/ads/interactivemedia/v3/api/AdError$AdErrorCode;->INVALID_ARGUMENTS:Lcom/google/ads/interactivemedia/v3/api/AdError$AdErrorCode;");
        if (!DexBridge.isSDKEnabled("com.google.ads.interactivemedia.v3")) {
            return (AdError.AdErrorCode) DexBridge.generateEmptyObject("Lcom/google/ads/interactivemedia/v3/api/AdError$AdErrorCode;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.ads.interactivemedia.v3", "Lcom/google/ads/interactivemedia/v3/api/AdError$AdErrorCode;->INVALID_ARGUMENTS:Lcom/google/ads/interactivemedia/v3/api/AdError$AdErrorCode;");
        AdError.AdErrorCode code = AdError.AdErrorCode.INVALID_ARGUMENTS;
        instance.stopMeasure("Lcom/google/ads/interactivemedia/v3/api/AdError$AdErrorCode;->INVALID_ARGUMENTS:Lcom/google/ads/interactivemedia/v3/api/AdError$AdErrorCode;");
        return code;
    }

    /**
     * Reads INTERNAL_ERROR, the first constant the static block resolves (error case 1). So the
     * first log line and the first measurement of class initialization come from this method when
     * it is enabled.
     */
    public static AdError.AdErrorCode safedk_getSField_AdError$AdErrorCode_INTERNAL_ERROR_d82e20f4fcc8589fa8244de79f2b5b99(){
        Logger.d("InteractiveMediaAds|SafeDK: SField> Lcom/google/ads/interactivemedia/v3/api/AdError$AdErrorCode;->INTERNAL_ERROR:Lcom/google/ads/interactivemedia/v3/api/AdError$AdErrorCode;");
        if (!DexBridge.isSDKEnabled("com.google.ads.interactivemedia.v3")) {
            return (AdError.AdErrorCode) DexBridge.generateEmptyObject("Lcom/google/ads/interactivemedia/v3/api/AdError$AdErrorCode;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.ads.interactivemedia.v3", "Lcom/google/ads/interactivemedia/v3/api/AdError$AdErrorCode;->INTERNAL_ERROR:Lcom/google/ads/interactivemedia/v3/api/AdError$AdErrorCode;");
        AdError.AdErrorCode code = AdError.AdErrorCode.INTERNAL_ERROR;
        instance.stopMeasure("Lcom/google/ads/interactivemedia/v3/api/AdError$AdErrorCode;->INTERNAL_ERROR:Lcom/google/ads/interactivemedia/v3/api/AdError$AdErrorCode;");
        return code;
    }

    /**
     * Reads VIDEO_PLAY_ERROR for error case 6 through the usual log, check and timed read.
     */
    public static AdError.AdErrorCode safedk_getSField_AdError$AdErrorCode_VIDEO_PLAY_ERROR_fc10b5f17a8ec4fe93f0b88872f3b7a0(){
        Logger.d("InteractiveMediaAds|SafeDK: SField> Lcom/google/ads/interactivemedia/v3/api/AdError$AdErrorCode;->VIDEO_PLAY_ERROR:Lcom/google/ads/interactivemedia/v3/api/AdError$AdErrorCode;");
        if (!DexBridge.isSDKEnabled("com.google.ads.interactivemedia.v3")) {
            return (AdError.AdErrorCode) DexBridge.generateEmptyObject("Lcom/google/ads/interactivemedia/v3/api/AdError$AdErrorCode;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.ads.interactivemedia.v3", "Lcom/google/ads/interactivemedia/v3/api/AdError$AdErrorCode;->VIDEO_PLAY_ERROR:Lcom/google/ads/interactivemedia/v3/api/AdError$AdErrorCode;");
        AdError.AdErrorCode code = AdError.AdErrorCode.VIDEO_PLAY_ERROR;
        instance.stopMeasure("Lcom/google/ads/interactivemedia/v3/api/AdError$AdErrorCode;->VIDEO_PLAY_ERROR:Lcom/google/ads/interactivemedia/v3/api/AdError$AdErrorCode;");
        return code;
    }

    /**
     * Reads VAST_LOAD_TIMEOUT for error case 4. This is distinct from the media-load timeout
     * getter below, which reads a different field.
     */
    public static AdError.AdErrorCode safedk_getSField_AdError$AdErrorCode_VAST_LOAD_TIMEOUT_fa4cf2ddb88e00fce4c2906eb4fdb5a3(){
        Logger.d("InteractiveMediaAds|SafeDK: SField> Lcom/google/ads/interactivemedia/v3/api/AdError$AdErrorCode;->VAST_LOAD_TIMEOUT:Lcom/google/ads/interactivemedia/v3/api/AdError$AdErrorCode;");
        if (!DexBridge.isSDKEnabled("com.google.ads.interactivemedia.v3")) {
            return (AdError.AdErrorCode) DexBridge.generateEmptyObject("Lcom/google/ads/interactivemedia/v3/api/AdError$AdErrorCode;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.ads.interactivemedia.v3", "Lcom/google/ads/interactivemedia/v3/api/AdError$AdErrorCode;->VAST_LOAD_TIMEOUT:Lcom/google/ads/interactivemedia/v3/api/AdError$AdErrorCode;");
        AdError.AdErrorCode code = AdError.AdErrorCode.VAST_LOAD_TIMEOUT;
        instance.stopMeasure("Lcom/google/ads/interactivemedia/v3/api/AdError$AdErrorCode;->VAST_LOAD_TIMEOUT:Lcom/google/ads/interactivemedia/v3/api/AdError$AdErrorCode;");
        return code;
    }

    /**
     * Reads VAST_ASSET_NOT_FOUND for error case 16. When disabled, it returns the generated object
     * instead of reading the field.
     */
    public static AdError.AdErrorCode safedk_getSField_AdError$AdErrorCode_VAST_ASSET_NOT_FOUND_6cba22c6f001ef30658a345ca1ad7cf5(){
        Logger.d("InteractiveMediaAds|SafeDK: SField> Lcom/google/ads/interactivemedia/v3/api/AdError$AdErrorCode;->VAST_ASSET_NOT_FOUND:Lcom/google/ads/interactivemedia/v3/api/AdError$AdErrorCode;");
        if (!DexBridge.isSDKEnabled("com.google.ads.interactivemedia.v3")) {
            return (AdError.AdErrorCode) DexBridge.generateEmptyObject("Lcom/google/ads/interactivemedia/v3/api/AdError$AdErrorCode;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.ads.interactivemedia.v3", "Lcom/google/ads/interactivemedia/v3/api/AdError$AdErrorCode;->VAST_ASSET_NOT_FOUND:Lcom/google/ads/interactivemedia/v3/api/AdError$AdErrorCode;");
        AdError.AdErrorCode code = AdError.AdErrorCode.VAST_ASSET_NOT_FOUND;
        instance.stopMeasure("Lcom/google/ads/interactivemedia/v3/api/AdError$AdErrorCode;->VAST_ASSET_NOT_FOUND:Lcom/google/ads/interactivemedia/v3/api/AdError$AdErrorCode;");
        return code;
    }

    /**
     * Reads VAST_MEDIA_LOAD_TIMEOUT for error case 7, timing the field read under this field's own
     * descriptor.
     */
    public static AdError.AdErrorCode safedk_getSField_AdError$AdErrorCode_VAST_MEDIA_LOAD_TIMEOUT_4875a7c4f823df97cb9d9a95257121e8(){
        Logger.d("InteractiveMediaAds|SafeDK: SField> Lcom/google/ads/interactivemedia/v3/api/AdError$AdErrorCode;->VAST_MEDIA_LOAD_TIMEOUT:Lcom/google/ads/interactivemedia/v3/api/AdError$AdErrorCode;");
        if (!DexBridge.isSDKEnabled("com.google.ads.interactivemedia.v3")) {
            return (AdError.AdErrorCode) DexBridge.generateEmptyObject("Lcom/google/ads/interactivemedia/v3/api/AdError$AdErrorCode;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.ads.interactivemedia.v3", "Lcom/google/ads/interactivemedia/v3/api/AdError$AdErrorCode;->VAST_MEDIA_LOAD_TIMEOUT:Lcom/google/ads/interactivemedia/v3/api/AdError$AdErrorCode;");
        AdError.AdErrorCode code = AdError.AdErrorCode.VAST_MEDIA_LOAD_TIMEOUT;
        instance.stopMeasure("Lcom/google/ads/interactivemedia/v3/api/AdError$AdErrorCode;->VAST_MEDIA_LOAD_TIMEOUT:Lcom/google/ads/interactivemedia/v3/api/AdError$AdErrorCode;");
        return code;
    }

    /**
     * Reads VAST_TOO_MANY_REDIRECTS for error case 5. It is the last AdErrorCode getter; the event
     * getters that follow use the AdEventType descriptor instead.
     */
    public static AdError.AdErrorCode safedk_getSField_AdError$AdErrorCode_VAST_TOO_MANY_REDIRECTS_20db22ae9ecd0d87538404f5840882fa(){
        Logger.d("InteractiveMediaAds|SafeDK: SField> Lcom/google/ads/interactivemedia/v3/api/AdError$AdErrorCode;->VAST_TOO_MANY_REDIRECTS:Lcom/google/ads/interactivemedia/v3/api/AdError$AdErrorCode;");
        if (!DexBridge.isSDKEnabled("com.google.ads.interactivemedia.v3")) {
            return (AdError.AdErrorCode) DexBridge.generateEmptyObject("Lcom/google/ads/interactivemedia/v3/api/AdError$AdErrorCode;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.ads.interactivemedia.v3", "Lcom/google/ads/interactivemedia/v3/api/AdError$AdErrorCode;->VAST_TOO_MANY_REDIRECTS:Lcom/google/ads/interactivemedia/v3/api/AdError$AdErrorCode;");
        AdError.AdErrorCode code = AdError.AdErrorCode.VAST_TOO_MANY_REDIRECTS;
        instance.stopMeasure("Lcom/google/ads/interactivemedia/v3/api/AdError$AdErrorCode;->VAST_TOO_MANY_REDIRECTS:Lcom/google/ads/interactivemedia/v3/api/AdError$AdErrorCode;");
        return code;
    }

    /**
     * Reads AdEventType.STARTED for event case 5. Event getters follow the same sequence as the
     * error getters, but cast the disabled-path result of generateEmptyObject to AdEventType.
     */
    public static AdEvent.AdEventType safedk_getSField_AdEvent$AdEventType_STARTED_26025926dd009c542d5fcbb1658749de(){
        Logger.d("InteractiveMediaAds|SafeDK: SField> Lcom/google/ads/interactivemedia/v3/api/AdEvent$AdEventType;->STARTED:Lcom/google/ads/interactivemedia/v3/api/AdEvent$AdEventType;");
        if (!DexBridge.isSDKEnabled("com.google.ads.interactivemedia.v3")) {
            return (AdEvent.AdEventType) DexBridge.generateEmptyObject("Lcom/google/ads/interactivemedia/v3/api/AdEvent$AdEventType;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.ads.interactivemedia.v3", "Lcom/google/ads/interactivemedia/v3/api/AdEvent$AdEventType;->STARTED:Lcom/google/ads/interactivemedia/v3/api/AdEvent$AdEventType;");
        AdEvent.AdEventType type = AdEvent.AdEventType.STARTED;
        instance.stopMeasure("Lcom/google/ads/interactivemedia/v3/api/AdEvent$AdEventType;->STARTED:Lcom/google/ads/interactivemedia/v3/api/AdEvent$AdEventType;");
        return type;
    }

    /**
     * Reads AD_BREAK_READY for event case 16, with the read bracketed by measurement calls under
     * its own descriptor.
     */
    public static AdEvent.AdEventType safedk_getSField_AdEvent$AdEventType_AD_BREAK_READY_9da2c076ff3b4979eb157092be3647b6(){
        Logger.d("InteractiveMediaAds|SafeDK: SField> Lcom/google/ads/interactivemedia/v3/api/AdEvent$AdEventType;->AD_BREAK_READY:Lcom/google/ads/interactivemedia/v3/api/AdEvent$AdEventType;");
        if (!DexBridge.isSDKEnabled("com.google.ads.interactivemedia.v3")) {
            return (AdEvent.AdEventType) DexBridge.generateEmptyObject("Lcom/google/ads/interactivemedia/v3/api/AdEvent$AdEventType;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.ads.interactivemedia.v3", "Lcom/google/ads/interactivemedia/v3/api/AdEvent$AdEventType;->AD_BREAK_READY:Lcom/google/ads/interactivemedia/v3/api/AdEvent$AdEventType;");
        AdEvent.AdEventType type = AdEvent.AdEventType.AD_BREAK_READY;
        instance.stopMeasure("Lcom/google/ads/interactivemedia/v3/api/AdEvent$AdEventType;->AD_BREAK_READY:Lcom/google/ads/interactivemedia/v3/api/AdEvent$AdEventType;");
        return type;
    }

    /**
     * Reads AD_BREAK_ENDED for event case 19. A missing constant throws NoSuchFieldError out to
     * the static block.
     */
    public static AdEvent.AdEventType safedk_getSField_AdEvent$AdEventType_AD_BREAK_ENDED_010a04944c3aefd5c4c8f6db5513762b(){
        Logger.d("InteractiveMediaAds|SafeDK: SField> Lcom/google/ads/interactivemedia/v3/api/AdEvent$AdEventType;->AD_BREAK_ENDED:Lcom/google/ads/interactivemedia/v3/api/AdEvent$AdEventType;");
        if (!DexBridge.isSDKEnabled("com.google.ads.interactivemedia.v3")) {
            return (AdEvent.AdEventType) DexBridge.generateEmptyObject("Lcom/google/ads/interactivemedia/v3/api/AdEvent$AdEventType;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.ads.interactivemedia.v3", "Lcom/google/ads/interactivemedia/v3/api/AdEvent$AdEventType;->AD_BREAK_ENDED:Lcom/google/ads/interactivemedia/v3/api/AdEvent$AdEventType;");
        AdEvent.AdEventType type = AdEvent.AdEventType.AD_BREAK_ENDED;
        instance.stopMeasure("Lcom/google/ads/interactivemedia/v3/api/AdEvent$AdEventType;->AD_BREAK_ENDED:Lcom/google/ads/interactivemedia/v3/api/AdEvent$AdEventType;");
        return type;
    }

    /**
     * Reads AD_BREAK_STARTED for event case 18, using the same log, check, start, read and stop
     * steps.
     */
    public static AdEvent.AdEventType safedk_getSField_AdEvent$AdEventType_AD_BREAK_STARTED_8cacf2fc8bfa250c9f77b8d467be96d0(){
        Logger.d("InteractiveMediaAds|SafeDK: SField> Lcom/google/ads/interactivemedia/v3/api/AdEvent$AdEventType;->AD_BREAK_STARTED:Lcom/google/ads/interactivemedia/v3/api/AdEvent$AdEventType;");
        if (!DexBridge.isSDKEnabled("com.google.ads.interactivemedia.v3")) {
            return (AdEvent.AdEventType) DexBridge.generateEmptyObject("Lcom/google/ads/interactivemedia/v3/api/AdEvent$AdEventType;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.ads.interactivemedia.v3", "Lcom/google/ads/interactivemedia/v3/api/AdEvent$AdEventType;->AD_BREAK_STARTED:Lcom/google/ads/interactivemedia/v3/api/AdEvent$AdEventType;");
        AdEvent.AdEventType type = AdEvent.AdEventType.AD_BREAK_STARTED;
        instance.stopMeasure("Lcom/google/ads/interactivemedia/v3/api/AdEvent$AdEventType;->AD_BREAK_STARTED:Lcom/google/ads/interactivemedia/v3/api/AdEvent$AdEventType;");
        return type;
    }

    /**
     * Reads THIRD_QUARTILE for event case 11. When disabled, the generated AdEventType object is
     * returned instead.
     */
    public static AdEvent.AdEventType safedk_getSField_AdEvent$AdEventType_THIRD_QUARTILE_8888d5504ecfa281a65869818f927879(){
        Logger.d("InteractiveMediaAds|SafeDK: SField> Lcom/google/ads/interactivemedia/v3/api/AdEvent$AdEventType;->THIRD_QUARTILE:Lcom/google/ads/interactivemedia/v3/api/AdEvent$AdEventType;");
        if (!DexBridge.isSDKEnabled("com.google.ads.interactivemedia.v3")) {
            return (AdEvent.AdEventType) DexBridge.generateEmptyObject("Lcom/google/ads/interactivemedia/v3/api/AdEvent$AdEventType;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.ads.interactivemedia.v3", "Lcom/google/ads/interactivemedia/v3/api/AdEvent$AdEventType;->THIRD_QUARTILE:Lcom/google/ads/interactivemedia/v3/api/AdEvent$AdEventType;");
        AdEvent.AdEventType type = AdEvent.AdEventType.THIRD_QUARTILE;
        instance.stopMeasure("Lcom/google/ads/interactivemedia/v3/api/AdEvent$AdEventType;->THIRD_QUARTILE:Lcom/google/ads/interactivemedia/v3/api/AdEvent$AdEventType;");
        return type;
    }

    /**
     * Reads FIRST_QUARTILE for event case 9, timing one static field read.
     */
    public static AdEvent.AdEventType safedk_getSField_AdEvent$AdEventType_FIRST_QUARTILE_774d89f3b9a66522808d9394507db91f(){
        Logger.d("InteractiveMediaAds|SafeDK: SField> Lcom/google/ads/interactivemedia/v3/api/AdEvent$AdEventType;->FIRST_QUARTILE:Lcom/google/ads/interactivemedia/v3/api/AdEvent$AdEventType;");
        if (!DexBridge.isSDKEnabled("com.google.ads.interactivemedia.v3")) {
            return (AdEvent.AdEventType) DexBridge.generateEmptyObject("Lcom/google/ads/interactivemedia/v3/api/AdEvent$AdEventType;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.ads.interactivemedia.v3", "Lcom/google/ads/interactivemedia/v3/api/AdEvent$AdEventType;->FIRST_QUARTILE:Lcom/google/ads/interactivemedia/v3/api/AdEvent$AdEventType;");
        AdEvent.AdEventType type = AdEvent.AdEventType.FIRST_QUARTILE;
        instance.stopMeasure("Lcom/google/ads/interactivemedia/v3/api/AdEvent$AdEventType;->FIRST_QUARTILE:Lcom/google/ads/interactivemedia/v3/api/AdEvent$AdEventType;");
        return type;
    }

    /**
     * Reads LOADED, the first event constant resolved by the static block (event case 1),
     * immediately after the event table is created.
     */
    public static AdEvent.AdEventType safedk_getSField_AdEvent$AdEventType_LOADED_bd072c119b5040bb1b1d84d6901b6016(){
        Logger.d("InteractiveMediaAds|SafeDK: SField> Lcom/google/ads/interactivemedia/v3/api/AdEvent$AdEventType;->LOADED:Lcom/google/ads/interactivemedia/v3/api/AdEvent$AdEventType;");
        if (!DexBridge.isSDKEnabled("com.google.ads.interactivemedia.v3")) {
            return (AdEvent.AdEventType) DexBridge.generateEmptyObject("Lcom/google/ads/interactivemedia/v3/api/AdEvent$AdEventType;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.ads.interactivemedia.v3", "Lcom/google/ads/interactivemedia/v3/api/AdEvent$AdEventType;->LOADED:Lcom/google/ads/interactivemedia/v3/api/AdEvent$AdEventType;");
        AdEvent.AdEventType type = AdEvent.AdEventType.LOADED;
        instance.stopMeasure("Lcom/google/ads/interactivemedia/v3/api/AdEvent$AdEventType;->LOADED:Lcom/google/ads/interactivemedia/v3/api/AdEvent$AdEventType;");
        return type;
    }

    /**
     * Reads CLICKED for event case 13. The enabled path returns the live enum constant.
     */
    public static AdEvent.AdEventType safedk_getSField_AdEvent$AdEventType_CLICKED_16ae0a0f006c9714a7c35825ea6eebab(){
        Logger.d("InteractiveMediaAds|SafeDK: SField> Lcom/google/ads/interactivemedia/v3/api/AdEvent$AdEventType;->CLICKED:Lcom/google/ads/interactivemedia/v3/api/AdEvent$AdEventType;");
        if (!DexBridge.isSDKEnabled("com.google.ads.interactivemedia.v3")) {
            return (AdEvent.AdEventType) DexBridge.generateEmptyObject("Lcom/google/ads/interactivemedia/v3/api/AdEvent$AdEventType;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.ads.interactivemedia.v3", "Lcom/google/ads/interactivemedia/v3/api/AdEvent$AdEventType;->CLICKED:Lcom/google/ads/interactivemedia/v3/api/AdEvent$AdEventType;");
        AdEvent.AdEventType type = AdEvent.AdEventType.CLICKED;
        instance.stopMeasure("Lcom/google/ads/interactivemedia/v3/api/AdEvent$AdEventType;->CLICKED:Lcom/google/ads/interactivemedia/v3/api/AdEvent$AdEventType;");
        return type;
    }

    /**
     * Reads AD_PROGRESS for event case 17, under its own descriptor literal in all three strings.
     */
    public static AdEvent.AdEventType safedk_getSField_AdEvent$AdEventType_AD_PROGRESS_7702273a8dbc335d0a97c80094d831fc(){
        Logger.d("InteractiveMediaAds|SafeDK: SField> Lcom/google/ads/interactivemedia/v3/api/AdEvent$AdEventType;->AD_PROGRESS:Lcom/google/ads/interactivemedia/v3/api/AdEvent$AdEventType;");
        if (!DexBridge.isSDKEnabled("com.google.ads.interactivemedia.v3")) {
            return (AdEvent.AdEventType) DexBridge.generateEmptyObject("Lcom/google/ads/interactivemedia/v3/api/AdEvent$AdEventType;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.ads.interactivemedia.v3", "Lcom/google/ads/interactivemedia/v3/api/AdEvent$AdEventType;->AD_PROGRESS:Lcom/google/ads/interactivemedia/v3/api/AdEvent$AdEventType;");
        AdEvent.AdEventType type = AdEvent.AdEventType.AD_PROGRESS;
        instance.stopMeasure("Lcom/google/ads/interactivemedia/v3/api/AdEvent$AdEventType;->AD_PROGRESS:Lcom/google/ads/interactivemedia/v3/api/AdEvent$AdEventType;");
        return type;
    }

    /**
     * Reads COMPLETED for event case 8. This is a different field from ALL_ADS_COMPLETED, which
     * has its own getter.
     */
    public static AdEvent.AdEventType safedk_getSField_AdEvent$AdEventType_COMPLETED_44ef3bc31912079805f53f65b999fb1f(){
        Logger.d("InteractiveMediaAds|SafeDK: SField> Lcom/google/ads/interactivemedia/v3/api/AdEvent$AdEventType;->COMPLETED:Lcom/google/ads/interactivemedia/v3/api/AdEvent$AdEventType;");
        if (!DexBridge.isSDKEnabled("com.google.ads.interactivemedia.v3")) {
            return (AdEvent.AdEventType) DexBridge.generateEmptyObject("Lcom/google/ads/interactivemedia/v3/api/AdEvent$AdEventType;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.ads.interactivemedia.v3", "Lcom/google/ads/interactivemedia/v3/api/AdEvent$AdEventType;->COMPLETED:Lcom/google/ads/interactivemedia/v3/api/AdEvent$AdEventType;");
        AdEvent.AdEventType type = AdEvent.AdEventType.COMPLETED;
        instance.stopMeasure("Lcom/google/ads/interactivemedia/v3/api/AdEvent$AdEventType;->COMPLETED:Lcom/google/ads/interactivemedia/v3/api/AdEvent$AdEventType;");
        return type;
    }

    /**
     * Reads ALL_ADS_COMPLETED for event case 4 through the usual guarded, timed read.
     */
    public static AdEvent.AdEventType safedk_getSField_AdEvent$AdEventType_ALL_ADS_COMPLETED_2a0c4473958d394b94e956f6f5e5bb01(){
        Logger.d("InteractiveMediaAds|SafeDK: SField> Lcom/google/ads/interactivemedia/v3/api/AdEvent$AdEventType;->ALL_ADS_COMPLETED:Lcom/google/ads/interactivemedia/v3/api/AdEvent$AdEventType;");
        if (!DexBridge.isSDKEnabled("com.google.ads.interactivemedia.v3")) {
            return (AdEvent.AdEventType) DexBridge.generateEmptyObject("Lcom/google/ads/interactivemedia/v3/api/AdEvent$AdEventType;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.ads.interactivemedia.v3", "Lcom/google/ads/interactivemedia/v3/api/AdEvent$AdEventType;->ALL_ADS_COMPLETED:Lcom/google/ads/interactivemedia/v3/api/AdEvent$AdEventType;");
        AdEvent.AdEventType type = AdEvent.AdEventType.ALL_ADS_COMPLETED;
        instance.stopMeasure("Lcom/google/ads/interactivemedia/v3/api/AdEvent$AdEventType;->ALL_ADS_COMPLETED:Lcom/google/ads/interactivemedia/v3/api/AdEvent$AdEventType;");
        return type;
    }

    /**
     * Reads LOG for event case 21, the last entry the static block stores.
     */
    public static AdEvent.AdEventType safedk_getSField_AdEvent$AdEventType_LOG_d7d1c870a01569a6966298ac5f5136b8(){
        Logger.d("InteractiveMediaAds|SafeDK: SField> Lcom/google/ads/interactivemedia/v3/api/AdEvent$AdEventType;->LOG:Lcom/google/ads/interactivemedia/v3/api/AdEvent$AdEventType;");
        if (!DexBridge.isSDKEnabled("com.google.ads.interactivemedia.v3")) {
            return (AdEvent.AdEventType) DexBridge.generateEmptyObject("Lcom/google/ads/interactivemedia/v3/api/AdEvent$AdEventType;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.ads.interactivemedia.v3", "Lcom/google/ads/interactivemedia/v3/api/AdEvent$AdEventType;->LOG:Lcom/google/ads/interactivemedia/v3/api/AdEvent$AdEventType;");
        AdEvent.AdEventType type = AdEvent.AdEventType.LOG;
        instance.stopMeasure("Lcom/google/ads/interactivemedia/v3/api/AdEvent$AdEventType;->LOG:Lcom/google/ads/interactivemedia/v3/api/AdEvent$AdEventType;");
        return type;
    }

    /**
     * Reads MIDPOINT for event case 10, the middle of the three quartile-style events.
     */
    public static AdEvent.AdEventType safedk_getSField_AdEvent$AdEventType_MIDPOINT_2568ecb7d041c6b3c1fa044e0ca73a47(){
        Logger.d("InteractiveMediaAds|SafeDK: SField> Lcom/google/ads/interactivemedia/v3/api/AdEvent$AdEventType;->MIDPOINT:Lcom/google/ads/interactivemedia/v3/api/AdEvent$AdEventType;");
        if (!DexBridge.isSDKEnabled("com.google.ads.interactivemedia.v3")) {
            return (AdEvent.AdEventType) DexBridge.generateEmptyObject("Lcom/google/ads/interactivemedia/v3/api/AdEvent$AdEventType;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.ads.interactivemedia.v3", "Lcom/google/ads/interactivemedia/v3/api/AdEvent$AdEventType;->MIDPOINT:Lcom/google/ads/interactivemedia/v3/api/AdEvent$AdEventType;");
        AdEvent.AdEventType type = AdEvent.AdEventType.MIDPOINT;
        instance.stopMeasure("Lcom/google/ads/interactivemedia/v3/api/AdEvent$AdEventType;->MIDPOINT:Lcom/google/ads/interactivemedia/v3/api/AdEvent$AdEventType;");
        return type;
    }

    /**
     * Reads PAUSED for event case 6. When disabled, the timer is skipped and the generated object
     * is returned.
     */
    public static AdEvent.AdEventType safedk_getSField_AdEvent$AdEventType_PAUSED_beebdaf5158fbfb4640ae5784e81cc8d(){
        Logger.d("InteractiveMediaAds|SafeDK: SField> Lcom/google/ads/interactivemedia/v3/api/AdEvent$AdEventType;->PAUSED:Lcom/google/ads/interactivemedia/v3/api/AdEvent$AdEventType;");
        if (!DexBridge.isSDKEnabled("com.google.ads.interactivemedia.v3")) {
            return (AdEvent.AdEventType) DexBridge.generateEmptyObject("Lcom/google/ads/interactivemedia/v3/api/AdEvent$AdEventType;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.ads.interactivemedia.v3", "Lcom/google/ads/interactivemedia/v3/api/AdEvent$AdEventType;->PAUSED:Lcom/google/ads/interactivemedia/v3/api/AdEvent$AdEventType;");
        AdEvent.AdEventType type = AdEvent.AdEventType.PAUSED;
        instance.stopMeasure("Lcom/google/ads/interactivemedia/v3/api/AdEvent$AdEventType;->PAUSED:Lcom/google/ads/interactivemedia/v3/api/AdEvent$AdEventType;");
        return type;
    }

    /**
     * Reads RESUMED for event case 7, with the same measurement bracketing as PAUSED.
     */
    public static AdEvent.AdEventType safedk_getSField_AdEvent$AdEventType_RESUMED_14ffc046e2a69392773102070596bea8(){
        Logger.d("InteractiveMediaAds|SafeDK: SField> Lcom/google/ads/interactivemedia/v3/api/AdEvent$AdEventType;->RESUMED:Lcom/google/ads/interactivemedia/v3/api/AdEvent$AdEventType;");
        if (!DexBridge.isSDKEnabled("com.google.ads.interactivemedia.v3")) {
            return (AdEvent.AdEventType) DexBridge.generateEmptyObject("Lcom/google/ads/interactivemedia/v3/api/AdEvent$AdEventType;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.ads.interactivemedia.v3", "Lcom/google/ads/interactivemedia/v3/api/AdEvent$AdEventType;->RESUMED:Lcom/google/ads/interactivemedia/v3/api/AdEvent$AdEventType;");
        AdEvent.AdEventType type = AdEvent.AdEventType.RESUMED;
        instance.stopMeasure("Lcom/google/ads/interactivemedia/v3/api/AdEvent$AdEventType;->RESUMED:Lcom/google/ads/interactivemedia/v3/api/AdEvent$AdEventType;");
        return type;
    }

    /**
     * Reads SKIPPED for event case 12. A NoSuchFieldError propagates to the caller uncaught.
     */
    public static AdEvent.AdEventType safedk_getSField_AdEvent$AdEventType_SKIPPED_e1b75de1befacb3e16c4aa310a354d97(){
        Logger.d("InteractiveMediaAds|SafeDK: SField> Lcom/google/ads/interactivemedia/v3/api/AdEvent$AdEventType;->SKIPPED:Lcom/google/ads/interactivemedia/v3/api/AdEvent$AdEventType;");
        if (!DexBridge.isSDKEnabled("com.google.ads.interactivemedia.v3")) {
            return (AdEvent.AdEventType) DexBridge.generateEmptyObject("Lcom/google/ads/interactivemedia/v3/api/AdEvent$AdEventType;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.ads.interactivemedia.v3", "Lcom/google/ads/interactivemedia/v3/api/AdEvent$AdEventType;->SKIPPED:Lcom/google/ads/interactivemedia/v3/api/AdEvent$AdEventType;");
        AdEvent.AdEventType type = AdEvent.AdEventType.SKIPPED;
        instance.stopMeasure("Lcom/google/ads/interactivemedia/v3/api/AdEvent$AdEventType;->SKIPPED:Lcom/google/ads/interactivemedia/v3/api/AdEvent$AdEventType;");
        return type;
    }

    /**
     * Reads TAPPED for event case 14, distinct from the ICON_TAPPED getter that follows.
     */
    public static AdEvent.AdEventType safedk_getSField_AdEvent$AdEventType_TAPPED_226fa54d3dd45db16101cfee6d447fe7(){
        Logger.d("InteractiveMediaAds|SafeDK: SField> Lcom/google/ads/interactivemedia/v3/api/AdEvent$AdEventType;->TAPPED:Lcom/google/ads/interactivemedia/v3/api/AdEvent$AdEventType;");
        if (!DexBridge.isSDKEnabled("com.google.ads.interactivemedia.v3")) {
            return (AdEvent.AdEventType) DexBridge.generateEmptyObject("Lcom/google/ads/interactivemedia/v3/api/AdEvent$AdEventType;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.ads.interactivemedia.v3", "Lcom/google/ads/interactivemedia/v3/api/AdEvent$AdEventType;->TAPPED:Lcom/google/ads/interactivemedia/v3/api/AdEvent$AdEventType;");
        AdEvent.AdEventType type = AdEvent.AdEventType.TAPPED;
        instance.stopMeasure("Lcom/google/ads/interactivemedia/v3/api/AdEvent$AdEventType;->TAPPED:Lcom/google/ads/interactivemedia/v3/api/AdEvent$AdEventType;");
        return type;
    }

    /**
     * Reads ICON_TAPPED for event case 15 through the guarded, timed field read.
     */
    public static AdEvent.AdEventType safedk_getSField_AdEvent$AdEventType_ICON_TAPPED_4c1e2fdec42adad135352f835dfa05f4(){
        Logger.d("InteractiveMediaAds|SafeDK: SField> Lcom/google/ads/interactivemedia/v3/api/AdEvent$AdEventType;->ICON_TAPPED:Lcom/google/ads/interactivemedia/v3/api/AdEvent$AdEventType;");
        if (!DexBridge.isSDKEnabled("com.google.ads.interactivemedia.v3")) {
            return (AdEvent.AdEventType) DexBridge.generateEmptyObject("Lcom/google/ads/interactivemedia/v3/api/AdEvent$AdEventType;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.ads.interactivemedia.v3", "Lcom/google/ads/interactivemedia/v3/api/AdEvent$AdEventType;->ICON_TAPPED:Lcom/google/ads/interactivemedia/v3/api/AdEvent$AdEventType;");
        AdEvent.AdEventType type = AdEvent.AdEventType.ICON_TAPPED;
        instance.stopMeasure("Lcom/google/ads/interactivemedia/v3/api/AdEvent$AdEventType;->ICON_TAPPED:Lcom/google/ads/interactivemedia/v3/api/AdEvent$AdEventType;");
        return type;
    }

    /**
     * Reads CONTENT_PAUSE_REQUESTED for event case 2, the second event entry stored.
     */
    public static AdEvent.AdEventType safedk_getSField_AdEvent$AdEventType_CONTENT_PAUSE_REQUESTED_de54139f1fa53539c394e1be6be0155e(){
        Logger.d("InteractiveMediaAds|SafeDK: SField> Lcom/google/ads/interactivemedia/v3/api/AdEvent$AdEventType;->CONTENT_PAUSE_REQUESTED:Lcom/google/ads/interactivemedia/v3/api/AdEvent$AdEventType;");
        if (!DexBridge.isSDKEnabled("com.google.ads.interactivemedia.v3")) {
            return (AdEvent.AdEventType) DexBridge.generateEmptyObject("Lcom/google/ads/interactivemedia/v3/api/AdEvent$AdEventType;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.ads.interactivemedia.v3", "Lcom/google/ads/interactivemedia/v3/api/AdEvent$AdEventType;->CONTENT_PAUSE_REQUESTED:Lcom/google/ads/interactivemedia/v3/api/AdEvent$AdEventType;");
        AdEvent.AdEventType type = AdEvent.AdEventType.CONTENT_PAUSE_REQUESTED;
        instance.stopMeasure("Lcom/google/ads/interactivemedia/v3/api/AdEvent$AdEventType;->CONTENT_PAUSE_REQUESTED:Lcom/google/ads/interactivemedia/v3/api/AdEvent$AdEventType;");
        return type;
    }

    /**
     * Reads CONTENT_RESUME_REQUESTED for event case 3. It has the same shape as the pause getter,
     * with its own descriptor.
     */
    public static AdEvent.AdEventType safedk_getSField_AdEvent$AdEventType_CONTENT_RESUME_REQUESTED_95ec4ea3b666e94a75c0fd27528c9f5c(){
        Logger.d("InteractiveMediaAds|SafeDK: SField> Lcom/google/ads/interactivemedia/v3/api/AdEvent$AdEventType;->CONTENT_RESUME_REQUESTED:Lcom/google/ads/interactivemedia/v3/api/AdEvent$AdEventType;");
        if (!DexBridge.isSDKEnabled("com.google.ads.interactivemedia.v3")) {
            return (AdEvent.AdEventType) DexBridge.generateEmptyObject("Lcom/google/ads/interactivemedia/v3/api/AdEvent$AdEventType;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.ads.interactivemedia.v3", "Lcom/google/ads/interactivemedia/v3/api/AdEvent$AdEventType;->CONTENT_RESUME_REQUESTED:Lcom/google/ads/interactivemedia/v3/api/AdEvent$AdEventType;");
        AdEvent.AdEventType type = AdEvent.AdEventType.CONTENT_RESUME_REQUESTED;
        instance.stopMeasure("Lcom/google/ads/interactivemedia/v3/api/AdEvent$AdEventType;->CONTENT_RESUME_REQUESTED:Lcom/google/ads/interactivemedia/v3/api/AdEvent$AdEventType;");
        return type;
    }

    /**
     * Reads CUEPOINTS_CHANGED for event case 20, the last event getter in this class.
     */
    public static AdEvent.AdEventType safedk_getSField_AdEvent$AdEventType_CUEPOINTS_CHANGED_21eec3a83d1ef05e53434d44ba0c071d(){
        Logger.d("InteractiveMediaAds|SafeDK: SField> Lcom/google/ads/interactivemedia/v3/api/AdEvent$AdEventType;->CUEPOINTS_CHANGED:Lcom/google/ads/interactivemedia/v3/api/AdEvent$AdEventType;");
        if (!DexBridge.isSDKEnabled("com.google.ads.interactivemedia.v3")) {
            return (AdEvent.AdEventType) DexBridge.generateEmptyObject("Lcom/google/ads/interactivemedia/v3/api/AdEvent$AdEventType;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.ads.interactivemedia.v3", "Lcom/google/ads/interactivemedia/v3/api/AdEvent$AdEventType;->CUEPOINTS_CHANGED:Lcom/google/ads/interactivemedia/v3/api/AdEvent$AdEventType;");
        AdEvent.AdEventType type = AdEvent.AdEventType.CUEPOINTS_CHANGED;
        instance.stopMeasure("Lcom/google/ads/interactivemedia/v3/api/AdEvent$AdEventType;->CUEPOINTS_CHANGED:Lcom/google/ads/interactivemedia/v3/api/AdEvent$AdEventType;");
        return type;
    }

    /**
     * Event counterpart of the error ordinal wrapper: it returns adEventType.ordinal() inside a
     * measurement keyed by the AdEventType ordinal descriptor, and is used for every event-table
     * store. If the package key is reported disabled, it returns 0 without calling ordinal().
     */
    public static int safedk_AdEvent$AdEventType_ordinal_5f9ef889d4dddfd270fcc03283eef5e8(AdEvent.AdEventType adEventType){
        Logger.d("InteractiveMediaAds|SafeDK: Call> Lcom/google/ads/interactivemedia/v3/api/AdEvent$AdEventType;->ordinal()I");
        // The same package key as every other wrapper, so error and event lookups are enabled or
        // disabled together.
        if (!DexBridge.isSDKEnabled("com.google.ads.interactivemedia.v3")) {
            return 0;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.ads.interactivemedia.v3", "Lcom/google/ads/interactivemedia/v3/api/AdEvent$AdEventType;->ordinal()I");
        // On this path, a null argument throws NullPointerException here rather than returning 0.
        int ordinal = adEventType.ordinal();
        instance.stopMeasure("Lcom/google/ads/interactivemedia/v3/api/AdEvent$AdEventType;->ordinal()I");
        return ordinal;
    }
}
