/*
 * MRAID branch of BranchingProvider. prepare wraps the task in an MraidAd built on a context that
 * holds only the activity, links ad and task to each other, and returns the ad's own prepare
 * result. display builds the ad's layout view. When a view exists, it stores the task in
 * TorrozaInterstitialProvider.s_TaskMap under the task's position name and starts TorrozaActivity
 * with that name as an extra. It then returns ad.display().
 */
package com.torroza.android.v2.provider;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.torroza.android.TorrozaActivity;
import com.torroza.android.internal.Ad;
import com.torroza.android.internal.MraidAd;
import com.torroza.android.internal.MraidAdLayout;
import com.torroza.android.internal.TorrozaLog;
import com.torroza.android.v2.Task;
import com.torroza.android.v2.provider.interstitial.TorrozaInterstitialProvider;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public class MraidBranchingProvider extends BranchingProvider {

	private static final String TAG = "MraidBranchProv";
	
	@Override
	public int prepare(Task task, String data) {
		MraidAd ad = new MraidAd(new DumbTorrozaContext(task.appActivity), task.adService, true);
		ad.task = task;
		task.ad = ad;
		return ad.prepare(data);
	}

	@Override
	public boolean display(Task task) {
		if (task == null || task.appActivity == null)
			return false;
		TorrozaLog.i(TAG, "display");
		// prepare must run first, since it sets the task.ad used here.
		Ad ad = task.ad;
    	
		//make the ad
		View view = ad.getLayout(task.appActivity).getView();
		
		// TorrozaActivity is launched only when the layout produced a view. ad.display() runs in
		// either case.
		if(view != null) {
			//lets add a display report for the impression
			if(view instanceof MraidAdLayout) {
				((MraidAdLayout)view).addDisplayToReport();
				task.m_View = view;
			} else {
				TorrozaLog.e(TAG, "View is not instance of MriadAdLayout");
			}
			
			// The map update and the launch run under this provider's lock, so two display calls
			// on one instance can't interleave them.
			synchronized(this) {
				// Launch the Torroza Activity with parameters
				Intent i = new Intent(task.appActivity, TorrozaActivity.class);
				task.m_Type = Task.InterstitialType.View;
				// The task goes into the map before the activity starts, under the same key that
				// is put into the intent.
				TorrozaInterstitialProvider.s_TaskMap.put(task.positionName, task);
				safedk_Intent_putExtra_123208af15330635a9d4be1224cecaa0(i, "com.torroza.InterstitialAdPosition", task.positionName);
				safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(task.appActivity, i);
			}
		}
		return ad.display();
	}

	/**
	 * Logs the call and skips the launch when the intent is null.
	 */
	public static void safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(Activity activity, Intent intent) {
		Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
		if (intent == null) {
			return;
		}
		activity.startActivity(intent);
	}

	/**
	 * Logs the call. A null intent gets an empty Intent from DexBridge in place of the putExtra
	 * result.
	 */
	public static Intent safedk_Intent_putExtra_123208af15330635a9d4be1224cecaa0(Intent intent, String name, String value) {
		Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Intent;->putExtra(Ljava/lang/String;Ljava/lang/String;)Landroid/content/Intent;");
		if (intent == null) {
			return (Intent) DexBridge.generateEmptyObject("Landroid/content/Intent;");
		}
		return intent.putExtra(name, value);
	}

}
