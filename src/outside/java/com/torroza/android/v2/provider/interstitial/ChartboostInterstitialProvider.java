/*
 * Adapts Chartboost interstitials, reached by reflection through a separate ChartboostAdapter
 * class and its ChartboostListener interface, to the provider contract. The constructor looks up
 * the adapter's constructor and three methods. getAd builds a listener proxy, then on the UI
 * thread creates a new adapter for the request and either reports a cached ad at once or asks the
 * adapter to cache one. display shows the interstitial from the adapter of the latest getAd. The
 * proxy handler turns adapter callbacks into received, failed, display, click and dismissal events
 * for the stored task.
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

public final class ChartboostInterstitialProvider extends BaseProvider implements InterstitialProvider {
	
	private static final String TAG = "ChartboostProvider";
	/**
	 * Replaced on every getAd and handed to the adapter created in that request, so each adapter
	 * reports through its own proxy.
	 */
	private Object chartboostListenerProxy;
	
	@Override
	public String getProviderId() {
		return "CHARTBOOST";
	}
	
	@Override
	public void cancel() {
		
	}
	
	Class<?> ChartboostListenerInterface;
	Class<?> ChartboostAdapter;
	
	Constructor<?> ChartboostAdapterConstructor;
	Method showInterstitial;
	Method hasInterstitial;
	Method cacheInterstitial;
	
	/**
	 * Adapter from the most recent getAd; display shows through it, so display must follow a getAd
	 * whose adapter was created.
	 */
	Object chartboostAdapter;
	
	Task task;
	Context context;
	
	public ChartboostInterstitialProvider() {
    	TorrozaLog.d(TAG, "entering constructor");
    	try {
    		// Both classes must be on the classpath; if either lookup fails, isSdkInitialized
    		// stays false and getAd fails every request.
    		ChartboostListenerInterface = Class.forName("com.torroza.middleman.ChartboostListener");
    		ChartboostAdapter = Class.forName("com.torroza.middleman.ChartboostAdapter");
    		
    		// The adapter takes the context, the tag's siteId, its adSpaceId and a listener, in
    		// that order, matching the newInstance call in getAd.
    		ChartboostAdapterConstructor = ChartboostAdapter.getConstructor(Context.class, String.class, String.class, ChartboostListenerInterface);
    		
    		hasInterstitial = ChartboostAdapter.getDeclaredMethod("hasInterstitial");
			showInterstitial = ChartboostAdapter.getDeclaredMethod("showInterstitial");
			cacheInterstitial = ChartboostAdapter.getDeclaredMethod("cacheInterstitial");
	    	this.isSdkInitialized = true;
    	}
		catch (Exception e) {
			TorrozaLog.e(TAG, "Failed to initialize Chartboost SDK.");
			TorrozaLog.e(TAG, "Make sure that the Chartboost SDK jar AND the ChartboostAdapter jar is in your classpath.");
			TorrozaLog.e(TAG, "Failed here:", e);
			this.isSdkInitialized = false;
		}	
	}
	
	public synchronized void getAd(final Context context, final Task task) {
	    TorrozaLog.d(TAG, "entering getAd");
	    this.context = context;
	    this.task = task;
		// A null context or task, an unresolved SDK, or an API level below 10 fails the request at
		// once; otherwise the context is cast to Activity to reach its UI thread.
		if(isSdkInitialized && context != null && task != null && Build.VERSION.SDK_INT >= 10){
			try {
				chartboostListenerProxy = Proxy.newProxyInstance(ChartboostListenerInterface.getClassLoader(), 
		              new Class[] { ChartboostListenerInterface }, 
		              new ChartboostAdapterListenerHandler());
				
				((Activity)context).runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						try {
							// A new adapter is created for each request, replacing any earlier
							// one.
							chartboostAdapter = ChartboostAdapterConstructor.newInstance(context, task.adTag.siteId, task.adTag.adSpaceId, chartboostListenerProxy);
							// A cached interstitial is reported received immediately; otherwise
							// cacheInterstitial starts a load whose result arrives as onAdCached
							// or onAdFailed.
							boolean hasInt = (Boolean) hasInterstitial.invoke(chartboostAdapter);
							if(hasInt) {
								fireAdReceived(task);
							}
							else{
								cacheInterstitial.invoke(chartboostAdapter);
							}
							
						} catch (IllegalAccessException e) {
							fireAdFailed(task);
							e.printStackTrace();
						} catch (IllegalArgumentException e) {
							fireAdFailed(task);
							e.printStackTrace();
						} catch (InvocationTargetException e) {
							fireAdFailed(task);
							e.printStackTrace();
						} catch (InstantiationException e) {
							fireAdFailed(task);
							e.printStackTrace();
						}
					}
				});
			} catch (IllegalArgumentException e) {
				fireAdFailed(task);
				e.printStackTrace();
			}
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
					// Reflection failures here fire a dismissal rather than a failure, so the
					// caller continues as if the ad had closed.
					showInterstitial.invoke(chartboostAdapter);
				} catch (IllegalAccessException e) {
					fireAdDismissed(task);
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					fireAdDismissed(task);
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					fireAdDismissed(task);
					e.printStackTrace();
				}

			}
		});
	}

	
	/**
	 * Dispatches ChartboostListener callbacks by method name while holding the provider's monitor,
	 * the same lock as getAd; unknown names are ignored and null is always returned.
	 */
	private class ChartboostAdapterListenerHandler implements InvocationHandler {
		@Override
		public Object invoke(final Object obj, final Method method, final Object[] args) 
			throws Throwable {
			if(!isSdkInitialized)
				return null;
			
			try{
				synchronized(ChartboostInterstitialProvider.this){
					if(method.getName().equals("onAdFailed")) {
						TorrozaLog.d(TAG, "report proxy --> onAdFailed");
						fireAdFailed(task);
					}
					else if(method.getName().equals("onAdSucceed")) {
						// onAdSucceed and onAdClosed only log; received and dismissal come from
						// onAdCached and onAdDismissed.
						TorrozaLog.d(TAG, "report proxy --> onAdSucceed");
					}
					else if(method.getName().equals("onAdCached")) {
						TorrozaLog.d(TAG, "report proxy --> onAdCached");
						fireAdReceived(task);
					}
					else if(method.getName().equals("onAdDismissed")) {
						TorrozaLog.d(TAG, "report proxy --> onAdDismissed");
						// Re-enables global serving that onAdShown turned off before the dismissal
						// is reported.
						TorrozaGlobalHandler.setGlobalAdServingEnabled(true);
						fireAdDismissed(task);
					}
					else if(method.getName().equals("onAdClosed")) {
						TorrozaLog.d(TAG, "report proxy --> onAdClosed");
					}
					else if(method.getName().equals("onAdClicked")) {
						TorrozaLog.d(TAG, "report proxy --> onAdClicked");
						// Each click is reported once through ReportManager against the stored
						// task's ad service.
						ReportManager.addClickEvent(task.adService, task);
					}
					else if(method.getName().equals("onAdShown")) {
						TorrozaLog.d(TAG, "report proxy --> onAdShown");
						TorrozaGlobalHandler.setGlobalAdServingEnabled(false);
						ReportManager.addDisplayEvent(task.adService, task);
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
