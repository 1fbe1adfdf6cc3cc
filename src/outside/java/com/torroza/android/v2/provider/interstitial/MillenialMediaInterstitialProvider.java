/*
 * Adapts the Millennial Media interstitial SDK to the provider interface. getAd stores the context
 * and task in fields and checks its inputs. On the UI thread it then builds an MMInterstitial
 * keyed by the tag's siteId, attaches a request carrying targeting data from createMetaData, and
 * registers this object as the listener. SDK callbacks turn into received, failed and dismissed
 * events and report events for the stored task. Launching the overlay turns off global ad serving
 * and closing it turns serving back on. display relies on the context and interstitial left by an
 * earlier getAd.
 */
package com.torroza.android.v2.provider.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.millennialmedia.android.MMAd;
import com.millennialmedia.android.MMException;
import com.millennialmedia.android.MMInterstitial;
import com.millennialmedia.android.MMRequest;
import com.millennialmedia.android.RequestListener;
import com.torroza.android.TorrozaAdManager;
import com.torroza.android.internal.TorrozaGlobalHandler;
import com.torroza.android.internal.TorrozaLog;
import com.torroza.android.reports2.ReportManager;
import com.torroza.android.v2.Task;
import com.torroza.android.v2.provider.BaseProvider;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;

public final class MillenialMediaInterstitialProvider extends BaseProvider implements InterstitialProvider, RequestListener {
    private static final String TAG = "MillenialMediaInterstitialProvider";

    /**
     * Context and task are shared with the SDK callbacks and replaced on each getAd, so callbacks
     * report against the most recent task.
     */
    Context context;
	Task task;
	/**
	 * Stays null until the UI-thread runnable queued by getAd has run.
	 */
	private MMInterstitial fetchAvailableDisplayInterstitial;

	public MillenialMediaInterstitialProvider() {
		TorrozaLog
				.d(TAG, "entering constructor"); 

		// Set at construction, so getAd needs no separate setup step and fails only on its other
		// checks.
		this.isSdkInitialized = true;
	}

	// fetch
	@Override
	public synchronized void getAd(Context context, final Task task) {
		TorrozaLog.d(TAG, "entering getAd");

		this.context = context;
		this.task = task;

		// The fields are assigned before this check, so a rejected call still replaces them;
		// context must be an Activity for the cast below.
		if (!isSdkInitialized || context == null || task == null || Build.VERSION.SDK_INT < 10) {
			fireAdFailed(task);
			return;
		}
		((Activity) context).runOnUiThread(new Runnable() {

			public void run() {
				fetchAvailableDisplayInterstitial = new MMInterstitial(context);
				fetchAvailableDisplayInterstitial.setApid(task.adTag.siteId);
				Map<String, String> metaDataMap = createMetaData();
				MMRequest request = new MMRequest();
				request.setMetaValues(metaDataMap);
				fetchAvailableDisplayInterstitial.setMMRequest(request);
				
				fetchAvailableDisplayInterstitial.setListener(MillenialMediaInterstitialProvider.this);
				// If the SDK already holds an ad for this apid, success is reported without a
				// request; otherwise the result arrives through requestCompleted or requestFailed.
				if (fetchAvailableDisplayInterstitial.isAdAvailable()) {
					MillenialMediaInterstitialProvider.this.fireAdReceived(task);
				} else {
					fetchAvailableDisplayInterstitial.fetch();
				}
			}
		});
	}

	// display
	@Override
	public void display(Task task) {

		((Activity) context).runOnUiThread(new Runnable() {
			public void run() {
				// When no ad is available nothing is shown and no event fires.
				if (fetchAvailableDisplayInterstitial.isAdAvailable()) {
					fetchAvailableDisplayInterstitial.display();
				}
			}
		});
	}

	@Override
	public void cancel() {
	}

	@Override
	public String getProviderId() {
		return "MILLENNIAL";
	}

	public void MMAdOverlayClosed(MMAd ad) {
		TorrozaLog.d(TAG, ">>>> MMAdOverlayClosed <<<<");
		TorrozaGlobalHandler.setGlobalAdServingEnabled(true);
		fireAdDismissed(task);
	}

