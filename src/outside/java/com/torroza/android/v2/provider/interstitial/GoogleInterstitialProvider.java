/*
 * Loads and shows a Google Mobile Ads interstitial for a Task, and records the outcome on that
 * task. getAd stores the context and then, on the UI thread, creates an InterstitialAd, gives it
 * the ad unit from the task, attaches a listener and loads a request that buildAdRequest fills
 * from TorrozaAdManager targeting settings. The listener either marks the task filled and reports
 * latency, or records the error code, drops the ad and fires a failure. display and cancel reuse
 * the context and interstitialAd left by getAd, so getAd must come first. Each SDK call goes
 * through a static wrapper that returns early when DexBridge reports "com.google.ads" disabled,
 * and otherwise times the call with StartTimeStats.
 */
package com.torroza.android.v2.provider.interstitial;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.torroza.android.DeviceLocation;
import com.torroza.android.TorrozaAdManager;
import com.torroza.android.internal.TorrozaLog;
import com.torroza.android.reports2.ReportManager;
import com.torroza.android.v2.Task;
import com.torroza.android.v2.provider.BaseProvider;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Works as a provider through the InterstitialProvider calls getAd, display and cancel; the shared
 * state between them is the stored context and interstitialAd.
 */
public class GoogleInterstitialProvider extends BaseProvider implements
		InterstitialProvider {

	/**
	 * Tag passed to both TorrozaLog and android.util.Log in this class.
	 */
	private static final String TAG = "GoogleIntProvider";

	/**
	 * Set only by getAd. display and cancel return early while it is null. Each method casts it to
	 * Activity to post work to the UI thread, so a context that is not an Activity fails with
	 * ClassCastException there.
	 */
	private Context context;

	/**
	 * Null until getAd's runnable runs on the UI thread, and set back to null by onAdFailedToLoad.
	 * display and cancel read it on the UI thread, so they see whatever the latest runnable left.
	 */
	InterstitialAd interstitialAd;

	/**
	 * Marks the BaseProvider flag as set at once, so the guards in getAd, display and cancel
	 * reduce to the context and task checks.
	 */
	public GoogleInterstitialProvider() {
		TorrozaLog.d(TAG, "entering constructor");
		isSdkInitialized = true;
	}

	@Override
	public synchronized void getAd(final Context context, final Task task) {
		TorrozaLog.d(TAG, "entering getAd");

		if (!isSdkInitialized || context == null || task == null) {
			fireAdFailed(task);

			return;
		}

		// Stored before the UI-thread work is posted, so display or cancel called right after
		// getAd pass their null check even though the ad may not exist yet.
		this.context = context;
		// setup
		((Activity) context).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The site id of the task's ad tag serves as the Google ad unit id.
				String adUnitId = task.adTag.siteId;
				// The order matters: the ad unit and listener are set before loadAd, so the load
				// goes to the right unit and its callbacks reach this listener.
				interstitialAd = safedk_InterstitialAd_init_c213c6339b6d72d17a7fc1da468ffd46(context);
				safedk_InterstitialAd_setAdUnitId_157c54142ba372f175da25d1d0898a29(interstitialAd, adUnitId);

				final AdListener adListener = safedk_GoogleInterstitialProvider$1$1_init_1794cb7700c070ef5dcaf2bb3c46b3c7();

				safedk_InterstitialAd_setAdListener_8c34175bd1621dc3e8ea20714878a1a0(interstitialAd, adListener);

				// The request is built here on the UI thread, reading the targeting settings
				// current at load time.
				final AdRequest adRequest = buildAdRequest();

				safedk_InterstitialAd_loadAd_c547c678edb7e6fbaf30ca8eb046a63e(interstitialAd, adRequest);
			}

			// creates the load listener only while the Google ads SDK is enabled
			public AdListener safedk_GoogleInterstitialProvider$1$1_init_1794cb7700c070ef5dcaf2bb3c46b3c7() {
				// Logs every call, before the enabled check.
				Logger.d("GoogleMobileAdsAdMob|SafeDK: Call> Lcom/torroza/android/v2/provider/interstitial/GoogleInterstitialProvider$1$1;-><init>(Lcom/torroza/android/v2/provider/interstitial/GoogleInterstitialProvider$1;)V");
				if (!DexBridge.isSDKEnabled("com.google.ads")) {
					return null;
				}
				// The start and stop measures bracket only the listener's construction.
				StartTimeStats stats = StartTimeStats.getInstance();
				stats.startMeasure("com.google.ads",
						"Lcom/torroza/android/v2/provider/interstitial/GoogleInterstitialProvider$1$1;-><init>(Lcom/torroza/android/v2/provider/interstitial/GoogleInterstitialProvider$1;)V");
				final AdListener adListener = new AdListener() {
					@Override
					public void onAdLoaded() {
						// A successful load sets both filled and succeeded, then files a latency
						// event under the task's adService. The task is not marked displayed here;
						// display does that.
						task.filled = true;
						task.succeeded = true;
						ReportManager
								.addLatencyEvent(task.adService, task);

						super.onAdLoaded();
					}

					@Override
					public void onAdFailedToLoad(int errorCode) {
						// The error code is saved on the task before fireAdFailed so failure
						// handlers can read it.
						task.failedErrorCode = errorCode;
						TorrozaLog.w(TAG, "Failed with AdRequest.errorCode:"
								+ errorCode);
						// Detaching and dropping the ad means a later display finds null and only
						// logs that it is not ready; a new getAd is needed to retry.
						interstitialAd.setAdListener(null);
						interstitialAd = null; // remove reference.
						fireAdFailed(task);
					}
				};
				stats.stopMeasure("Lcom/torroza/android/v2/provider/interstitial/GoogleInterstitialProvider$1$1;-><init>(Lcom/torroza/android/v2/provider/interstitial/GoogleInterstitialProvider$1;)V");
				return adListener;
			}

			// Returns null when the SDK is disabled; otherwise constructs the ad with the given
			// context.
			public static InterstitialAd safedk_InterstitialAd_init_c213c6339b6d72d17a7fc1da468ffd46(Context p0) {
				Logger.d("GoogleMobileAdsAdMob|SafeDK: Call> Lcom/google/android/gms/ads/InterstitialAd;-><init>(Landroid/content/Context;)V");
				if (!DexBridge.isSDKEnabled("com.google.ads")) {
					return null;
				}
				StartTimeStats stats = StartTimeStats.getInstance();
				stats.startMeasure("com.google.ads",
						"Lcom/google/android/gms/ads/InterstitialAd;-><init>(Landroid/content/Context;)V");
				InterstitialAd ad = new InterstitialAd(p0);
				stats.stopMeasure("Lcom/google/android/gms/ads/InterstitialAd;-><init>(Landroid/content/Context;)V");
				return ad;
			}

			// Does nothing when disabled, so no load starts and neither listener callback fires.
			public static void safedk_InterstitialAd_loadAd_c547c678edb7e6fbaf30ca8eb046a63e(InterstitialAd p0, AdRequest p1) {
				Logger.d("GoogleMobileAdsAdMob|SafeDK: Call> Lcom/google/android/gms/ads/InterstitialAd;->loadAd(Lcom/google/android/gms/ads/AdRequest;)V");
				if (!DexBridge.isSDKEnabled("com.google.ads")) {
					return;
				}
				StartTimeStats stats = StartTimeStats.getInstance();
				stats.startMeasure("com.google.ads",
						"Lcom/google/android/gms/ads/InterstitialAd;->loadAd(Lcom/google/android/gms/ads/AdRequest;)V");
				p0.loadAd(p1);
				stats.stopMeasure("Lcom/google/android/gms/ads/InterstitialAd;->loadAd(Lcom/google/android/gms/ads/AdRequest;)V");
			}

			// Does nothing when disabled; otherwise attaches the listener, which may be null.
			public static void safedk_InterstitialAd_setAdListener_8c34175bd1621dc3e8ea20714878a1a0(InterstitialAd p0,
					AdListener p1) {
				Logger.d("GoogleMobileAdsAdMob|SafeDK: Call> Lcom/google/android/gms/ads/InterstitialAd;->setAdListener(Lcom/google/android/gms/ads/AdListener;)V");
				if (!DexBridge.isSDKEnabled("com.google.ads")) {
					return;
				}
				StartTimeStats stats = StartTimeStats.getInstance();
				stats.startMeasure("com.google.ads",
						"Lcom/google/android/gms/ads/InterstitialAd;->setAdListener(Lcom/google/android/gms/ads/AdListener;)V");
				p0.setAdListener(p1);
				stats.stopMeasure("Lcom/google/android/gms/ads/InterstitialAd;->setAdListener(Lcom/google/android/gms/ads/AdListener;)V");
			}

			// Does nothing when disabled; otherwise sets the ad unit id passed in.
			public static void safedk_InterstitialAd_setAdUnitId_157c54142ba372f175da25d1d0898a29(InterstitialAd p0, String p1) {
				Logger.d("GoogleMobileAdsAdMob|SafeDK: Call> Lcom/google/android/gms/ads/InterstitialAd;->setAdUnitId(Ljava/lang/String;)V");
				if (!DexBridge.isSDKEnabled("com.google.ads")) {
					return;
				}
				StartTimeStats stats = StartTimeStats.getInstance();
				stats.startMeasure("com.google.ads",
						"Lcom/google/android/gms/ads/InterstitialAd;->setAdUnitId(Ljava/lang/String;)V");
				p0.setAdUnitId(p1);
				stats.stopMeasure("Lcom/google/android/gms/ads/InterstitialAd;->setAdUnitId(Ljava/lang/String;)V");
			}

		});

	}

	@Override
	public void display(final Task task) {
		TorrozaLog.d(TAG, "entering display");

		if (!isSdkInitialized || context == null) {
			TorrozaLog.w(TAG, "display failed");

			return;
		}

		// setup
		((Activity) context).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Both checks are needed: the field is null before getAd's runnable runs or after
				// a failed load, and isLoaded is false while the load is still pending. Either
				// case only logs a warning and leaves the task unchanged.
				if (interstitialAd != null && safedk_InterstitialAd_isLoaded_1078f352879897841f5799b566cc105c(interstitialAd)) {
					// The ad is shown first; only then are the display event reported and
					// task.displayed set to true.
					safedk_InterstitialAd_show_ca828b149efe8ca4e9365f630f100ba1(interstitialAd);
					// reporting
					ReportManager.addDisplayEvent(task.adService,
									task);
					// display state
					task.displayed = true;

					TorrozaLog.d(TAG, "displaying...");
				} else {
					Log.w(TAG, "interstitial is not ready");
				}

			}

			// Returns false when the SDK is disabled, so display treats the ad as not ready.
			public static boolean safedk_InterstitialAd_isLoaded_1078f352879897841f5799b566cc105c(InterstitialAd p0) {
				Logger.d("GoogleMobileAdsAdMob|SafeDK: Call> Lcom/google/android/gms/ads/InterstitialAd;->isLoaded()Z");
				if (!DexBridge.isSDKEnabled("com.google.ads")) {
					return false;
				}
				StartTimeStats stats = StartTimeStats.getInstance();
				stats.startMeasure("com.google.ads", "Lcom/google/android/gms/ads/InterstitialAd;->isLoaded()Z");
				boolean loaded = p0.isLoaded();
				stats.stopMeasure("Lcom/google/android/gms/ads/InterstitialAd;->isLoaded()Z");
				return loaded;
			}

			// Does nothing when disabled; otherwise shows the loaded ad.
			public static void safedk_InterstitialAd_show_ca828b149efe8ca4e9365f630f100ba1(InterstitialAd p0) {
				Logger.d("GoogleMobileAdsAdMob|SafeDK: Call> Lcom/google/android/gms/ads/InterstitialAd;->show()V");
				if (!DexBridge.isSDKEnabled("com.google.ads")) {
					return;
				}
				StartTimeStats stats = StartTimeStats.getInstance();
				stats.startMeasure("com.google.ads", "Lcom/google/android/gms/ads/InterstitialAd;->show()V");
				p0.show();
				stats.stopMeasure("Lcom/google/android/gms/ads/InterstitialAd;->show()V");
			}

		});
	}

	@Override
	public void cancel() {
		TorrozaLog.d(TAG, "entering cancel");

		if (!isSdkInitialized || context == null) {
			TorrozaLog.w(TAG, "cancel failed");

			return;
		}

		// setup
		((Activity) context).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (interstitialAd != null) {
					safedk_InterstitialAd_setAdListener_8c34175bd1621dc3e8ea20714878a1a0(interstitialAd, null);
				}
			}

			// A separate copy of the listener wrapper, local to this runnable, that behaves the
			// same way as the one used in getAd.
			public static void safedk_InterstitialAd_setAdListener_8c34175bd1621dc3e8ea20714878a1a0(InterstitialAd p0,
					AdListener p1) {
				Logger.d("GoogleMobileAdsAdMob|SafeDK: Call> Lcom/google/android/gms/ads/InterstitialAd;->setAdListener(Lcom/google/android/gms/ads/AdListener;)V");
				if (!DexBridge.isSDKEnabled("com.google.ads")) {
					return;
				}
				StartTimeStats stats = StartTimeStats.getInstance();
				stats.startMeasure("com.google.ads",
						"Lcom/google/android/gms/ads/InterstitialAd;->setAdListener(Lcom/google/android/gms/ads/AdListener;)V");
				p0.setAdListener(p1);
				stats.stopMeasure("Lcom/google/android/gms/ads/InterstitialAd;->setAdListener(Lcom/google/android/gms/ads/AdListener;)V");
			}

		});
	}

	//
	// Sets up content targeting information such as gender, DOB and so on.
	//
	final AdRequest buildAdRequest() {
		// Each optional targeting value below is added only when TorrozaAdManager supplies one;
		// unset values are left off the request.
		final AdRequest.Builder builder = safedk_AdRequest$Builder_init_39e01fc996dff7690b1f72596c583184();

		final GregorianCalendar birthdayCaldendar = TorrozaAdManager
				.getBirthday();

		if (birthdayCaldendar != null) {
			// The calendar is converted to a Date through getTime before it is passed on.
			safedk_AdRequest$Builder_setBirthday_5ce39a7c60d3fb320f8ab5d3ae5be4d3(builder, birthdayCaldendar.getTime());
		}

		// gender codes: male=1; female=2; other=0
		final TorrozaAdManager.Gender gender = TorrozaAdManager.getGender();

		// A null gender skips the switch and leaves gender unset. For example, Female leads to
		// setGender(builder, 2). The default branch covers any other enum constant and adds
		// nothing.
		if (gender != null) {
			switch (gender) {
			case Male:
				safedk_AdRequest$Builder_setGender_36e178a9df6377bae05df7cd7707c17f(builder, 1);
				break;
			case Female:
				safedk_AdRequest$Builder_setGender_36e178a9df6377bae05df7cd7707c17f(builder, 2);
				break;
			case Other:
				safedk_AdRequest$Builder_setGender_36e178a9df6377bae05df7cd7707c17f(builder, 0);
				break;
			default:
				break;
			}
		}

		// Always called, so the request always carries the current COPPA flag, true or false.
		safedk_AdRequest$Builder_tagForChildDirectedTreatment_a43c8ae65d40cd26530f6966e7356e02(builder,
				TorrozaAdManager.isCoppaEnabled());

		final DeviceLocation deviceLocation = TorrozaAdManager
				.getLocationAwareness();

		// Passes through whatever Location the DeviceLocation object returns.
		if (deviceLocation != null) {
			safedk_AdRequest$Builder_setLocation_f942caad7dcc5b0361e6d4983fd35f82(builder,
					deviceLocation.getLocation());
		}

		final String keywords = TorrozaAdManager.getKeywords();

		// isEmpty rejects both null and "". The split on commas does no trimming: "sports, cars"
		// adds "sports" and " cars" with its leading space, and "a,,b" adds an empty keyword
		// between them. Trailing commas are dropped by split, so "a," adds only "a".
		if (!TextUtils.isEmpty(keywords)) {
			final String[] keywordsArr = keywords.split(",");

			for (String word : keywordsArr) {
				safedk_AdRequest$Builder_addKeyword_3179e8ca0eaa9d59edf3c223db6812cb(builder, word);
			}
		}

		// The request is built from the original builder object that the calls above changed.
		return safedk_AdRequest$Builder_build_11fc242c8d745965dc8e562c52f60c87(builder);
	}

	/**
	 * Returns null when disabled; otherwise returns the result of addKeyword. The callers above
	 * ignore that return value and keep using their own builder reference.
	 */
	public static AdRequest.Builder safedk_AdRequest$Builder_addKeyword_3179e8ca0eaa9d59edf3c223db6812cb(AdRequest.Builder p0,
			String p1) {
		Logger.d("GoogleMobileAdsAdMob|SafeDK: Call> Lcom/google/android/gms/ads/AdRequest$Builder;->addKeyword(Ljava/lang/String;)Lcom/google/android/gms/ads/AdRequest$Builder;");
		if (!DexBridge.isSDKEnabled("com.google.ads")) {
			return null;
		}
		StartTimeStats stats = StartTimeStats.getInstance();
		stats.startMeasure("com.google.ads",
				"Lcom/google/android/gms/ads/AdRequest$Builder;->addKeyword(Ljava/lang/String;)Lcom/google/android/gms/ads/AdRequest$Builder;");
		AdRequest.Builder builder = p0.addKeyword(p1);
		stats.stopMeasure("Lcom/google/android/gms/ads/AdRequest$Builder;->addKeyword(Ljava/lang/String;)Lcom/google/android/gms/ads/AdRequest$Builder;");
		return builder;
	}

	/**
	 * Returns null when disabled; otherwise returns the built request.
	 */
	public static AdRequest safedk_AdRequest$Builder_build_11fc242c8d745965dc8e562c52f60c87(AdRequest.Builder p0) {
		Logger.d("GoogleMobileAdsAdMob|SafeDK: Call> Lcom/google/android/gms/ads/AdRequest$Builder;->build()Lcom/google/android/gms/ads/AdRequest;");
		if (!DexBridge.isSDKEnabled("com.google.ads")) {
			return null;
		}
		StartTimeStats stats = StartTimeStats.getInstance();
		stats.startMeasure("com.google.ads",
				"Lcom/google/android/gms/ads/AdRequest$Builder;->build()Lcom/google/android/gms/ads/AdRequest;");
		AdRequest request = p0.build();
		stats.stopMeasure("Lcom/google/android/gms/ads/AdRequest$Builder;->build()Lcom/google/android/gms/ads/AdRequest;");
		return request;
	}

	/**
	 * Returns null when disabled, before any builder exists; otherwise returns a new empty
	 * builder.
	 */
	public static AdRequest.Builder safedk_AdRequest$Builder_init_39e01fc996dff7690b1f72596c583184() {
		Logger.d("GoogleMobileAdsAdMob|SafeDK: Call> Lcom/google/android/gms/ads/AdRequest$Builder;-><init>()V");
		if (!DexBridge.isSDKEnabled("com.google.ads")) {
			return null;
		}
		StartTimeStats stats = StartTimeStats.getInstance();
		stats.startMeasure("com.google.ads", "Lcom/google/android/gms/ads/AdRequest$Builder;-><init>()V");
		AdRequest.Builder builder = new AdRequest.Builder();
		stats.stopMeasure("Lcom/google/android/gms/ads/AdRequest$Builder;-><init>()V");
		return builder;
	}

	/**
	 * Returns null when disabled; otherwise sets the birthday Date on the builder.
	 */
	public static AdRequest.Builder safedk_AdRequest$Builder_setBirthday_5ce39a7c60d3fb320f8ab5d3ae5be4d3(AdRequest.Builder p0,
			Date p1) {
		Logger.d("GoogleMobileAdsAdMob|SafeDK: Call> Lcom/google/android/gms/ads/AdRequest$Builder;->setBirthday(Ljava/util/Date;)Lcom/google/android/gms/ads/AdRequest$Builder;");
		if (!DexBridge.isSDKEnabled("com.google.ads")) {
			return null;
		}
		StartTimeStats stats = StartTimeStats.getInstance();
		stats.startMeasure("com.google.ads",
				"Lcom/google/android/gms/ads/AdRequest$Builder;->setBirthday(Ljava/util/Date;)Lcom/google/android/gms/ads/AdRequest$Builder;");
		AdRequest.Builder builder = p0.setBirthday(p1);
		stats.stopMeasure("Lcom/google/android/gms/ads/AdRequest$Builder;->setBirthday(Ljava/util/Date;)Lcom/google/android/gms/ads/AdRequest$Builder;");
		return builder;
	}

	/**
	 * Forwards the numeric gender code chosen in buildAdRequest.
	 */
	public static AdRequest.Builder safedk_AdRequest$Builder_setGender_36e178a9df6377bae05df7cd7707c17f(AdRequest.Builder p0,
			int p1) {
		Logger.d("GoogleMobileAdsAdMob|SafeDK: Call> Lcom/google/android/gms/ads/AdRequest$Builder;->setGender(I)Lcom/google/android/gms/ads/AdRequest$Builder;");
		if (!DexBridge.isSDKEnabled("com.google.ads")) {
			return null;
		}
		StartTimeStats stats = StartTimeStats.getInstance();
		stats.startMeasure("com.google.ads",
				"Lcom/google/android/gms/ads/AdRequest$Builder;->setGender(I)Lcom/google/android/gms/ads/AdRequest$Builder;");
		AdRequest.Builder builder = p0.setGender(p1);
		stats.stopMeasure("Lcom/google/android/gms/ads/AdRequest$Builder;->setGender(I)Lcom/google/android/gms/ads/AdRequest$Builder;");
		return builder;
	}

	/**
	 * Returns null when disabled; otherwise forwards the Location as given.
	 */
	public static AdRequest.Builder safedk_AdRequest$Builder_setLocation_f942caad7dcc5b0361e6d4983fd35f82(AdRequest.Builder p0,
			Location p1) {
		Logger.d("GoogleMobileAdsAdMob|SafeDK: Call> Lcom/google/android/gms/ads/AdRequest$Builder;->setLocation(Landroid/location/Location;)Lcom/google/android/gms/ads/AdRequest$Builder;");
		if (!DexBridge.isSDKEnabled("com.google.ads")) {
			return null;
		}
		StartTimeStats stats = StartTimeStats.getInstance();
		stats.startMeasure("com.google.ads",
				"Lcom/google/android/gms/ads/AdRequest$Builder;->setLocation(Landroid/location/Location;)Lcom/google/android/gms/ads/AdRequest$Builder;");
		AdRequest.Builder builder = p0.setLocation(p1);
		stats.stopMeasure("Lcom/google/android/gms/ads/AdRequest$Builder;->setLocation(Landroid/location/Location;)Lcom/google/android/gms/ads/AdRequest$Builder;");
		return builder;
	}

	/**
	 * Returns null when disabled; otherwise forwards the child-directed flag.
	 */
	public static AdRequest.Builder safedk_AdRequest$Builder_tagForChildDirectedTreatment_a43c8ae65d40cd26530f6966e7356e02(AdRequest.Builder p0,
			boolean p1) {
		Logger.d("GoogleMobileAdsAdMob|SafeDK: Call> Lcom/google/android/gms/ads/AdRequest$Builder;->tagForChildDirectedTreatment(Z)Lcom/google/android/gms/ads/AdRequest$Builder;");
		if (!DexBridge.isSDKEnabled("com.google.ads")) {
			return null;
		}
		StartTimeStats stats = StartTimeStats.getInstance();
		stats.startMeasure("com.google.ads",
				"Lcom/google/android/gms/ads/AdRequest$Builder;->tagForChildDirectedTreatment(Z)Lcom/google/android/gms/ads/AdRequest$Builder;");
		AdRequest.Builder builder = p0.tagForChildDirectedTreatment(p1);
		stats.stopMeasure("Lcom/google/android/gms/ads/AdRequest$Builder;->tagForChildDirectedTreatment(Z)Lcom/google/android/gms/ads/AdRequest$Builder;");
		return builder;
	}

	@Override
	public String getProviderId() {
		return "ADMOB";
	}

}
