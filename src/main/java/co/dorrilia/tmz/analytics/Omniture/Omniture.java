/*
 * Sends app analytics to the Adobe mobile SDK and keeps a one-line breadcrumb of what the user
 * last viewed, so that a later crash can be reported along with it. setUp gives the SDK the
 * application context and registers a callback; when a lifecycle event carries the crash key, the
 * callback reads the stored breadcrumb and sends it as an app-crash state. trackAction, trackState
 * and trackVideo log to Utility.track, overwrite the breadcrumb in shared preferences where their
 * data allows, and then forward to the SDK. Every SDK call passes through a wrapper that logs it,
 * returns early when DexBridge reports the SDK disabled, and otherwise times it with
 * StartTimeStats.
 */
package co.dorrilia.tmz.analytics.Omniture;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;

import co.dorrilia.utility.Utility;

import com.adobe.mobile.Analytics;
import com.adobe.mobile.Config;
import com.adobe.mobile.Media;
import com.adobe.mobile.MediaSettings;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import java.util.HashMap;
import java.util.Map;

public class Omniture {

	// CONSTANTS
	private static final String CRASH_EVENT_KEY 	= "a.CrashEvent";
	/**
	 * Name of the private SharedPreferences file that holds the breadcrumb; setAppCrashData writes
	 * it and getAppCrashData reads it.
	 */
	private static final String APP_CRASH_FILE_KEY 	= "app_crash";	
	/**
	 * Single key inside that file, so each new breadcrumb replaces the previous one and only the
	 * latest survives.
	 */
	private static final String APP_CRASH_DATA_KEY 	= "crash_data";
	
	/**
	 * Passes the application context rather than the activity itself, then registers the crash
	 * callback. If the SDK is disabled when this runs, the wrapper returns early and the callback
	 * is not registered by this call.
	 */
	public static void setUp(Activity activity) {
	    
        safedk_Config_setContext_cabed8edf7d7f3677b998a22d2e9fa55(activity.getApplicationContext());
        
        safedk_Config_registerAdobeDataCallback_f038d42ec1466746700d5ed2427ab8aa(new Config.AdobeDataCallback() {
			@Override
			public void call(Config.MobileDataEvent event,
							 Map<String, Object> data) {
			    
                // The event check runs first, so containsKey is only reached for lifecycle events;
                // when the SDK is disabled the getter yields DexBridge's empty object rather than
                // the real constant.
                if (event == safedk_getSField_Config$MobileDataEvent_MOBILE_EVENT_LIFECYCLE_a7d5aac85d023638e438ad8e9bad4279() &&
                    data.containsKey(CRASH_EVENT_KEY)) {
                    
                    // Get App crash data
                    String crashData = getAppCrashData();
                    // Null when nothing has been stored yet or the key was removed by a null
                    // write, in which case no crash state is sent.
                    if (crashData != null) {
                        // Sent through the callback's own trackState wrapper rather than
                        // Omniture.trackState, so the crash report is neither logged to
                        // Utility.track nor stored back as the new breadcrumb.
                        OmnitureTrackableState crashState = new OmnitureStates
                                                                .AppCrashState(crashData);
                        safedk_Analytics_trackState_7a9bd4bcfef2757982be1f80b68eb655(crashState.getStateName(),
                                        crashState.getContextData());
                    }
                }
			}

			// Copy of the outer trackState wrapper declared on the anonymous callback; the crash
			// report above resolves to this one.
			public static void safedk_Analytics_trackState_7a9bd4bcfef2757982be1f80b68eb655(String p0, Map p1) {
				Logger.d("AdobeMarketingCloudMobile|SafeDK: Call> Lcom/adobe/mobile/Analytics;->trackState(Ljava/lang/String;Ljava/util/Map;)V");
				if (!DexBridge.isSDKEnabled("com.adobe.mobile")) {
					return;
				}
				StartTimeStats instance = StartTimeStats.getInstance();
				instance.startMeasure("com.adobe.mobile",
						"Lcom/adobe/mobile/Analytics;->trackState(Ljava/lang/String;Ljava/util/Map;)V");
				Analytics.trackState(p0, p1);
				instance.stopMeasure("Lcom/adobe/mobile/Analytics;->trackState(Ljava/lang/String;Ljava/util/Map;)V");
			}

			// Reads the lifecycle constant under the same guard and measurement as the call
			// wrappers; this getter and settingsWith are the only wrappers here that return a
			// value.
			public static Config.MobileDataEvent safedk_getSField_Config$MobileDataEvent_MOBILE_EVENT_LIFECYCLE_a7d5aac85d023638e438ad8e9bad4279() {
				Logger.d("AdobeMarketingCloudMobile|SafeDK: SField> Lcom/adobe/mobile/Config$MobileDataEvent;->MOBILE_EVENT_LIFECYCLE:Lcom/adobe/mobile/Config$MobileDataEvent;");
				if (!DexBridge.isSDKEnabled("com.adobe.mobile")) {
					return (Config.MobileDataEvent) DexBridge.generateEmptyObject("Lcom/adobe/mobile/Config$MobileDataEvent;");
				}
				StartTimeStats instance = StartTimeStats.getInstance();
				instance.startMeasure("com.adobe.mobile",
						"Lcom/adobe/mobile/Config$MobileDataEvent;->MOBILE_EVENT_LIFECYCLE:Lcom/adobe/mobile/Config$MobileDataEvent;");
				Config.MobileDataEvent lifecycleEvent = Config.MobileDataEvent.MOBILE_EVENT_LIFECYCLE;
				instance.stopMeasure("Lcom/adobe/mobile/Config$MobileDataEvent;->MOBILE_EVENT_LIFECYCLE:Lcom/adobe/mobile/Config$MobileDataEvent;");
				return lifecycleEvent;
			}
		});	    
	}
	
