/*
 * A broadcast receiver that hands each received intent to Analytics.processReferrer, wrapped in
 * execution logging, location-access monitoring and start-time measurement. Construction and
 * receipt both log their signature. Receipt is skipped entirely when the SDK is reported disabled.
 */
package com.adobe.mobile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.internal.partials.LocationBridge;
import com.safedk.android.utils.Logger;

public class ReferralReceiver extends BroadcastReceiver {
	/**
	 * The public constructor fetches the shared stats through logConstruction, since this() must
	 * come first. This body then logs again, starts a measurement only when the SDK is enabled,
	 * and stops it.
	 */
	private ReferralReceiver ( StartTimeStats stats ) {
		super();
		Logger.d("AdobeMarketingCloudMobile|SafeDK: Execution> Lcom/adobe/mobile/ReferralReceiver;-><init>()V");
		DexBridge.startMeasureIfSDKEnabled("com.adobe.mobile|Lcom/adobe/mobile/ReferralReceiver;-><init>()V");
		stats.stopMeasure("Lcom/adobe/mobile/ReferralReceiver;-><init>()V");
	}

	public void safedk_ReferralReceiver_onReceive_569abc9f02d35735dbaf15013d16db2f ( final Context context, final Intent data ) {
		Analytics.processReferrer(context, data);
	}

	public ReferralReceiver () {
		this(logConstruction());
	}

	// Logs the construction and hands out the shared stats before the superclass constructor runs
	private static StartTimeStats logConstruction () {
		Logger.d("AdobeMarketingCloudMobile|SafeDK: Execution> Lcom/adobe/mobile/ReferralReceiver;-><init>()V");
		return StartTimeStats.getInstance();
	}

	@Override
	public void onReceive ( final Context context, final Intent data ) {
		Logger.d("AdobeMarketingCloudMobile|SafeDK: Execution> Lcom/adobe/mobile/ReferralReceiver;->onReceive(Landroid/content/Context;Landroid/content/Intent;)V");
		// A disabled SDK drops the intent without processing it.
		if (!DexBridge.isSDKEnabled("com.adobe.mobile")) {
			return;
		}
		LocationBridge.monitorLocationAccess("com.adobe.mobile", data, "onReceive");
		StartTimeStats stats = StartTimeStats.getInstance();
		// Timing covers only the delegated call below.
		stats.startMeasure("com.adobe.mobile",
				"Lcom/adobe/mobile/ReferralReceiver;->onReceive(Landroid/content/Context;Landroid/content/Intent;)V");
		safedk_ReferralReceiver_onReceive_569abc9f02d35735dbaf15013d16db2f(context, data);
		stats.stopMeasure("Lcom/adobe/mobile/ReferralReceiver;->onReceive(Landroid/content/Context;Landroid/content/Intent;)V");
	}
}
