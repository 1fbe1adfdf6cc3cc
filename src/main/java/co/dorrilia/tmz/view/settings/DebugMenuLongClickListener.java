/*
 * Long-press listener that opens DebugMenuActivity from SettingsActivity.
 */
package co.dorrilia.tmz.view.settings;

import android.content.Intent;
import android.view.View;

import com.safedk.android.utils.Logger;

class DebugMenuLongClickListener
	implements View.OnLongClickListener
{

	DebugMenuLongClickListener(SettingsActivity settingsactivity)
	{
		activity = settingsactivity;
	}

	public boolean onLongClick(View v)
	{
		Intent intent = new Intent(activity, DebugMenuActivity.class);
		safedk_SettingsActivity_startActivity_35ad548664cc2331311f19e06288e568(activity, intent);
		// Returning true marks the long press as consumed, so no ordinary click follows from it.
		return true;
	}

	/**
	 * Logs the call, then starts the intent on the activity; a null intent is skipped, though
	 * onLongClick always passes a newly built one.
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
