/*
 * Click listener that forwards a tap to the shared PolicyAndTermsHandler's showPrivacyPolicy;
 * SettingsActivity attaches one to the policy row.
 */
package co.dorrilia.tmz.view.settings;

import android.view.View;

import co.dorrilia.tmz.view.widgets.listeners.PolicyAndTermsHandler;

class PrivacyPolicyClickListener
	implements android.view.View.OnClickListener
{

	PrivacyPolicyClickListener(SettingsActivity settingsactivity, PolicyAndTermsHandler policyandtermshandler)
	{
		activity = settingsactivity;
		handler = policyandtermshandler;
	}

	public void onClick(View v)
	{
		handler.showPrivacyPolicy();
	}

	final SettingsActivity activity;
	final PolicyAndTermsHandler handler;
}
