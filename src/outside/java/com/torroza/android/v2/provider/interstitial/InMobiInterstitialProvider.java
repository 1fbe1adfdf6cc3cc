/*
 * Wraps the InMobi interstitial SDK, calling its classes directly, and reports results through
 * BaseProvider's fire methods. The constructor runs initInMobi and sets isSdkInitialized only if
 * that does not throw. getAd stores the context and task, then on the UI thread creates a new
 * IMInterstitial with imListener and either reports an already READY ad at once or starts a load.
 * display later attaches imListener again and shows the ad, and the listener switches global ad
 * serving off and on around the screen; display relies on the context and interstitial that getAd
 * stored.
 */
package com.torroza.android.v2.provider.interstitial;

import android.app.Activity;
import android.content.Context;

import com.inmobi.monetization.IMErrorCode;
import com.inmobi.monetization.IMInterstitial;
import com.inmobi.monetization.IMInterstitialListener;
import com.torroza.android.internal.TorrozaGlobalHandler;
import com.torroza.android.internal.TorrozaLog;
import com.torroza.android.reports2.ReportManager;
import com.torroza.android.v2.Task;
import com.torroza.android.v2.provider.BaseProvider;
import com.torroza.android.v2.provider.InMobiBaseProvider;

import java.util.Map;

/**
 * InMobi interstitial adapter. It reports exactly one load outcome per getAd, then detaches its
 * listener until display attaches it again.
 */
public class InMobiInterstitialProvider extends InMobiBaseProvider implements InterstitialProvider
{
	private static final String TAG = "InMobiIntProvider";
	
	/**
	 * Must be an Activity: it is cast for runOnUiThread and for the IMInterstitial constructor.
	 */
	private Context mContext;
	/**
	 * A new instance per getAd; null until the first getAd's runnable has run.
	 */
	private IMInterstitial mInterstitial;
	private Task mTask;	
	/**
	 * Reset to false by each getAd's runnable; the first load outcome sets it.
	 */
	boolean locked = false;
	
    /* 
     *  InMobi - Interstitial event handler
     */
    private IMInterstitialListener imListener = new IMInterstitialListener() {

            // Called when the interstitial has failed.
            @Override
            public void onInterstitialFailed(IMInterstitial imInterstitial, IMErrorCode errorCode) {
    			TorrozaLog.d(TAG, "proxy --> onInterstitialFailed with code: " + errorCode);    			
    			// Example: if onInterstitialFailed arrives after onInterstitialLoaded for one
    			// load, locked is already true, so no second outcome fires.
    			if (!locked) {
    				locked = true;
    				fireAdFailed(mTask);
        			cancel();
    			}
            }

            @Override
            public void onInterstitialInteraction(IMInterstitial imInterstitial, Map<String, String> params) {
    			TorrozaLog.d(TAG, "proxy --> onInterstitialInteraction");    			                        	            	
            }

            // Called when an Ad is prefetched successfully.
            @Override
            public void onInterstitialLoaded(IMInterstitial imInterstitial) {                	
    			TorrozaLog.d(TAG, "proxy --> onInterstitialLoaded");
    			if (!locked) {
    				locked = true;
    				fireAdReceived(mTask);
        			cancel();
    			}            	
            }

            // Called when Ad Interstitial screen is being presented.
            @Override
            public void onShowInterstitialScreen(IMInterstitial imInterstitial) {
    			TorrozaLog.d(TAG, "proxy --> onShowInterstitialScreen");
                // Off while the screen is up; dismissal turns it back on.
                TorrozaGlobalHandler.setGlobalAdServingEnabled(false);                
            }

            // Called when the interstitial screen is dismissed.
            @Override
            public void onDismissInterstitialScreen(IMInterstitial imInterstitial) {
    			TorrozaLog.d(TAG, "proxy --> onDismissInterstitialScreen");
                TorrozaGlobalHandler.setGlobalAdServingEnabled(true);
                // Reports for mTask, the latest getAd's task, which need not be the task passed to
                // display.
                BaseProvider.fireAdDismissed(mTask);
            }

            @Override
            public void onLeaveApplication(IMInterstitial imInterstitial) {                	
    			TorrozaLog.d(TAG, "proxy --> onLeaveApplication");
            }
    };   
	