	public void MMAdOverlayLaunched(MMAd ad) {
		TorrozaLog.d(TAG, ">>>> MMAdOverlayLaunched <<<<");
		// Serving stays off until MMAdOverlayClosed turns it back on.
		TorrozaGlobalHandler.setGlobalAdServingEnabled(false);
        ReportManager.addDisplayEvent(task.adService, task);
	}

	public void MMAdRequestIsCaching(MMAd ad) {
		TorrozaLog.d(TAG, ">>>> MMAdRequestIsCaching <<<<");
	}

	public void onSingleTap(MMAd ad) {
		TorrozaLog.d(TAG, ">>>> onSingleTap <<<<");
		ReportManager.addClickEvent(task.adService, task);
	}

	public void requestCompleted(MMAd ad) {
		TorrozaLog.d(TAG, ">>>> requestCompleted <<<<");
		// A completed request with a null ad fires nothing.
		if (ad != null) {
			fireAdReceived(task);
		}
	}

	public void requestFailed(MMAd ad, MMException e) {
		TorrozaLog.d(TAG, ">>>> requestFailed <<<<");
		TorrozaLog.e(TAG, e.getLocalizedMessage());
		fireAdFailed(task);
	}

	protected Map<String, String> createMetaData() {
		Map<String, String> metaDataMap = new HashMap<String, String>();

		// An age of -1 means unset, so the age comes from the birthday as a plain difference of
		// years, ignoring month and day; with neither set the key is left out.
		if (TorrozaAdManager.getAge() == -1) {
			GregorianCalendar cal = TorrozaAdManager.getBirthday();
			if (cal != null) {
				Calendar today = Calendar.getInstance();
				int age = today.get(Calendar.YEAR) - cal.get(Calendar.YEAR);
				metaDataMap.put("age", Integer.toString(age));
			}
		} else {
			metaDataMap.put("age", Integer.toString(TorrozaAdManager
					.getAge()));
		}

		// A gender outside these three values leaves the key out; marital status and ethnicity
		// follow the same rule.
		if (TorrozaAdManager.getGender() == TorrozaAdManager.Gender.Male) {
			metaDataMap.put("gender", "male");
		} else if (TorrozaAdManager.getGender() == TorrozaAdManager.Gender.Female) {
			metaDataMap.put("gender", "female");
		} else if (TorrozaAdManager.getGender() == TorrozaAdManager.Gender.Other) {
			metaDataMap.put("gender", "other");
		}

		// Added whatever getPostalCode returns, unlike the enum-based keys above.
		metaDataMap.put("zip", TorrozaAdManager
				.getPostalCode());

		if (TorrozaAdManager.getMarital() == TorrozaAdManager.MaritalStatus.Married) {
			metaDataMap.put("marital", "married");
		} else if (TorrozaAdManager.getMarital() == TorrozaAdManager.MaritalStatus.Single) {
			metaDataMap.put("marital", "single");
		} else if (TorrozaAdManager.getMarital() == TorrozaAdManager.MaritalStatus.Other) {
			metaDataMap.put("marital", "other");
		} else if (TorrozaAdManager.getMarital() == TorrozaAdManager.MaritalStatus.Divorced) {
			metaDataMap.put("marital", "divorced");
		}

		if (TorrozaAdManager.getEthnicity() == TorrozaAdManager.Ethnicity.African_American) {
			metaDataMap.put("ethnicity", "black");
		} else if (TorrozaAdManager.getEthnicity() == TorrozaAdManager.Ethnicity.Asian) {
			metaDataMap.put("ethnicity", "asian");
		} else if (TorrozaAdManager.getEthnicity() == TorrozaAdManager.Ethnicity.Hispanic) {
			metaDataMap.put("ethnicity", "hispanic");
		} else if (TorrozaAdManager.getEthnicity() == TorrozaAdManager.Ethnicity.Other) {
			metaDataMap.put("ethnicity", "other");
		} else if (TorrozaAdManager.getEthnicity() == TorrozaAdManager.Ethnicity.White) {
			metaDataMap.put("ethnicity", "white");
		}

		// Income, children, keywords and vendor are added on every call.
		metaDataMap.put("income", Integer
				.toString(TorrozaAdManager.getHouseholdIncome()));
		metaDataMap.put("children", Boolean
				.toString(TorrozaAdManager.hasKids()));
		metaDataMap.put("keywords", TorrozaAdManager.getKeywords());
		metaDataMap.put("vendor", "torroza");

		return metaDataMap;
	}
}
