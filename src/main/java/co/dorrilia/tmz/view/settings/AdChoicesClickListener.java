/*
 * Click listener that forwards a tap to the shared PolicyAndTermsHandler's showAdChoices;
 * SettingsActivity attaches one to the ad-choices row in its onCreate.
 */
package co.dorrilia.tmz.view.settings;

import android.view.View;

import co.dorrilia.tmz.view.widgets.listeners.PolicyAndTermsHandler;

class AdChoicesClickListener
	implements android.view.View.OnClickListener
{

	AdChoicesClickListener(SettingsActivity settingsactivity, PolicyAndTermsHandler policyandtermshandler)
	{
		activity = settingsactivity;
		handler = policyandtermshandler;
	}

	public void onClick(View v)
	{
		handler.showAdChoices();
	}

	final SettingsActivity activity;
	final PolicyAndTermsHandler handler;
}