	/**
	 *  Initialize InMobi SDK
	 */
    public InMobiInterstitialProvider(Activity activ, String providerId) {
    	TorrozaLog.d(TAG, "entering constructor");
    	
		try{   
			// initInMobi comes from InMobiBaseProvider; any exception it throws leaves the flag
			// unset.
			initInMobi(activ, providerId);
			isSdkInitialized = true;
		} catch (Exception e) {
			TorrozaLog.e(TAG, "Failed to initialize InMobi SDK.");
			TorrozaLog.e(TAG, "Failed here:", e);
		}
	}

	/**
	 *  Load an ad from InMobi with the passed context and ad tag.
	 */
	public synchronized void getAd(final Context context, final Task task) {

		TorrozaLog.d(TAG, "entering getAd");
		
		// Checks run before any field changes, so a rejected call keeps the earlier context and
		// task; a null task still goes to fireAdFailed.
		if (!isSdkInitialized || context == null || task == null) {
			fireAdFailed(task);
			return;
		}

		mContext = context;
		mTask = task;
		

		((Activity)context).runOnUiThread(new Runnable() {
			public void run() {
				try {
					TorrozaLog.d(TAG, "starting getAd thread");
					locked = false;

					String siteId = task.adTag.siteId;
					
	                // Create and initialize the interstitial
	                mInterstitial = new IMInterstitial((Activity)mContext, siteId);
	                // The listener is set before the state check and the load so no load callback
	                // is missed.
	                mInterstitial.setIMInterstitialListener(imListener);
	                
	                // A READY ad is reported at once without loading; in that path locked stays
	                // false and imListener stays attached.
	                if (mInterstitial.getState() == IMInterstitial.State.READY) {
	                	TorrozaLog.d(TAG, "ad is already available");
	                	fireAdReceived(task);
	                }else {
	                	mInterstitial.loadInterstitial();                    	
	                	TorrozaLog.d(TAG, "loading ad...");
	                }

					TorrozaLog.d(TAG, "exiting getAd");
				}catch(Exception e) {
					TorrozaLog.e(TAG, "getAd failed", e);
					fireAdFailed(task);
				}
			}

		});
	}
	
	public void display(final Task task) {
		TorrozaLog.d(TAG, "entering display");
		
		// Only mContext is checked; if getAd's runnable has not yet created mInterstitial, the
		// exception is caught below and only logged.
		if (!isSdkInitialized || mContext == null) {
			TorrozaLog.e(TAG, "display failed");
			return;
		}
	
		((Activity)mContext).runOnUiThread(new Runnable() {
			public void run() {
				try{
					// An ad that is not READY is only logged; no failure is fired.
					if (mInterstitial.getState() == IMInterstitial.State.READY) {
						TorrozaLog.d(TAG, "ad is available at display time");
						
						// The load outcome detached the listener; it is attached again so the
						// screen's show and dismissal events arrive.
						mInterstitial.setIMInterstitialListener(imListener);
						mInterstitial.show();			
						ReportManager.addDisplayEvent(task.adService, task);
						task.displayed = true;
		            	
						TorrozaLog.d(TAG, "displaying...");
					}else{
						TorrozaLog.e(TAG, "display() is called but ad is not ready to display");
					}
				}catch(Exception e) {
					TorrozaLog.e(TAG, "display failed", e);
				}
			}
		});
	}

	/**
	 * Run by the listener after each load outcome; before the first getAd mInterstitial is null
	 * and the resulting exception is only logged.
	 */
	public void cancel() {
		TorrozaLog.d(TAG, "entering cancel");
		
		if (!isSdkInitialized) {
			return;
		}
        
		try {
	        // Replace the listener with one that ignores all further events.
			mInterstitial.setIMInterstitialListener(new IMInterstitialListener() {
				
				@Override
				public void onShowInterstitialScreen(IMInterstitial interstitial) {}
				
				@Override
				public void onLeaveApplication(IMInterstitial interstitial) {}
				
				@Override
				public void onInterstitialLoaded(IMInterstitial interstitial) {}
				
				@Override
				public void onInterstitialInteraction(IMInterstitial interstitial, Map<String, String> params) {}
				
				@Override
				public void onInterstitialFailed(IMInterstitial interstitial, IMErrorCode errorCode) {}
				
				@Override
				public void onDismissInterstitialScreen(IMInterstitial interstitial) {}
			});

		} catch (Exception e) {
    		TorrozaLog.e(TAG, "cancel failed", e);
		}
	}
	
	public String getProviderId() {
		return InterstitialProvider.INMOBI_PROVIDER_ID;
	}
}