	/**
	 * Starts or resumes lifecycle data collection for the given activity; livecycleOnPause is its
	 * counterpart.
	 */
	public static void lifecycleOnResume(Activity activity) {
        safedk_Config_collectLifecycleData_17db5d6041e04130fdfa71339a3b3c85(activity);
	}
	
	public static void livecycleOnPause(Activity activity) {
        safedk_Config_pauseCollectingLifecycleData_443c9e48db649ee8ae50cc9ad51e5957();
	}
	
	/**
	 * Logs the action, records a breadcrumb for photo actions only, then forwards the name and
	 * context data to the SDK; because commit blocks, the breadcrumb is on disk before the SDK
	 * call runs.
	 */
	public static void trackAction(OmnitureTrackableAction action) {
	    
	    // Track to outputs
	    Utility.track("Tracking action " + action.getActionName() + " " + action.getContextData());
	    
	    // Store for app crash
	    trackAppCrashAction(action);
	    
	    safedk_Analytics_trackAction_7cbdfa54aa7da4586c6a3f93f1a4515f(action.getActionName(), action.getContextData());
	}
	
	/**
	 * Same order as trackAction, but every state overwrites the breadcrumb, including with null
	 * when the state has neither title nor tabs.
	 */
	public static void trackState(OmnitureTrackableState state) {
	    
	    // Track to outputs
	    Utility.track("Tracking state " + state.getStateName() + " " + state.getContextData());
	    
	    // Store for app crash
	    trackAppCrashState(state);
	    
	    safedk_Analytics_trackState_7a9bd4bcfef2757982be1f80b68eb655(state.getStateName(), state.getContextData());
	}
	
