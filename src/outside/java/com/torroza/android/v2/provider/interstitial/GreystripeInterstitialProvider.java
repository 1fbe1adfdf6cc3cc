/*
 * Adapts an interstitial SDK that it reaches only through reflection, so no SDK class is needed at
 * build time. The constructor looks up the SDK classes and methods once and sets isSdkInitialized
 * only if every lookup and the version call succeed; while the flag is unset, getAd reports
 * failure and display and cancel return early. getAd stores the context and task, then on the UI
 * thread builds a new fullscreen ad, attaches a dynamic-proxy listener and starts a fetch.
 * GSAdListenerHandler turns the fetch callbacks into fireAdReceived or fireAdFailed, so display
 * works only after getAd.
 */
package com.torroza.android.v2.provider.interstitial;

import android.app.Activity;
import android.content.Context;
import android.location.Location;

import com.torroza.android.TorrozaAdManager;
import com.torroza.android.internal.TorrozaGlobalHandler;
import com.torroza.android.internal.TorrozaLog;
import com.torroza.android.reports2.ReportManager;
import com.torroza.android.v2.Task;
import com.torroza.android.v2.provider.BaseProvider;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class GreystripeInterstitialProvider extends BaseProvider implements InterstitialProvider
{
	public static final String TAG = "GreystripeIntProvider";
	
	/**
	 * Set by getAd and cast to Activity to reach the UI thread, so it must be an Activity; display
	 * does nothing until a getAd has stored it.
	 */
	private Context context;
	/**
	 * Held as Object since the SDK type is known only at run time; getAd replaces it each time.
	 */
	private Object gsFullscreenAd;
	private Object gsAdListenerProxy;
	/**
	 * The handler reads this field when a callback arrives, so results are reported for whichever
	 * task getAd stored last.
	 */
	private Task task;
		
    /*
     * Classes and associated Methods from Greystripe SDK
     */
    private Class<?> GSSdkInfoClass;
    private Method getVersionMethod;
    private Method updateLocationMethod;
    
    private Class<?> GSAdListenerClass;
    
    private Class<?> GSFullscreenAdClass;
    private Constructor<?> GSFullscreenAdConstructor;
    private Method addListenerMethod;
    private Method displayMethod;
    private Method fetchMethod;
    private Method isAdReadyMethod;
    private Method removeListenerMethod;
    
    /**
	 *  Initialize Greystripe SDK
	 */
	public GreystripeInterstitialProvider() {
		TorrozaLog.d(TAG, "entering constructor");
		// A missing class or method throws here and skips the flag, so every entry point stays
		// inert.
		try {
			GSSdkInfoClass = Class.forName("com.greystripe.sdk.GSSdkInfo");
	
			getVersionMethod = GSSdkInfoClass.getDeclaredMethod("getVersion");
	        updateLocationMethod = GSSdkInfoClass.getDeclaredMethod("updateLocation", new Class[] {Location.class});
	
	        // Get GSAdListener
	        GSAdListenerClass = Class.forName("com.greystripe.sdk.GSAdListener");
	        
	        // Get GSFullscreenAd and associated methods and constructors
	        GSFullscreenAdClass = Class.forName("com.greystripe.sdk.GSFullscreenAd");
	        GSFullscreenAdConstructor = GSFullscreenAdClass.getConstructor(new Class[]{ Context.class, String.class });
	        addListenerMethod = GSFullscreenAdClass.getDeclaredMethod("addListener", new Class[]{ GSAdListenerClass });
	        displayMethod = GSFullscreenAdClass.getDeclaredMethod("display");
	        fetchMethod = GSFullscreenAdClass.getDeclaredMethod("fetch");
	        isAdReadyMethod = GSFullscreenAdClass.getDeclaredMethod("isAdReady");
	        removeListenerMethod = GSFullscreenAdClass.getDeclaredMethod("removeListener", new Class[]{ GSAdListenerClass });
	
	        // The version call comes before the flag, so an exception from it also leaves the SDK
	        // uninitialized.
	        String version = (String)getVersionMethod.invoke(null);
	        isSdkInitialized = true;
	        TorrozaLog.d(TAG,"SDK is initialized using Greystripe version " + version);
		} catch(Exception e) {
			TorrozaLog.e(TAG, "Failed to initialize Greystripe SDK.");
			TorrozaLog.e(TAG, "Make sure that the Greystripe SDK JAR is in your classpath.");
			TorrozaLog.e(TAG, "Failed here:", e);
		}
		
	}

	/**
	 *  Load an ad from GreyStripe with the passed context and ad tag.
	 */
	public void getAd (final Context context, final Task task) {

		TorrozaLog.d(TAG, "entering getAd");
		
		// Checks run before any field changes, so a rejected call keeps the previous context and
		// task; a null task is still handed to fireAdFailed.
		if (!isSdkInitialized || context == null || task == null) {
			fireAdFailed(task);
			return;
		}

		this.context = context;
		this.task = task;

		((Activity)context).runOnUiThread(new Runnable() {
			public void run() {
				try {
					TorrozaLog.d(TAG, "starting getAd thread");
					
					if (TorrozaAdManager.getLocationAwareness() != null) {
						Location location = TorrozaAdManager.getLocationAwareness().getLocation();
						updateLocationMethod.invoke(null, new Object[] {location});
					}

					String siteId = task.adTag.siteId;
					
					// Each getAd detaches the previous proxy, then replaces both fields with a new
					// ad and a new proxy. cancel only detaches the proxy from the latest ad.
					cancel();
					gsFullscreenAd = (GSFullscreenAdConstructor).newInstance(new Object[]{context, siteId});
					gsAdListenerProxy = Proxy.newProxyInstance(
							GSAdListenerClass.getClassLoader(), 
							new Class[] {GSAdListenerClass }, 
							new GSAdListenerHandler());
					// The listener is attached before fetch so the fetch result is not missed; the
					// outcome arrives later through the handler, not from getAd.
					addListenerMethod.invoke(gsFullscreenAd, new Object[] {gsAdListenerProxy});
					
					fetchMethod.invoke(gsFullscreenAd);
					TorrozaLog.d(TAG, "exiting getAd");
				}catch(Exception e) {
					TorrozaLog.e(TAG, "getAd failed", e);
					fireAdFailed(task);
				}
			}
		});
	}
	
	/**
	 *  Display the ad.  In most cases, the ad will have been pre-loaded by getAd.
	 */
	public void display(final Task task) {
		
		// If getAd has not yet created an ad, the reflective call on a null target throws and the
		// catch below only logs it.
		if (!isSdkInitialized || context == null) {
			TorrozaLog.e(TAG, "display failed");
			return;
		}
		
		((Activity)context).runOnUiThread(new Runnable() {
			
			public void run() {
				try{
				
					// The reflective result is a boxed Boolean; when it is false nothing is shown
					// and no failure is reported.
					if ((Boolean)isAdReadyMethod.invoke(gsFullscreenAd)) {
						displayMethod.invoke(gsFullscreenAd);	
						// Turns global ad serving off while the ad is up; the handler turns it
						// back on at click-through or dismissal.
						TorrozaGlobalHandler.setGlobalAdServingEnabled(false);
						ReportManager.addDisplayEvent(task.adService, task);
						task.displayed = true;
						TorrozaLog.d(TAG, "showing...");
					}else {
						TorrozaLog.d(TAG, "not ready to show");
					}
				}catch(Exception e) {
					TorrozaLog.e(TAG, "display failed", e);
				}
			}
		});
	}

	/*
	 * Detaches the listener proxy from the current ad.
	 */
	public void cancel() {
		TorrozaLog.d(TAG, "entering cancel");
		
		if (!isSdkInitialized) {
			return;
		}
        
		try {
			// Both fields are null before the first getAd, so that first cancel does nothing; the
			// ad itself is kept.
			if (gsFullscreenAd != null && gsAdListenerProxy != null) {
				removeListenerMethod.invoke(gsFullscreenAd, new Object[] {gsAdListenerProxy});
			}

		} catch (Exception e) {
    		// Only logged, so getAd, which calls cancel inside its own try, still goes on to build
    		// the new ad.
    		TorrozaLog.w(TAG, "cancel failed " + e.getLocalizedMessage());
		}
	}
	
	public synchronized String getProviderId() {
		return InterstitialProvider.GREYSTRIPE_PROVIDER_ID;
	}
	
	/**
	 * Proxy routes every SDK listener method to invoke, which dispatches on the method name; names
	 * not listed are ignored.
	 */
	private class GSAdListenerHandler implements InvocationHandler {
		
		public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
			
			if (!isSdkInitialized) {
				return null;
			}
			
			try {
				// Takes the provider's lock, the same one getProviderId uses, so callbacks are
				// handled one at a time.
				synchronized (GreystripeInterstitialProvider.this) {			
					
					if (method.getName().equals("onAdClickthrough")) {
						TorrozaLog.d(TAG, "proxy --> onAdClickthrough");
						TorrozaGlobalHandler.setGlobalAdServingEnabled(true);
					
					} else if (method.getName().equals("onAdCollapse")) {
						TorrozaLog.d(TAG, "proxy --> onAdCollapse");
					
					} else if (method.getName().equals("onAdDismissal")) {
						TorrozaLog.d(TAG, "proxy --> onAdDismissal");
						TorrozaGlobalHandler.setGlobalAdServingEnabled(true);
					
					} else if (method.getName().equals("onAdExpansion")) {
						TorrozaLog.d(TAG, "proxy --> onAdExpansion");
					
					} else if (method.getName().equals("onFailedToFetchAd")) {
						TorrozaLog.d(TAG, "proxy --> onFailedToFetchAd");
						fireAdFailed(task);
					
					} else if (method.getName().equals("onFetchedAd")) {
						TorrozaLog.d(TAG, "proxy --> onFetchedAd");
						fireAdReceived(task);
					}
				}
			}catch(Exception e) {
				// Exceptions from the report calls are logged and not rethrown to the SDK; invoke
				// returns null for every method.
				TorrozaLog.w(TAG, "AdListenerHandler failed with: " + e);
			}
			return null;
		}
	}
   
}
