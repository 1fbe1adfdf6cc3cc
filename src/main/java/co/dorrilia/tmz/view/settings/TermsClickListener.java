/*
 * Click listener that forwards a tap to the shared PolicyAndTermsHandler's showTermsOfUse;
 * SettingsActivity attaches one to the terms row.
 */
package co.dorrilia.tmz.view.settings;

import android.view.View;

import co.dorrilia.tmz.view.widgets.listeners.PolicyAndTermsHandler;

class TermsClickListener
	implements android.view.View.OnClickListener
{

	TermsClickListener(SettingsActivity settingsactivity, PolicyAndTermsHandler policyandtermshandler)
	{
		activity = settingsactivity;
		handler = policyandtermshandler;
	}

	public void onClick(View v)
	{
		handler.showTermsOfUse();
	}

	final SettingsActivity activity;
	final PolicyAndTermsHandler handler;
}