	/**
	 * Chooses one of three paths by which marker key is present, checked in order: wb.videostart
	 * opens a media session, otherwise wb.videoend closes it, otherwise the data is tracked as a
	 * mid-play event. Data carrying both markers takes only the open path. Every path uses
	 * wb.videotitle as the media name, so open, track and close must agree on the title.
	 */
	public static void trackVideo(OmnitureVideoTrackableState state) {
	    
	    // Variable initialization
	    HashMap<String, Object> videoParams = state.getContextData();
	    // The cast expects a String; a missing title gives null, which is then passed as the media
	    // name.
	    String videoTitle = (String)videoParams.get("wb.videotitle");
	    
	    // Video opening
	    if (videoParams.get("wb.videostart") != null) {
	        Utility.track("Opening video tracking " + state.getName() + " " + state.getContextData());
	        trackAppCrashVideo(state);
            // Opens the session with the state's duration and a fixed player name and id, starts
            // play at offset 0, and then sends the start data. settingsWith returns null when the
            // SDK is disabled, and open then returns early on the same check.
            safedk_Media_open_b96228749b2e579a11802b94eb2ded03(safedk_Media_settingsWith_24a3f51e5f43bbb8fadc89f30c3bd856(videoTitle,
                                          state.getDuration(),
                                          "TMZVideoPlayer",
                                          "TMZVideoPlayerId"),
                       null);
	        safedk_Media_play_191001dcf5132fb5a5c2a2ecfb9f3d70(videoTitle, 0);
	        safedk_Media_track_211582c24687034a2da2472a01cc599a(videoTitle, state.getContextData());
	    }
	    // Video end
	    else if (videoParams.get("wb.videoend") != null) {
	        // The end data is tracked before close, while the session named by the title is still
	        // open.
	        safedk_Media_track_211582c24687034a2da2472a01cc599a(videoTitle, state.getContextData());
	        Utility.track("Closing video tracking " + state.getName() + " " + state.getContextData());
            safedk_Media_close_25ac261a0542052d2e85ea95a1ccd14e(videoTitle);
	    }
	    else {
            // Any state without start or end markers is tracked against the already opened session
            // and leaves the breadcrumb unchanged.
            Utility.track("Tracking video " + state.getName() + " " + state.getContextData());
            safedk_Media_track_211582c24687034a2da2472a01cc599a(videoTitle, state.getContextData());
	    }
	}
	
	/**
	 * Reads the network provider's last known fix without requesting an update, so the value can
	 * be stale or null; a null is logged and passed to the SDK as is. The platform throws
	 * SecurityException if the app lacks location permission.
	 */
	public static void trackLocation(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location currentLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        Utility.track("Tracking location " + currentLocation);
        safedk_Analytics_trackLocation_c768f2aaf583683c118127f9cf14fbfe(currentLocation, null);
	}
	
	//------------------------------
	// Methods related to app crashes
	//------------------------------

	private static void trackAppCrashAction(OmnitureTrackableAction action) {
	    // Only photo actions update the breadcrumb; other actions leave the previous one in place.
	    // For example, title "Red Carpet", depth "3" and view type "grid" store "Red Carpet - 3
	    // (grid)"; a missing key shows up as "null" in the string.
	    HashMap<String, Object> actionParams = action.getContextData();
	    String wbAsset = (String)actionParams.get("wb.asset");
	    // equals is called on the literal, so a missing wb.asset simply fails the test instead of
	    // throwing.
	    if ("Photo".equals(wbAsset)) {
            setAppCrashData((String)actionParams.get("wb.title") + 
                                " - " +
                                (String)actionParams.get("wb.galleryDepth") +
                                " (" +
                                (String)actionParams.get("tmz.viewType") +
                                ")");
	    }
	}
	
	private static void trackAppCrashState(OmnitureTrackableState state) {
        // Stores wb.title, adding the tab in parentheses when tmz.tabs is present: title "Home"
        // with tab "News" gives "Home (News)". With tabs but no title, the concatenation gives
        // "null (News)"; with neither, null is stored, which removes the key.
        HashMap<String, Object> stateParams = state.getContextData();
        String tmzTabs = (String)stateParams.get("tmz.tabs");
        String appCrashData = (String)stateParams.get("wb.title");
        if (tmzTabs != null) {
            appCrashData += " (" + tmzTabs + ")";
        }
        setAppCrashData(appCrashData);
	}
	
	private static void trackAppCrashVideo(OmnitureVideoTrackableState state) {
        // Called only on the video-start path; title "Clip" and segment "1" store "Video - Clip
        // (1)".
        HashMap<String, Object> videoParams = state.getContextData();
        setAppCrashData("Video - " + (String)videoParams.get("wb.videotitle") +
                            " (" + (String)videoParams.get("wb.videoseg") + ")");
	}
	
