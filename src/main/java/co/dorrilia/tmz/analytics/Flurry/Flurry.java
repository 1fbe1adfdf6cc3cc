/*
 * Starts the analytics agent: startSession turns the agent's logging off and then initialises it
 * with the given context and the class key. Each agent call goes through its own static wrapper,
 * which logs the call, returns without effect when DexBridge reports the SDK as disabled, and
 * otherwise brackets the call with StartTimeStats start and stop measurements.
 */
package co.dorrilia.tmz.analytics.Flurry;

import android.content.Context;

import com.flurry.android.FlurryAgent;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public class Flurry {

	// CONSTANTS
	private static final String FLURRY_KEY = "YOUR_FLURRY_API_KEY";
	
	/**
	 * Logging is set before init, and each step is skipped on its own if the SDK is disabled, so
	 * neither call reaches the agent in that case.
	 */
	public static void startSession(Context context) {
		safedk_FlurryAgent_setLogEnabled_26adc8f87f1e15fe6158f78261763155(false);
	    safedk_FlurryAgent_init_9dcec879df5673e03842fd311f783037(context, FLURRY_KEY);
	}

	public static void safedk_FlurryAgent_init_9dcec879df5673e03842fd311f783037(Context p0, String p1) {
		Logger.d("FlurryAnalytics|SafeDK: Call> Lcom/flurry/android/FlurryAgent;->init(Landroid/content/Context;Ljava/lang/String;)V");
		if (!DexBridge.isSDKEnabled("com.flurry")) {
			return;
		}
		// The signature string given to stopMeasure is the same one passed to startMeasure, so the
		// two calls pair up under one name.
		StartTimeStats instance = StartTimeStats.getInstance();
		instance.startMeasure("com.flurry",
				"Lcom/flurry/android/FlurryAgent;->init(Landroid/content/Context;Ljava/lang/String;)V");
		FlurryAgent.init(p0, p1);
		instance.stopMeasure("Lcom/flurry/android/FlurryAgent;->init(Landroid/content/Context;Ljava/lang/String;)V");
	}

	public static void safedk_FlurryAgent_setLogEnabled_26adc8f87f1e15fe6158f78261763155(boolean p0) {
		Logger.d("FlurryAnalytics|SafeDK: Call> Lcom/flurry/android/FlurryAgent;->setLogEnabled(Z)V");
		if (!DexBridge.isSDKEnabled("com.flurry")) {
			return;
		}
		// Same guard-and-measure sequence as the init wrapper, with the boolean passed through to
		// the agent unchanged.
		StartTimeStats instance = StartTimeStats.getInstance();
		instance.startMeasure("com.flurry", "Lcom/flurry/android/FlurryAgent;->setLogEnabled(Z)V");
		FlurryAgent.setLogEnabled(p0);
		instance.stopMeasure("Lcom/flurry/android/FlurryAgent;->setLogEnabled(Z)V");
	}
}
