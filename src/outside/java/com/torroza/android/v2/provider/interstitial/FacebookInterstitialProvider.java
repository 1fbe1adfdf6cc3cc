/*
 * Serves interstitials through the Facebook Audience Network library, which is linked directly, so
 * no reflection is needed. getAd replaces any previous InterstitialAd with a new one for the tag's
 * placement and starts loading it. The shared listener reports load results, display, click and
 * dismissal for the stored task. display shows the loaded ad on the UI thread.
 */
package com.torroza.android.v2.provider.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.torroza.android.internal.TorrozaGlobalHandler;
import com.torroza.android.internal.TorrozaLog;
import com.torroza.android.reports2.AdClick;
import com.torroza.android.reports2.ReportManager;
import com.torroza.android.v2.Task;
import com.torroza.android.v2.provider.BaseProvider;

public final class FacebookInterstitialProvider extends BaseProvider implements InterstitialProvider {
	
	private static final String TAG = "FacebookInterstitialProvider";
	/**
	 * Only one ad is kept; getAd and cancel destroy it before it is dropped.
	 */
	private InterstitialAd interstitialAd;
	Task task;
	Context context;
	
	@Override
	public String getProviderId() {
		return "FACEBOOK";
	}
	
	@Override
	public void cancel() {
		if(interstitialAd != null)
			interstitialAd.destroy();
	}
	
	public FacebookInterstitialProvider() {
    	TorrozaLog.d(TAG, "entering constructor");
    	// Marked initialized unconditionally because the library is compiled in rather than looked
    	// up at run time.
    	this.isSdkInitialized = true;
	}
	
	public synchronized void getAd(final Context context, final Task task) {
	    TorrozaLog.d(TAG, "entering getAd");
	    this.context = context;
	    this.task = task;
		if(isSdkInitialized && context != null && task != null && Build.VERSION.SDK_INT >= 10){
			if(interstitialAd != null)
				interstitialAd.destroy();
			// The tag's adSpaceId is used as the placement id, and the listener is attached before
			// loadAd so that no callback is missed.
			interstitialAd = new InterstitialAd(context, task.adTag.adSpaceId);
			interstitialAd.setAdListener(listener);
			interstitialAd.loadAd();
		}
		else{
			fireAdFailed(task);
		}		
	}
	
	@Override
	public void display(final Task task) {
		((Activity)context).runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				// Shows the ad from the latest getAd; display must follow a getAd that created
				// one.
				interstitialAd.show();
			}
		});
	}
	
	/**
	 * Created by a field initializer, so it exists before any getAd attaches it; each callback
	 * reads the task field set by the latest getAd.
	 */
	InterstitialAdListener listener = new InterstitialAdListener() {

		@Override
		public void onError(Ad ad, AdError error) {
			TorrozaLog.d(TAG, ">>>> requestFailed <<<<");
			TorrozaLog.e(TAG, error.getErrorMessage());
			fireAdFailed(FacebookInterstitialProvider.this.task);
		}

		@Override
		public void onAdLoaded(Ad ad) {
			TorrozaLog.d(TAG, ">>>> requestCompleted <<<<");
			fireAdReceived(FacebookInterstitialProvider.this.task);
		}

		@Override
		public void onInterstitialDisplayed(Ad ad) {
			TorrozaLog.d(TAG, ">>>> MMAdOverlayLaunched <<<<");
			TorrozaGlobalHandler.setGlobalAdServingEnabled(false);
			// Global serving stays disabled from display until onInterstitialDismissed re-enables
			// it.
			ReportManager.addDisplayEvent(task.adService, task);
		}

		@Override
		public void onInterstitialDismissed(Ad ad) {
			TorrozaLog.d(TAG, ">>>> FBAdOverlayClosed <<<<");
			TorrozaGlobalHandler.setGlobalAdServingEnabled(true);
			fireAdDismissed(task);
		}

		@Override
		public void onAdClicked(Ad ad) {
			TorrozaLog.d(TAG, ">>>> onSingleTap <<<<");
			// The click record is built from the service position, the tag id and the service's
			// value from getAGuid.
			ReportManager.addClickEvent(task.adService, new AdClick(task.adService.position, task.adTag.tagId, task.adService.getAGuid()));
		}
	};
	
}
