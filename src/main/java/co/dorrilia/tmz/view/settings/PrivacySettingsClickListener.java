/*
 * Click listener that opens PrivacySettingsActivity; SettingsActivity attaches it only when
 * GdprHelper reports the terms of service accepted.
 */
package co.dorrilia.tmz.view.settings;

import android.content.Intent;
import android.view.View;

import com.safedk.android.utils.Logger;

class PrivacySettingsClickListener
	implements android.view.View.OnClickListener
{

	PrivacySettingsClickListener(SettingsActivity settingsactivity)
	{
		activity = settingsactivity;
	}

	public void onClick(View view)
	{
		Intent intent = new Intent(activity, PrivacySettingsActivity.class);
		safedk_SettingsActivity_startActivity_35ad548664cc2331311f19e06288e568(activity, intent);
	}

	/**
	 * Logs the call, then starts the intent on the activity; a null intent is skipped without
	 * error, so nothing opens in that case.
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
