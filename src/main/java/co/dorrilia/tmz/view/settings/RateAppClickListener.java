/*
 * Click listener for the rate button. It builds a Play Store details URL from the app's package
 * name, which it reads through a guarded wrapper, and fires a VIEW intent for it. It then records
 * the rate-the-app action with Omniture.
 */
package co.dorrilia.tmz.view.settings;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import co.dorrilia.tmz.analytics.Omniture.Omniture;
import co.dorrilia.tmz.analytics.Omniture.OmnitureActions;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

class RateAppClickListener
	implements android.view.View.OnClickListener
{

	RateAppClickListener(SettingsActivity settingsactivity)
	{
		activity = settingsactivity;
	}

	public void onClick(View v)
	{
		Intent intent = new Intent("android.intent.action.VIEW", Uri.parse((new StringBuilder("https://play.google.com/store/apps/details?id=")).append(safedk_SettingsActivity_getPackageName_83961080586d619a600dae9267a2bb5c(activity)).toString()));
		safedk_SettingsActivity_startActivity_35ad548664cc2331311f19e06288e568(activity, intent);
		// Tracking runs after startActivity returns, whether or not the intent opened anything.
		Omniture.trackAction(OmnitureActions.rateTheAppAction);
	}

	/**
	 * Calls getPackageName only when com.apptentive is enabled, timed with StartTimeStats; when
	 * disabled it returns whatever DexBridge.generateEmptyObject builds for String, and that value
	 * then ends up in the URL instead of the real package.
	 */
	public static String safedk_SettingsActivity_getPackageName_83961080586d619a600dae9267a2bb5c(SettingsActivity settingsactivity)
	{
		Logger.d("Apptentive|SafeDK: Call> Lco/dorrilia/tmz/view/settings/SettingsActivity;->getPackageName()Ljava/lang/String;");
		if (!DexBridge.isSDKEnabled("com.apptentive")) {
			return (String) DexBridge.generateEmptyObject("Ljava/lang/String;");
		}
		StartTimeStats startTimeStats = StartTimeStats.getInstance();
		startTimeStats.startMeasure("com.apptentive",
				"Lco/dorrilia/tmz/view/settings/SettingsActivity;->getPackageName()Ljava/lang/String;");
		String packageName = settingsactivity.getPackageName();
		startTimeStats.stopMeasure("Lco/dorrilia/tmz/view/settings/SettingsActivity;->getPackageName()Ljava/lang/String;");
		return packageName;
	}

	/**
	 * Logs the call and starts the intent on the activity, skipping a null intent.
	 */
	public static void safedk_SettingsActivity_startActivity_35ad548664cc2331311f19e06288e568(SettingsActivity settingsactivity, Intent intent)
	{
		Logger.d("SafeDK-Special|SafeDK: Call> Lco/dorrilia/tmz/view/settings/SettingsActivity;->startActivity(Landroid/content/Intent;)V");
		if (intent == null) {
			return;
		}
		settingsactivity.startActivity(intent);
	}

	final SettingsActivity activity;
}