	/**
	 * commit, unlike apply, blocks until the value is written.
	 */
	private static void setAppCrashData(String crashData) {
        // Same file and key as getAppCrashData; putString with null removes the entry instead of
        // storing a value.
        SharedPreferences settings = Utility.getContext().getSharedPreferences(APP_CRASH_FILE_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(APP_CRASH_DATA_KEY, crashData);
        editor.commit();
	}
	
	private static String getAppCrashData() {
        // Returns the last stored breadcrumb, or null when none exists, which the crash callback
        // treats as nothing to report.
        SharedPreferences settings = Utility.getContext().getSharedPreferences(APP_CRASH_FILE_KEY, Context.MODE_PRIVATE);
        String crashString = settings.getString(APP_CRASH_DATA_KEY, null);
        return crashString;
	}

	/**
	 * Action counterpart of the trackState wrapper; the name and map go to the SDK unchanged,
	 * nulls included.
	 */
	public static void safedk_Analytics_trackAction_7cbdfa54aa7da4586c6a3f93f1a4515f(String p0, Map p1) {
		Logger.d("AdobeMarketingCloudMobile|SafeDK: Call> Lcom/adobe/mobile/Analytics;->trackAction(Ljava/lang/String;Ljava/util/Map;)V");
		if (!DexBridge.isSDKEnabled("com.adobe.mobile")) {
			return;
		}
		StartTimeStats instance = StartTimeStats.getInstance();
		instance.startMeasure("com.adobe.mobile",
				"Lcom/adobe/mobile/Analytics;->trackAction(Ljava/lang/String;Ljava/util/Map;)V");
		Analytics.trackAction(p0, p1);
		instance.stopMeasure("Lcom/adobe/mobile/Analytics;->trackAction(Ljava/lang/String;Ljava/util/Map;)V");
	}

	/**
	 * Called only by trackLocation, with a null context map, so only the location itself is
	 * reported.
	 */
	public static void safedk_Analytics_trackLocation_c768f2aaf583683c118127f9cf14fbfe(Location p0, Map p1) {
		Logger.d("AdobeMarketingCloudMobile|SafeDK: Call> Lcom/adobe/mobile/Analytics;->trackLocation(Landroid/location/Location;Ljava/util/Map;)V");
		if (!DexBridge.isSDKEnabled("com.adobe.mobile")) {
			return;
		}
		StartTimeStats instance = StartTimeStats.getInstance();
		instance.startMeasure("com.adobe.mobile",
				"Lcom/adobe/mobile/Analytics;->trackLocation(Landroid/location/Location;Ljava/util/Map;)V");
		Analytics.trackLocation(p0, p1);
		instance.stopMeasure("Lcom/adobe/mobile/Analytics;->trackLocation(Landroid/location/Location;Ljava/util/Map;)V");
	}

	public static void safedk_Analytics_trackState_7a9bd4bcfef2757982be1f80b68eb655(String p0, Map p1) {
		Logger.d("AdobeMarketingCloudMobile|SafeDK: Call> Lcom/adobe/mobile/Analytics;->trackState(Ljava/lang/String;Ljava/util/Map;)V");
		if (!DexBridge.isSDKEnabled("com.adobe.mobile")) {
			return;
		}
		StartTimeStats instance = StartTimeStats.getInstance();
		instance.startMeasure("com.adobe.mobile",
				"Lcom/adobe/mobile/Analytics;->trackState(Ljava/lang/String;Ljava/util/Map;)V");
		Analytics.trackState(p0, p1);
		instance.stopMeasure("Lcom/adobe/mobile/Analytics;->trackState(Ljava/lang/String;Ljava/util/Map;)V");
	}

	/**
	 * Receives the activity passed to lifecycleOnResume and hands it straight to the SDK.
	 */
	public static void safedk_Config_collectLifecycleData_17db5d6041e04130fdfa71339a3b3c85(Activity p0) {
		Logger.d("AdobeMarketingCloudMobile|SafeDK: Call> Lcom/adobe/mobile/Config;->collectLifecycleData(Landroid/app/Activity;)V");
		if (!DexBridge.isSDKEnabled("com.adobe.mobile")) {
			return;
		}
		StartTimeStats instance = StartTimeStats.getInstance();
		instance.startMeasure("com.adobe.mobile",
				"Lcom/adobe/mobile/Config;->collectLifecycleData(Landroid/app/Activity;)V");
		Config.collectLifecycleData(p0);
		instance.stopMeasure("Lcom/adobe/mobile/Config;->collectLifecycleData(Landroid/app/Activity;)V");
	}

	public static void safedk_Config_pauseCollectingLifecycleData_443c9e48db649ee8ae50cc9ad51e5957() {
		Logger.d("AdobeMarketingCloudMobile|SafeDK: Call> Lcom/adobe/mobile/Config;->pauseCollectingLifecycleData()V");
		if (!DexBridge.isSDKEnabled("com.adobe.mobile")) {
			return;
		}
		StartTimeStats instance = StartTimeStats.getInstance();
		instance.startMeasure("com.adobe.mobile", "Lcom/adobe/mobile/Config;->pauseCollectingLifecycleData()V");
		Config.pauseCollectingLifecycleData();
		instance.stopMeasure("Lcom/adobe/mobile/Config;->pauseCollectingLifecycleData()V");
	}

	/**
	 * Registration happens only if the SDK is enabled at that moment; enabling the SDK later does
	 * not register the callback retroactively through this call.
	 */
	public static void safedk_Config_registerAdobeDataCallback_f038d42ec1466746700d5ed2427ab8aa(Config.AdobeDataCallback p0) {
		Logger.d("AdobeMarketingCloudMobile|SafeDK: Call> Lcom/adobe/mobile/Config;->registerAdobeDataCallback(Lcom/adobe/mobile/Config$AdobeDataCallback;)V");
		if (!DexBridge.isSDKEnabled("com.adobe.mobile")) {
			return;
		}
		StartTimeStats instance = StartTimeStats.getInstance();
		instance.startMeasure("com.adobe.mobile",
				"Lcom/adobe/mobile/Config;->registerAdobeDataCallback(Lcom/adobe/mobile/Config$AdobeDataCallback;)V");
		Config.registerAdobeDataCallback(p0);
		instance.stopMeasure("Lcom/adobe/mobile/Config;->registerAdobeDataCallback(Lcom/adobe/mobile/Config$AdobeDataCallback;)V");
	}

	/**
	 * setUp calls this with the application context, before it registers the callback.
	 */
	public static void safedk_Config_setContext_cabed8edf7d7f3677b998a22d2e9fa55(Context p0) {
		Logger.d("AdobeMarketingCloudMobile|SafeDK: Call> Lcom/adobe/mobile/Config;->setContext(Landroid/content/Context;)V");
		if (!DexBridge.isSDKEnabled("com.adobe.mobile")) {
			return;
		}
		StartTimeStats instance = StartTimeStats.getInstance();
		instance.startMeasure("com.adobe.mobile", "Lcom/adobe/mobile/Config;->setContext(Landroid/content/Context;)V");
		Config.setContext(p0);
		instance.stopMeasure("Lcom/adobe/mobile/Config;->setContext(Landroid/content/Context;)V");
	}

	/**
	 * Closes the session named by the title; trackVideo calls it after sending the end data.
	 */
	public static void safedk_Media_close_25ac261a0542052d2e85ea95a1ccd14e(String p0) {
		Logger.d("AdobeMarketingCloudMobile|SafeDK: Call> Lcom/adobe/mobile/Media;->close(Ljava/lang/String;)V");
		if (!DexBridge.isSDKEnabled("com.adobe.mobile")) {
			return;
		}
		StartTimeStats instance = StartTimeStats.getInstance();
		instance.startMeasure("com.adobe.mobile", "Lcom/adobe/mobile/Media;->close(Ljava/lang/String;)V");
		Media.close(p0);
		instance.stopMeasure("Lcom/adobe/mobile/Media;->close(Ljava/lang/String;)V");
	}

	/**
	 * The callback argument is null in trackVideo, so no media progress callback is supplied.
	 */
	public static void safedk_Media_open_b96228749b2e579a11802b94eb2ded03(MediaSettings p0, Media.MediaCallback p1) {
		Logger.d("AdobeMarketingCloudMobile|SafeDK: Call> Lcom/adobe/mobile/Media;->open(Lcom/adobe/mobile/MediaSettings;Lcom/adobe/mobile/Media$MediaCallback;)V");
		if (!DexBridge.isSDKEnabled("com.adobe.mobile")) {
			return;
		}
		StartTimeStats instance = StartTimeStats.getInstance();
		instance.startMeasure("com.adobe.mobile",
				"Lcom/adobe/mobile/Media;->open(Lcom/adobe/mobile/MediaSettings;Lcom/adobe/mobile/Media$MediaCallback;)V");
		Media.open(p0, p1);
		instance.stopMeasure("Lcom/adobe/mobile/Media;->open(Lcom/adobe/mobile/MediaSettings;Lcom/adobe/mobile/Media$MediaCallback;)V");
	}

	/**
	 * The position is a double in seconds as the SDK takes it; trackVideo passes 0 so that
	 * playback is recorded from the start.
	 */
	public static void safedk_Media_play_191001dcf5132fb5a5c2a2ecfb9f3d70(String p0, double p1) {
		Logger.d("AdobeMarketingCloudMobile|SafeDK: Call> Lcom/adobe/mobile/Media;->play(Ljava/lang/String;D)V");
		if (!DexBridge.isSDKEnabled("com.adobe.mobile")) {
			return;
		}
		StartTimeStats instance = StartTimeStats.getInstance();
		instance.startMeasure("com.adobe.mobile", "Lcom/adobe/mobile/Media;->play(Ljava/lang/String;D)V");
		Media.play(p0, p1);
		instance.stopMeasure("Lcom/adobe/mobile/Media;->play(Ljava/lang/String;D)V");
	}

	/**
	 * Builds the session settings from title, length, player name and player id; it returns null
	 * instead of settings when the SDK is disabled, so callers must tolerate a null result.
	 */
	public static MediaSettings safedk_Media_settingsWith_24a3f51e5f43bbb8fadc89f30c3bd856(String p0, double p1,
			String p2, String p3) {
		Logger.d("AdobeMarketingCloudMobile|SafeDK: Call> Lcom/adobe/mobile/Media;->settingsWith(Ljava/lang/String;DLjava/lang/String;Ljava/lang/String;)Lcom/adobe/mobile/MediaSettings;");
		if (!DexBridge.isSDKEnabled("com.adobe.mobile")) {
			return null;
		}
		StartTimeStats instance = StartTimeStats.getInstance();
		instance.startMeasure("com.adobe.mobile",
				"Lcom/adobe/mobile/Media;->settingsWith(Ljava/lang/String;DLjava/lang/String;Ljava/lang/String;)Lcom/adobe/mobile/MediaSettings;");
		MediaSettings settings = Media.settingsWith(p0, p1, p2, p3);
		instance.stopMeasure("Lcom/adobe/mobile/Media;->settingsWith(Ljava/lang/String;DLjava/lang/String;Ljava/lang/String;)Lcom/adobe/mobile/MediaSettings;");
		return settings;
	}

	/**
	 * Used on all three trackVideo paths; the title must match the one the session was opened
	 * with.
	 */
	public static void safedk_Media_track_211582c24687034a2da2472a01cc599a(String p0, Map p1) {
		Logger.d("AdobeMarketingCloudMobile|SafeDK: Call> Lcom/adobe/mobile/Media;->track(Ljava/lang/String;Ljava/util/Map;)V");
		if (!DexBridge.isSDKEnabled("com.adobe.mobile")) {
			return;
		}
		StartTimeStats instance = StartTimeStats.getInstance();
		instance.startMeasure("com.adobe.mobile", "Lcom/adobe/mobile/Media;->track(Ljava/lang/String;Ljava/util/Map;)V");
		Media.track(p0, p1);
		instance.stopMeasure("Lcom/adobe/mobile/Media;->track(Ljava/lang/String;Ljava/util/Map;)V");
	}
}
