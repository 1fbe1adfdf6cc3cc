/*
 * Wraps the AdColony video SDK, reached only through reflection, as an interstitial provider. The
 * constructor resolves the SDK classes and methods once. getAd then configures the SDK on the UI
 * thread the first time, registers a dynamic-proxy availability listener and checks the zone's
 * status. display creates a video ad for the same zone and shows it with a second proxy listener.
 * Both proxies lock the provider, as getAd does, and report results for whichever task the latest
 * getAd stored.
 */
package com.torroza.android.v2.provider.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.torroza.android.internal.TorrozaGlobalHandler;
import com.torroza.android.internal.TorrozaLog;
import com.torroza.android.reports2.ReportManager;
import com.torroza.android.v2.Task;
import com.torroza.android.v2.provider.BaseProvider;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public final class AdColonyInterstitialProvider extends BaseProvider implements InterstitialProvider {
	
	private static final String TAG = "AdColonyProvider";
	/**
	 * Proxies that implement the SDK listener interfaces; they are built in the first getAd that
	 * runs configuration and are reused by every later display call.
	 */
	private Object acAdListenerProxy;
	private Object acAdAvailableListenerProxy;
	
	@Override
	public String getProviderId() {
		return "ADCOLONY";
	}
	
	@Override
	public void cancel() {
		
	}
	
	//Reflection classes and methods
	Class<?> AdColonyAdClass;
	Class<?> AdColonyClass;
	Class<?> AdColonyAdListenerClass;
	Class<?>  AdColonyAdAvailabilityListenerClass;
	Class<?>  AdColonyVideoAdClass;
	
	/**
	 * configure, addAdAvailabilityListener and statusForZone are static SDK methods, so they are
	 * invoked with a null receiver.
	 */
	Method configure;
	Method addAdAvailabilityListener;
	Method statusForZone;
	Method shown;
	Constructor<?> AdColonyVideoAdConstructor;
	Method show;
	Method isReady;
	Method withListener;
	
	/**
	 * Set by each getAd; the proxy handlers report against this task, and display uses this
	 * context to reach the UI thread.
	 */
	Task task;
	Context context;
	Object adColonyAd;
	
	/**
	 * Guards the one-time configure call; it becomes true only after configure and listener
	 * registration both succeed, so a failed attempt is repeated on the next getAd.
	 */
	boolean isConfigured = false;
	
	public AdColonyInterstitialProvider() {
    	TorrozaLog.d(TAG, "entering constructor");
    	try {
			// Any missing class or method throws in this block, leaving isSdkInitialized false so
			// every getAd fails at once without touching the SDK.
			AdColonyAdAvailabilityListenerClass = Class.forName("com.jirbo.adcolony.AdColonyAdAvailabilityListener");
			AdColonyAdListenerClass = Class.forName("com.jirbo.adcolony.AdColonyAdListener");
			AdColonyClass = Class.forName("com.jirbo.adcolony.AdColony");
			configure = AdColonyClass.getDeclaredMethod("configure", Activity.class, String.class, String.class, String[].class);
			addAdAvailabilityListener = AdColonyClass.getDeclaredMethod("addAdAvailabilityListener", AdColonyAdAvailabilityListenerClass);
			statusForZone = AdColonyClass.getDeclaredMethod("statusForZone", String.class);
			AdColonyAdClass = Class.forName("com.jirbo.adcolony.AdColonyAd");
			// shown() is later called on the ad passed to onAdColonyAdAttemptFinished to tell
			// whether it actually played.
			shown = AdColonyAdClass.getMethod("shown");
			
			AdColonyVideoAdClass = Class.forName("com.jirbo.adcolony.AdColonyVideoAd");
			AdColonyVideoAdConstructor = AdColonyVideoAdClass.getConstructor(String.class);
			show = AdColonyVideoAdClass.getMethod("show");
			isReady = AdColonyVideoAdClass.getMethod("isReady");
			withListener = AdColonyVideoAdClass.getMethod("withListener", AdColonyAdListenerClass);
			this.isSdkInitialized = true;
			this.isConfigured = false;
    	}
		catch (Exception e) {
			TorrozaLog.e(TAG, "Failed to initialize AdColony SDK.");
			TorrozaLog.e(TAG, "Make sure that the AdColony SDK JAR is in your classpath.");
			TorrozaLog.e(TAG, "Failed here:", e);
			this.isSdkInitialized = false;
		}	
	}
	
	public synchronized void getAd(final Context context, final Task task) {
	    TorrozaLog.d(TAG, "entering getAd");
	    this.context = context;
	    this.task = task;
		// A null context or task, an SDK that did not resolve, or an API level below 10 fails the
		// request immediately; otherwise the context is cast to Activity so the work can be posted
		// to its UI thread.
		if(isSdkInitialized && context != null && task != null && Build.VERSION.SDK_INT >= 10){
			((Activity)context).runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					try {
						if(!isConfigured){
							acAdAvailableListenerProxy = Proxy.newProxyInstance(AdColonyAdAvailabilityListenerClass.getClassLoader(), 
							                                              new Class[] { AdColonyAdAvailabilityListenerClass }, 
							                                              new AdColonyAdAvailablilityListenerHandler());
							acAdListenerProxy = Proxy.newProxyInstance(AdColonyAdListenerClass.getClassLoader(), 
							                                              new Class[] { AdColonyAdListenerClass }, 
							                                              new AdColonyAdListenerHandler());
							// The app options string is fixed, the app id comes from the tag's
							// siteId, and the only zone registered is its adSpaceId; the
							// availability listener is added only after configure.
							configure.invoke(null, (Activity)context, "version:1.0,store:google", task.adTag.siteId, new String[]{task.adTag.adSpaceId} );
							addAdAvailabilityListener.invoke(null, acAdAvailableListenerProxy);
							isConfigured = true;
						}
						// An already active zone is reported as received right away; any other
						// status leaves the outcome to a later onAdColonyAdAvailabilityChange
						// callback.
						String isAdAvailable = (String)statusForZone.invoke(null, task.adTag.adSpaceId);
						if(isAdAvailable.equals("active")){
							AdColonyInterstitialProvider.this.fireAdReceived(task);
						}
					} catch (IllegalAccessException e) {
						AdColonyInterstitialProvider.this.fireAdFailed(task);
						e.printStackTrace();
					} catch (IllegalArgumentException e) {
						AdColonyInterstitialProvider.this.fireAdFailed(task);
						e.printStackTrace();
					} catch (InvocationTargetException e) {
						AdColonyInterstitialProvider.this.fireAdFailed(task);
						e.printStackTrace();
					}
				}
			});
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
				TorrozaLog.d(TAG, "displaying ad");
				try {
					// A fresh video ad is built for the zone on every display and given the shared
					// listener proxy before show, so start and finish callbacks reach
					// AdColonyAdListenerHandler.
					adColonyAd = AdColonyVideoAdConstructor.newInstance(task.adTag.adSpaceId);
					withListener.invoke(adColonyAd, acAdListenerProxy);
					show.invoke(adColonyAd);
				} catch (IllegalAccessException e) {
					// Reflection failures here are reported as a dismissal rather than a failure,
					// so the caller carries on as if the ad had closed.
					BaseProvider.fireAdDismissed(task);
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					BaseProvider.fireAdDismissed(task);
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					BaseProvider.fireAdDismissed(task);
					e.printStackTrace();
				} catch (InstantiationException e) {
					BaseProvider.fireAdDismissed(task);
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * Dispatches AdColonyAdListener callbacks by method name; other methods are ignored, and null
	 * is returned for every call.
	 */
	private class AdColonyAdListenerHandler implements InvocationHandler {
		@Override
		public Object invoke(final Object obj, final Method method, final Object[] args) 
			throws Throwable {
			if(!isSdkInitialized)
				return null;
			
			try{
				// Takes the same monitor as the synchronized getAd while the stored task is read.
				synchronized(AdColonyInterstitialProvider.this){
					if(method.getName().equals("onAdColonyAdStarted")) {
						TorrozaLog.d(TAG, "proxy --> onAdColonyAdStarted");
						ReportManager.addDisplayEvent(task.adService, task);
						// Global ad serving stays off from the start of playback until a finished
						// attempt reports shown() as true.
						TorrozaGlobalHandler.setGlobalAdServingEnabled(false);
					}
					else if(method.getName().equals("onAdColonyAdAttemptFinished")) {
						TorrozaLog.d(TAG, "proxy --> onAdColonyAdAttemptFinished");
						if(args.length > 0 && args[0] != null){
							// When shown() returns false, neither the global flag nor a dismissal
							// is touched.
							boolean result = (Boolean)shown.invoke(args[0]);
							if(result){
								TorrozaGlobalHandler.setGlobalAdServingEnabled(true);
								BaseProvider.fireAdDismissed(task);
							}			
						}
					}
				}
			}
			catch(Exception e){
				TorrozaLog.w("InterstitialListener invoke Exception: "+e);
			}
			
			return null;
			
		}
	}
	
	/**
	 * Turns onAdColonyAdAvailabilityChange into received or failed for the stored task; any
	 * exception, such as from a null or non-Boolean argument, is logged and swallowed.
	 */
	private class AdColonyAdAvailablilityListenerHandler implements InvocationHandler{

		@Override
		public Object invoke(Object proxy, Method m, Object[] args) throws Throwable {
			if(!isSdkInitialized)
				return null;
			try{
				synchronized(AdColonyInterstitialProvider.this){
					if(m.getName().equals("onAdColonyAdAvailabilityChange")) {
						if(args.length > 0){
							// true fires received and false fires failed; a call with an empty
							// argument array also fires failed.
							boolean isAvailabilityChanged = (Boolean) args[0];
							if(isAvailabilityChanged){
								fireAdReceived(task);
							}
							else{							
								fireAdFailed(task);
							}
						}
						else {
							fireAdFailed(task);
						}
						TorrozaLog.d(TAG, "proxy --> onAdColonyAdAvailabilityChange");
					}
				}
			}
			catch(Exception e){
				TorrozaLog.w("InterstitialListener invoke Exception: "+e);
			}
			
			return null;
		}
		
	}
}
