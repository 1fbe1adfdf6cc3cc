/*
 * Fetches an identifier string from an SDK that is loaded by reflection, and reports it to
 * registered listeners. The first getTRUSTeTPID call reads three manifest metadata keys and
 * resolves the SDK's classes, constants and methods by name. It then builds the SDK on the UI
 * thread, starts its service with a proxied result receiver and arms a 5-second timeout. Whichever
 * comes first, the finished result or the timeout, broadcasts to every listener and clears
 * isProcessing, so each request yields one outcome. Once a first result has arrived, later calls
 * read the value directly through getTPID.
 */
package com.torroza.android.internal;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.os.ResultReceiver;
import android.text.TextUtils;

import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class TRUSTeManager {

	private Context context;

	/**
	 * Single shared instance; the context from the first getInstance call is kept and later
	 * contexts are ignored.
	 */
	private static TRUSTeManager instance;

	private static final String TAG = "TRUSTeManager";

	/**
	 * For each broadcast, every listener gets exactly one of these two callbacks, and
	 * onReceiveTPID is never given null.
	 */
	public interface Listener {
		public void onFailedToReceiveTPID();

		public void onReceiveTPID(String tpid);
	}

	private TRUSTeManager(Context context) {
		this.context = context;
	}

	public static TRUSTeManager getInstance(Context context) {
		if (instance == null) {
			instance = new TRUSTeManager(context);
		}
		return instance;
	}

	/**
	 * Guarded by this object's lock, like every method that touches it; duplicates are detected by
	 * identity, not equals.
	 */
	private List<Listener> listeners = new ArrayList<Listener>();

	/**
	 * Adding the same object twice does nothing, so a listener is called at most once per
	 * broadcast.
	 */
	public synchronized void addListener(Listener l) {
		TorrozaLog.d(TAG, "addListener");
		int size = listeners.size();
		for (int i = 0; i < size; i++) {
			Listener li = listeners.get(i);
			if (li == l) {
				return;
			}
		}
		TorrozaLog.d(TAG, "adding...");
		listeners.add(l);
	}

	public synchronized void removeListener(Listener l) {
		TorrozaLog.d(TAG, "removeListener");
		int size = listeners.size();
		for (int i = 0; i < size; i++) {
			Listener li = listeners.get(i);
			if (li == l) {
				TorrozaLog.d(TAG, "removing...");
				// Breaking right after removal stops the loop from using the old size and indexing
				// past the shortened list.
				listeners.remove(i);
				break;
			}

		}
	}

	/**
	 * Runs the listeners while holding the lock, then clears isProcessing so the next
	 * getTRUSTeTPID call can open a new request.
	 */
	private synchronized void broadcast(boolean success, String tpid) {
		TorrozaLog.d(TAG, "broadcast " + success + " " + tpid);

		for (int i = 0; i < listeners.size(); i++) {
			Listener l = listeners.get(i);
			if (success) {
				l.onReceiveTPID(tpid);
			} else {
				l.onFailedToReceiveTPID();
			}
		}

		isProcessing = false;
	}

	/**
	 * Delivers only while a request is open; a result that arrives after the timeout is dropped
	 * here.
	 */
	private synchronized void broadcastIfPending(boolean success, String tpid) {
		if (isProcessing) {
			broadcast(success, tpid);
		}
	}

	/**
	 * Raised when a first-time request starts and cleared by broadcast; getTRUSTeTPID refuses new
	 * requests while it is set.
	 */
	private boolean isProcessing;

	private static final long TIMEOUT_DELAY = 5000;

	private Timer timeoutTimer;
	/**
	 * Set by any finished result without an error message, even when its broadcast was dropped; it
	 * enables the direct getTPID path.
	 */
	private boolean gotFirstTPID;
	/**
	 * Set only after the service has started, so until then each call retries the whole setup.
	 */
	private boolean isInitialized;

	/**
	 * Replaces any running timer; after TIMEOUT_DELAY the timer thread cancels itself and reports
	 * failure if the request is still open.
	 */
	private synchronized void startTimeoutTimer() {
		stopTimeoutTimer();

		TorrozaLog.d(TAG, "startTimeoutTimer");

		timeoutTimer = new Timer();
		timeoutTimer.schedule(new TimerTask() {

			@Override
			public void run() {
				TorrozaLog.d(TAG, "timeout");
				stopTimeoutTimer();
				broadcastIfPending(false, null);
			}
		}, TIMEOUT_DELAY);
	}

	private synchronized void stopTimeoutTimer() {
		TorrozaLog.d(TAG, "stopTimeoutTimer");
		if (timeoutTimer != null) {
			timeoutTimer.cancel();
			timeoutTimer = null;
		}
	}

	/**
	 * Returns silently when a request is open or no listener is registered. The outcome is
	 * broadcast synchronously on early failure and on the initialized path, and asynchronously
	 * after first-time setup.
	 */
	public synchronized void getTRUSTeTPID() {
		// Check for ongoing request
		TorrozaLog.d(TAG, "getTRUSTeTPID");

		if (isProcessing) {
			TorrozaLog.d(TAG,
					"currently processing request, leaving getTRUSTeTPID ");
			return;
		}

		if (listeners.size() == 0) {
			TorrozaLog.d(TAG, "no listeners registered, leaving getTRUSTeTPID ");
			return;
		}

		// isProcessing is raised before setup so that the failure broadcasts below also reset it.
		if (!isInitialized) {
			isProcessing = true;

			if (!initMetadata()) {
				broadcast(false, null);
				return;
			}

			if (!initReflection()) {
				broadcast(false, null);
				return;
			}

			((Activity) context).runOnUiThread(new Runnable() {
				// The stored context must be an Activity for this cast. The request stays open
				// until the receiver or the timeout closes it.
				public void run() {
					initTRUSTeSDK();
				}
			});

		} else {
			// Before any result has arrived, an initialized manager reports failure at once
			// instead of waiting again.
			if (gotFirstTPID) {
				// fire immediately with a reflection call
				String tpid;
				try {
					tpid = (String) getTPIDMethod.invoke(teSDK);
				} catch (Exception e) {
					TorrozaLog.d(TAG, "getTPID failed " + e.getLocalizedMessage());
					tpid = null;
				} 
				// A null from getTPID counts as failure.
				broadcast(tpid == null? false :true, tpid);
			} else {
				broadcast(false, null);
			}
		}
	}

	private Class<?> TRUSTeSDKClass, AppInfoClass, TPIDServiceClass,
			TRUSTeSDKConstantsClass;
	private Constructor<?> TRUSTeSDKConstructor, AppInfoConstructor;
	private String accessToken, refreshToken, appID;
	/**
	 * Keys read from the SDK's constants class in initReflection, used for the intent extras and
	 * for reading the result bundle.
	 */
	private static String CONSTANT_APP_INFO, CONSTANT_ERROR_MESSAGE,
			CONSTANT_PROD_ENV, CONSTANT_RECEIVER_KEY, CONSTANT_TPID;

	private static int CONSTANT_STATUS_FINISHED;

	private Method getTPIDMethod;

	/**
	 * Succeeds only when all three strings are non-empty. For example, with the access token and
	 * app ID set but the refresh token empty, it logs the missing refresh token and returns false.
	 */
	private boolean initMetadata() {
		TorrozaLog.d(TAG, "initMetadata");

		try {
			ApplicationInfo ai = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			if (ai != null && ai.metaData != null) {
				accessToken = ai.metaData.getString("TRUSTE_ACCESS_TOKEN");
				refreshToken = ai.metaData.getString("TRUSTE_REFRESH_TOKEN");
				appID = ai.metaData.getString("TRUSTE_APP_ID");

				if (TextUtils.isEmpty(accessToken)
						&& TextUtils.isEmpty(refreshToken)
						&& TextUtils.isEmpty(appID)) {
					return false;
				}

				boolean isOk = true;
				if (TextUtils.isEmpty(accessToken)) {
					TorrozaLog.d(TAG, "access token is unavailable");
					isOk = false;
				}
				if (TextUtils.isEmpty(refreshToken)) {
					TorrozaLog.d(TAG, "refresh token is unavailable");
					isOk = false;
				}
				if (TextUtils.isEmpty(appID)) {
					TorrozaLog.d(TAG, "app ID is unavailable");
					isOk = false;
				}
				return isOk;
			}
			return false;
		} catch (Exception e) {
			TorrozaLog.d(TAG, "initMetadata failed " + e.getLocalizedMessage());
			return false;
		}
	}

	private Class<?> ServiceResultReceiverClass, ReceiverClass;
	private Constructor<?> ServiceResultReceiverConstructor;
	private Method setReceiverMethod;

	/**
	 * Any class, member or constant that cannot be found throws and fails the whole step; fields
	 * resolved before that point stay set.
	 */
	private boolean initReflection() {
		TorrozaLog.d(TAG, "initReflection");
		try {
			ReceiverClass = Class
					.forName("com.truste.mobile.sdk.ServiceResultReceiver$Receiver");
			ServiceResultReceiverClass = Class
					.forName("com.truste.mobile.sdk.ServiceResultReceiver");
			ServiceResultReceiverConstructor = ServiceResultReceiverClass
					.getConstructor(Handler.class);
			setReceiverMethod = ServiceResultReceiverClass.getMethod(
					"setReceiver", ReceiverClass);

			TPIDServiceClass = Class.forName("com.truste.mobile.sdk.TPIDService");

			AppInfoClass = Class.forName("com.truste.mobile.sdk.AppInfo");
			AppInfoConstructor = AppInfoClass.getConstructor(String.class,
					String.class, String.class, String.class, Map.class,
					String.class);

			TRUSTeSDKClass = Class.forName("com.truste.mobile.sdk.TRUSTeSDK");
			TRUSTeSDKConstructor = TRUSTeSDKClass.getConstructor(Context.class,
					AppInfoClass);
			getTPIDMethod = TRUSTeSDKClass.getMethod("getTPID");

			TRUSTeSDKConstantsClass = Class.forName("com.truste.mobile.sdk.TRUSTeSDKConstants");
			CONSTANT_APP_INFO = (String) TRUSTeSDKConstantsClass
					.getField("APP_INFO").get(null);
			CONSTANT_ERROR_MESSAGE = (String) TRUSTeSDKConstantsClass.getField(
					"ERROR_MESSAGE").get(null);
			CONSTANT_PROD_ENV = (String) TRUSTeSDKConstantsClass.getField(
					"PROD_ENV").get(null);
			CONSTANT_RECEIVER_KEY = (String) TRUSTeSDKConstantsClass.getField(
					"RECEIVER_KEY").get(null);
			CONSTANT_STATUS_FINISHED = TRUSTeSDKConstantsClass.getField(
					"STATUS_FINISHED").getInt(null);
			CONSTANT_TPID = (String) TRUSTeSDKConstantsClass.getField("TPID")
					.get(null);
			return true;
		} catch (Exception e) {
			TorrozaLog.d(TAG, "initReflection failed " + e.getLocalizedMessage());
			return false;
		}
	}

	private Object teSDK;

	/**
	 * Relies on fields filled by initMetadata and initReflection, so both must have succeeded
	 * first. The app info gets an empty string and a null map as its fourth and fifth arguments.
	 */
	private void initTRUSTeSDK() {
		TorrozaLog.d(TAG, "initTRUSTeSDK");
		try {
			Object appInfo = AppInfoConstructor.newInstance(accessToken,
					refreshToken, appID, "", null, CONSTANT_PROD_ENV);
			teSDK = TRUSTeSDKConstructor.newInstance(
					context.getApplicationContext(), appInfo);

			// A Handler created without arguments binds to the current thread's looper, here the
			// UI thread, so results are delivered there.
			ResultReceiver receiver = (ResultReceiver) ServiceResultReceiverConstructor
					.newInstance(new Handler());
			// The Receiver interface is only known at run time, so a dynamic proxy routes its
			// calls to ReceiverHandler.
			Object dynReceiver = Proxy.newProxyInstance(ReceiverClass
					.getClassLoader(), new Class[] { ReceiverClass },
					new ReceiverHandler());
			setReceiverMethod.invoke(receiver, dynReceiver);

			Intent intent = new Intent(context, TPIDServiceClass);
			safedk_Intent_putExtra_ae84de6496a656442b0f2b4cc3877f31(intent,
					CONSTANT_APP_INFO, (Serializable) appInfo);
			safedk_Intent_putExtra_5dc3696722178527a4a5d1e3c4427352(intent,
					CONSTANT_RECEIVER_KEY, receiver);

			safedk_Context_startService_6ae7f170382bc5a7e5b5893ec7d84902(context, intent);

			// The timeout is armed only once the service has been started.
			isInitialized = true;

			startTimeoutTimer();
		} catch (Exception e) {
			TorrozaLog.d(TAG, "initTRUSTeSDK failed " + e.getLocalizedMessage());
			// Any failure here closes the open request with a failure broadcast, and isInitialized
			// stays false so the next call retries.
			broadcast(false, null);
		}
	}

	/**
	 * Logs the call; for a null intent it returns what DexBridge.generateEmptyObject builds for
	 * ComponentName, otherwise it starts the service.
	 */
	public static ComponentName safedk_Context_startService_6ae7f170382bc5a7e5b5893ec7d84902(Context context, Intent intent) {
		Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startService(Landroid/content/Intent;)Landroid/content/ComponentName;");
		if (intent == null) {
			return (ComponentName) DexBridge.generateEmptyObject("Landroid/content/ComponentName;");
		}
		return context.startService(intent);
	}

	/**
	 * Same pattern for the Parcelable overload of putExtra, used here for the result receiver.
	 */
	public static Intent safedk_Intent_putExtra_5dc3696722178527a4a5d1e3c4427352(Intent intent, String name, Parcelable value) {
		Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Intent;->putExtra(Ljava/lang/String;Landroid/os/Parcelable;)Landroid/content/Intent;");
		if (intent == null) {
			return (Intent) DexBridge.generateEmptyObject("Landroid/content/Intent;");
		}
		return intent.putExtra(name, value);
	}

	/**
	 * Serializable overload, used for the app info; the cast at the call site throws if the app
	 * info is not Serializable.
	 */
	public static Intent safedk_Intent_putExtra_ae84de6496a656442b0f2b4cc3877f31(Intent intent, String name, Serializable value) {
		Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Intent;->putExtra(Ljava/lang/String;Ljava/io/Serializable;)Landroid/content/Intent;");
		if (intent == null) {
			return (Intent) DexBridge.generateEmptyObject("Landroid/content/Intent;");
		}
		return intent.putExtra(name, value);
	}

	/**
	 * Every method called on the proxy returns null; only onReceiveResult is acted on.
	 */
	private class ReceiverHandler implements InvocationHandler {

		@Override
		public Object invoke(Object proxy, Method method, Object[] args)
				throws Throwable {
			try {
				Boolean isSuccess = false;
				String message;
				if (method.getName().equals("onReceiveResult")) {
					int resultCode = (Integer) args[0];
					Bundle resultData = (Bundle) args[1];
					TorrozaLog.i(TAG, "proxy --> onReceiveResult");
					// Other result codes are ignored and leave the timeout running.
					if (resultCode == CONSTANT_STATUS_FINISHED) {
						stopTimeoutTimer();

						message = (String) resultData
								.get(CONSTANT_ERROR_MESSAGE);
						// An error message in the bundle means failure whatever the TPID entry
						// holds; without one, a non-null TPID decides success.
						if (message == null) {
							message = (String) resultData.get(CONSTANT_TPID);
							TorrozaLog.i(TAG, "got result tpid result back: "
									+ message);
							gotFirstTPID = true;
							isSuccess = message != null;
							broadcastIfPending(isSuccess, message);
						} else {
							TorrozaLog.e(TAG, "TPID error message: " + message);
							broadcastIfPending(false, null);
						}
					}
				}
			} catch (Exception e) {
				// Exceptions are logged and swallowed so they never reach the SDK's callback.
				TorrozaLog.w(TAG, "ReceiverHandler failed with: " + e);
			}
			return null;
		}
	}
}
