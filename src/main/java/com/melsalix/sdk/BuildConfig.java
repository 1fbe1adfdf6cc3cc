package com.melsalix.sdk;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.melsalix.sdk";
    public static final String BUILD_TYPE = "debug";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 7;
    public static final String VERSION_NAME = "2.1.7-RELEASE";
    // Stays false unless the SafeDK instrumented initializer below runs.
    public static boolean DEBUG = false;

    static {
        Logger.d("Melsalix|SafeDK: Execution> Lcom/melsalix/sdk/BuildConfig;-><clinit>()V");
        if (DexBridge.isSDKEnabled("com.melsalix.sdk")) {
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("com.melsalix.sdk", "Lcom/melsalix/sdk/BuildConfig;-><clinit>()V");
            safedk_BuildConfig_clinit_c37ba22cb6c2c6d7d10cebe414eec9fa();
            instance.stopMeasure("Lcom/melsalix/sdk/BuildConfig;-><clinit>()V");
        }
    }

    static void safedk_BuildConfig_clinit_c37ba22cb6c2c6d7d10cebe414eec9fa() {
        DEBUG = Boolean.parseBoolean("true");
    }
}
