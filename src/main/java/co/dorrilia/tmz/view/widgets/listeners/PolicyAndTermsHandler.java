/*
 * Opens the privacy, terms, affiliates and ad-choice pages in the app's web view activity,
 * launched from the Activity held since construction, and records each with an Omniture state and
 * action. Each public method first launches its page through openWebView and then tracks it.
 */
package co.dorrilia.tmz.view.widgets.listeners;

import android.app.Activity;

import co.dorrilia.tmz.analytics.Omniture.Omniture;
import co.dorrilia.tmz.analytics.Omniture.OmnitureActions;
import co.dorrilia.tmz.analytics.Omniture.OmnitureStates;
import co.dorrilia.tmz.view.generic.WebViewActivity;
import co.dorrilia.tmz.view.helpers.ActivityLauncher;

public class PolicyAndTermsHandler
{
	private Activity _activity;

	public PolicyAndTermsHandler (Activity activity){
		_activity = activity;
	}

	public void showPrivacyPolicy (){
		openWebView("https://www.studio.example/privacycenter");
		Omniture.trackState(OmnitureStates.policyState);
		Omniture.trackAction(OmnitureActions.policyAction);
	}

	public void showTermsOfUse (){
		openWebView("https://www.studio.example/terms");
		Omniture.trackState(OmnitureStates.termsState);
		Omniture.trackAction(OmnitureActions.termsAction);
	}

	public void showAffiliates (){
		openWebView("https://policies.studio.example/privacy/en-us/affiliates/html/affiliates_en-us_2.0.0.html");
		Omniture.trackState(OmnitureStates.affiliatesState);
		Omniture.trackAction(OmnitureActions.affiliatesAction);
	}

	/**
	 * Ad choices reuses the privacy policy state and action, so analytics count it as a policy
	 * view.
	 */
	public void showAdChoices (){
		openWebView("http://www.studio.example/privacy#p5");
		Omniture.trackState(OmnitureStates.policyState);
		Omniture.trackAction(OmnitureActions.policyAction);
	}

	private void openWebView (String url){
		ActivityLauncher.launchGenericLink(_activity, new WebViewActivity.WebLinkParams(url));
	}
}
