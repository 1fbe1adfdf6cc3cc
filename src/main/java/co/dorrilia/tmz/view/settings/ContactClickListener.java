/*
 * Click listener for the contact button. On a tap it reads SettingsActivity's mActivity through a
 * guarded accessor and opens the contact section via ActivityLauncher with the tag "TMZonTMZ". It
 * then records the contact-us action with Omniture.
 */
package co.dorrilia.tmz.view.settings;

import android.app.Activity;
import android.view.View;

import co.dorrilia.tmz.analytics.Omniture.Omniture;
import co.dorrilia.tmz.analytics.Omniture.OmnitureActions;
import co.dorrilia.tmz.view.helpers.ActivityLauncher;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

class ContactClickListener
	implements android.view.View.OnClickListener
{

	ContactClickListener(SettingsActivity settingsactivity)
	{
		activity = settingsactivity;
	}

	public void onClick(View v)
	{
		// mActivity is only assigned in SettingsActivity's onCreate body, so the launch relies on
		// that having run.
		ActivityLauncher.launchSectionContactTMZ(safedk_getField_Activity_mActivity_379c421416c0224ba18ee5bc4d2f554c(activity), "TMZonTMZ");
		Omniture.trackAction(OmnitureActions.contactUsAction);
	}

	/**
	 * Reads settingsactivity.mActivity only when DexBridge reports com.apptentive enabled, timing
	 * the read with a StartTimeStats start/stop pair; when disabled it returns whatever
	 * DexBridge.generateEmptyObject builds for the Activity type instead of the field.
	 */
	public static Activity safedk_getField_Activity_mActivity_379c421416c0224ba18ee5bc4d2f554c(SettingsActivity settingsactivity)
	{
		Logger.d("Apptentive|SafeDK: Field> Lco/dorrilia/tmz/view/settings/SettingsActivity;->mActivity:Landroid/app/Activity;");
		if (!DexBridge.isSDKEnabled("com.apptentive")) {
			return (Activity) DexBridge.generateEmptyObject("Landroid/app/Activity;");
		}
		StartTimeStats startTimeStats = StartTimeStats.getInstance();
		startTimeStats.startMeasure("com.apptentive",
				"Lco/dorrilia/tmz/view/settings/SettingsActivity;->mActivity:Landroid/app/Activity;");
		Activity mActivity = settingsactivity.mActivity;
		startTimeStats.stopMeasure("Lco/dorrilia/tmz/view/settings/SettingsActivity;->mActivity:Landroid/app/Activity;");
		return mActivity;
	}

	final SettingsActivity activity;
}
