/*
 * Adapts the Google Mobile Ads banner view to the SDKProvider lifecycle. createAdView builds an
 * AdView with a unit id, the banner size and a listener, and loadAdView sends it a targeting
 * request built from TorrozaAdManager's static getters. cancel, destroy, pause and resume act on
 * the same view. The adView field is the state these methods share, and each skips its work while
 * it is null, so createAdView has to run before the others do anything. Google method calls,
 * constructors and the BANNER lookup go through static wrappers that log, check
 * DexBridge.isSDKEnabled and time the call.
 */
package com.torroza.android.sdks;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.torroza.android.DeviceLocation;
import com.torroza.android.TorrozaAdManager;
import com.torroza.android.internal.TorrozaLog;
import com.torroza.android.sdkmanager.SDKProvider;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import java.util.Date;
import java.util.GregorianCalendar;

public final class GoogleProvider extends SDKProvider {
  public static final String TAG = "GoogleProvider";
  /**
   * Set only by createAdView and never cleared, so after destroy the old view is still returned by
   * getAdView and still passed to pause and resume.
   */
  AdView adView;

  public GoogleProvider(Context appCtx, Handler handler) {
    super(appCtx, handler);
    TorrozaLog.d(TAG, "entering constructor");
    // Marks the inherited initialization flag at construction, because this provider has no
    // separate start-up step before it can create views.
    isSdkInitialized = true;
  }

  /**
   * The width and height arguments are not used; every view gets the fixed BANNER size. A new
   * AdView replaces any earlier one in adView without destroying it.
   */
  @Override
  protected View createAdView(int width, int height, String adId) {
    adView = new AdView(context);
    // The unit id is applied before the size and listener, and all three are set before the view
    // is returned. loadAdView can therefore load immediately on the returned view.
    safedk_AdView_setAdUnitId_2726da161410df04918f7897ba47dfb9(adView, adId);
    safedk_AdView_setAdSize_ac6b2c34801dc4f4b0a202ee50cdf98c(adView,
        safedk_getSField_AdSize_BANNER_fe70baacd7a9866a3214e552896b407e());
    // Installs the listener that relays load results to this provider. cancel later replaces it
    // with null.
    safedk_AdView_setAdListener_a438c40ab60420c2b347b47adf8edb3c(adView,
        safedk_GoogleProvider$1_init_6ac78a48260c4129221c5953545baa81(this));
    return adView;
  }


  @Override
  protected void loadAdView() {
    // Guards against loading before createAdView, which would otherwise hand a null view to the
    // load wrapper.
    if (adView == null) return;
    // A fresh request is built on every load, so changes to TorrozaAdManager's targeting values
    // take effect on the next load.
    AdRequest adRequest = buildAdRequest();
    safedk_AdView_loadAd_24836f84fae859f78c9e17d8327adfbe(adView, adRequest);
  }

  @Override
  protected View getAdView() {
    return adView;
  }

  @Override
  protected void cancel() {
    TorrozaLog.d(TAG, "cancel");
    if (adView != null) {
      // Detaching the listener, rather than destroying the view, stops later load results from
      // reaching the provider listener while the view itself stays usable.
      safedk_AdView_setAdListener_a438c40ab60420c2b347b47adf8edb3c(adView, null);
    }
  }

  /**
   * Destroys the view but keeps the reference, so a later resume would still target the destroyed
   * view.
   */
  @Override
  protected void destroy() {
    if (adView != null) {
      safedk_AdView_destroy_65f9b60d0300d516a211b73f981ce123(adView);
    }
  }

  @Override
  protected void pause() {
    if (adView != null) {
      safedk_AdView_pause_840c815929f053eacd9a005cc721e63e(adView);
    }
  }

  @Override
  protected void resume() {
    if (adView != null) {
      safedk_AdView_resume_3236b835a698b01372d3df27c3fde3cf(adView);
    }
  }

  /**
   * Each targeting value is added only when TorrozaAdManager has one set. Unset values leave the
   * builder's defaults untouched.
   */
  private AdRequest buildAdRequest() {
    // When the SDK is disabled this is null. Each later wrapper checks the same flag before
    // touching the builder, so it returns early instead of dereferencing the null.
    AdRequest.Builder builder = safedk_AdRequest$Builder_init_39e01fc996dff7690b1f72596c583184();

    GregorianCalendar birthday = TorrozaAdManager.getBirthday();
    if (birthday != null) {
      // The builder takes a Date, so the calendar is reduced to its instant with getTime; time
      // zone and other calendar fields are not passed on.
      safedk_AdRequest$Builder_setBirthday_5ce39a7c60d3fb320f8ab5d3ae5be4d3(builder, birthday.getTime());
    }

    com.torroza.android.TorrozaAdManager.Gender gender = TorrozaAdManager.getGender();
    if (gender != null) {
      // The three known values map onto the Google gender constants, with Other sent as
      // GENDER_UNKNOWN. Any other constant falls to default and leaves gender unset.
      switch (gender) {
        case Male:
          safedk_AdRequest$Builder_setGender_36e178a9df6377bae05df7cd7707c17f(builder, AdRequest.GENDER_MALE);
          break;
        case Female:
          safedk_AdRequest$Builder_setGender_36e178a9df6377bae05df7cd7707c17f(builder, AdRequest.GENDER_FEMALE);
          break;
        case Other:
          safedk_AdRequest$Builder_setGender_36e178a9df6377bae05df7cd7707c17f(builder, AdRequest.GENDER_UNKNOWN);
          break;
        default:
          break;
      }
    }

    DeviceLocation location = TorrozaAdManager.getLocationAwareness();
    if (location != null) {
      // The request receives the Location that DeviceLocation wraps, and only when an awareness
      // object is configured.
      safedk_AdRequest$Builder_setLocation_f942caad7dcc5b0361e6d4983fd35f82(builder, location.getLocation());
    }

    String keywords = TorrozaAdManager.getKeywords();
    if (!TextUtils.isEmpty(keywords)) {
      // Split on bare commas with no trimming. For example, "sports, news," gives "sports" and "
      // news" with its leading space, and the trailing empty entry is dropped by String.split. A
      // doubled comma still yields an empty keyword in the middle.
      String[] kws = keywords.split(",");
      for(String s: kws){
        safedk_AdRequest$Builder_addKeyword_3179e8ca0eaa9d59edf3c223db6812cb(builder, s);
      }
    }

    // Unlike the other values, this flag is sent on every request, both true and false.
    safedk_AdRequest$Builder_tagForChildDirectedTreatment_a43c8ae65d40cd26530f6966e7356e02(builder,
        TorrozaAdManager.isCoppaEnabled());

    // Returns null instead of a request when the SDK is disabled. loadAd's wrapper then returns
    // before using it.
    return safedk_AdRequest$Builder_build_11fc242c8d745965dc8e562c52f60c87(builder);
  }

  // SafeDK wrappers: each call is skipped when the Google ads SDK is disabled, and timed otherwise.

  public static AdRequest.Builder safedk_AdRequest$Builder_addKeyword_3179e8ca0eaa9d59edf3c223db6812cb(AdRequest.Builder builder,
      String keyword) {
    // Logs the full method signature, which is also the key used to pair the start and stop
    // measurements below.
    Logger.d("GoogleMobileAdsAdMob|SafeDK: Call> Lcom/google/android/gms/ads/AdRequest$Builder;->addKeyword(Ljava/lang/String;)Lcom/google/android/gms/ads/AdRequest$Builder;");
    if (!DexBridge.isSDKEnabled("com.google.ads")) {
      // Returns null instead of the builder, which callers here ignore because they keep their own
      // builder reference.
      return null;
    }
    // startMeasure receives the SDK key and the signature, while stopMeasure receives only the
    // signature. The two strings must match for a measurement to close.
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("com.google.ads",
        "Lcom/google/android/gms/ads/AdRequest$Builder;->addKeyword(Ljava/lang/String;)Lcom/google/android/gms/ads/AdRequest$Builder;");
    AdRequest.Builder result = builder.addKeyword(keyword);
    instance.stopMeasure("Lcom/google/android/gms/ads/AdRequest$Builder;->addKeyword(Ljava/lang/String;)Lcom/google/android/gms/ads/AdRequest$Builder;");
    return result;
  }

  /**
   * Same pattern as the other wrappers; only builder.build() falls inside the timed span.
   */
  public static AdRequest safedk_AdRequest$Builder_build_11fc242c8d745965dc8e562c52f60c87(AdRequest.Builder builder) {
    Logger.d("GoogleMobileAdsAdMob|SafeDK: Call> Lcom/google/android/gms/ads/AdRequest$Builder;->build()Lcom/google/android/gms/ads/AdRequest;");
    if (!DexBridge.isSDKEnabled("com.google.ads")) {
      return null;
    }
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("com.google.ads",
        "Lcom/google/android/gms/ads/AdRequest$Builder;->build()Lcom/google/android/gms/ads/AdRequest;");
    AdRequest request = builder.build();
    instance.stopMeasure("Lcom/google/android/gms/ads/AdRequest$Builder;->build()Lcom/google/android/gms/ads/AdRequest;");
    return request;
  }

  public static AdRequest.Builder safedk_AdRequest$Builder_init_39e01fc996dff7690b1f72596c583184() {
    Logger.d("GoogleMobileAdsAdMob|SafeDK: Call> Lcom/google/android/gms/ads/AdRequest$Builder;-><init>()V");
    if (!DexBridge.isSDKEnabled("com.google.ads")) {
      return null;
    }
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("com.google.ads", "Lcom/google/android/gms/ads/AdRequest$Builder;-><init>()V");
    // The disabled check comes first, so no Google class is instantiated when the SDK is off.
    AdRequest.Builder builder = new AdRequest.Builder();
    instance.stopMeasure("Lcom/google/android/gms/ads/AdRequest$Builder;-><init>()V");
    return builder;
  }

  /**
   * The returned builder is discarded by buildAdRequest, which relies on the builder being changed
   * in place.
   */
  public static AdRequest.Builder safedk_AdRequest$Builder_setBirthday_5ce39a7c60d3fb320f8ab5d3ae5be4d3(AdRequest.Builder builder,
      Date birthday) {
    Logger.d("GoogleMobileAdsAdMob|SafeDK: Call> Lcom/google/android/gms/ads/AdRequest$Builder;->setBirthday(Ljava/util/Date;)Lcom/google/android/gms/ads/AdRequest$Builder;");
    if (!DexBridge.isSDKEnabled("com.google.ads")) {
      return null;
    }
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("com.google.ads",
        "Lcom/google/android/gms/ads/AdRequest$Builder;->setBirthday(Ljava/util/Date;)Lcom/google/android/gms/ads/AdRequest$Builder;");
    AdRequest.Builder result = builder.setBirthday(birthday);
    instance.stopMeasure("Lcom/google/android/gms/ads/AdRequest$Builder;->setBirthday(Ljava/util/Date;)Lcom/google/android/gms/ads/AdRequest$Builder;");
    return result;
  }

  /**
   * Receives one of the AdRequest gender constants chosen in buildAdRequest's switch.
   */
  public static AdRequest.Builder safedk_AdRequest$Builder_setGender_36e178a9df6377bae05df7cd7707c17f(AdRequest.Builder builder,
      int gender) {
    Logger.d("GoogleMobileAdsAdMob|SafeDK: Call> Lcom/google/android/gms/ads/AdRequest$Builder;->setGender(I)Lcom/google/android/gms/ads/AdRequest$Builder;");
    if (!DexBridge.isSDKEnabled("com.google.ads")) {
      return null;
    }
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("com.google.ads",
        "Lcom/google/android/gms/ads/AdRequest$Builder;->setGender(I)Lcom/google/android/gms/ads/AdRequest$Builder;");
    AdRequest.Builder result = builder.setGender(gender);
    instance.stopMeasure("Lcom/google/android/gms/ads/AdRequest$Builder;->setGender(I)Lcom/google/android/gms/ads/AdRequest$Builder;");
    return result;
  }

  /**
   * A null Location reaching here is forwarded unchanged to the builder.
   */
  public static AdRequest.Builder safedk_AdRequest$Builder_setLocation_f942caad7dcc5b0361e6d4983fd35f82(AdRequest.Builder builder,
      Location location) {
    Logger.d("GoogleMobileAdsAdMob|SafeDK: Call> Lcom/google/android/gms/ads/AdRequest$Builder;->setLocation(Landroid/location/Location;)Lcom/google/android/gms/ads/AdRequest$Builder;");
    if (!DexBridge.isSDKEnabled("com.google.ads")) {
      return null;
    }
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("com.google.ads",
        "Lcom/google/android/gms/ads/AdRequest$Builder;->setLocation(Landroid/location/Location;)Lcom/google/android/gms/ads/AdRequest$Builder;");
    AdRequest.Builder result = builder.setLocation(location);
    instance.stopMeasure("Lcom/google/android/gms/ads/AdRequest$Builder;->setLocation(Landroid/location/Location;)Lcom/google/android/gms/ads/AdRequest$Builder;");
    return result;
  }

  /**
   * Receives the raw COPPA flag from TorrozaAdManager on every request.
   */
  public static AdRequest.Builder safedk_AdRequest$Builder_tagForChildDirectedTreatment_a43c8ae65d40cd26530f6966e7356e02(AdRequest.Builder builder,
      boolean tagForChildDirected) {
    Logger.d("GoogleMobileAdsAdMob|SafeDK: Call> Lcom/google/android/gms/ads/AdRequest$Builder;->tagForChildDirectedTreatment(Z)Lcom/google/android/gms/ads/AdRequest$Builder;");
    if (!DexBridge.isSDKEnabled("com.google.ads")) {
      return null;
    }
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("com.google.ads",
        "Lcom/google/android/gms/ads/AdRequest$Builder;->tagForChildDirectedTreatment(Z)Lcom/google/android/gms/ads/AdRequest$Builder;");
    AdRequest.Builder result = builder.tagForChildDirectedTreatment(tagForChildDirected);
    instance.stopMeasure("Lcom/google/android/gms/ads/AdRequest$Builder;->tagForChildDirectedTreatment(Z)Lcom/google/android/gms/ads/AdRequest$Builder;");
    return result;
  }

  /**
   * Void wrappers just return when disabled, so lifecycle calls become no-ops with nothing to
   * signal the caller.
   */
  public static void safedk_AdView_destroy_65f9b60d0300d516a211b73f981ce123(AdView view) {
    Logger.d("GoogleMobileAdsAdMob|SafeDK: Call> Lcom/google/android/gms/ads/AdView;->destroy()V");
    if (!DexBridge.isSDKEnabled("com.google.ads")) {
      return;
    }
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("com.google.ads", "Lcom/google/android/gms/ads/AdView;->destroy()V");
    view.destroy();
    instance.stopMeasure("Lcom/google/android/gms/ads/AdView;->destroy()V");
  }

  /**
   * Times the loadAd call itself; the load result arrives later through the listener, outside this
   * measurement.
   */
  public static void safedk_AdView_loadAd_24836f84fae859f78c9e17d8327adfbe(AdView view, AdRequest request) {
    Logger.d("GoogleMobileAdsAdMob|SafeDK: Call> Lcom/google/android/gms/ads/AdView;->loadAd(Lcom/google/android/gms/ads/AdRequest;)V");
    if (!DexBridge.isSDKEnabled("com.google.ads")) {
      return;
    }
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("com.google.ads",
        "Lcom/google/android/gms/ads/AdView;->loadAd(Lcom/google/android/gms/ads/AdRequest;)V");
    view.loadAd(request);
    instance.stopMeasure("Lcom/google/android/gms/ads/AdView;->loadAd(Lcom/google/android/gms/ads/AdRequest;)V");
  }

  /**
   * Called from pause() only after its null check, so view is non-null here.
   */
  public static void safedk_AdView_pause_840c815929f053eacd9a005cc721e63e(AdView view) {
    Logger.d("GoogleMobileAdsAdMob|SafeDK: Call> Lcom/google/android/gms/ads/AdView;->pause()V");
    if (!DexBridge.isSDKEnabled("com.google.ads")) {
      return;
    }
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("com.google.ads", "Lcom/google/android/gms/ads/AdView;->pause()V");
    view.pause();
    instance.stopMeasure("Lcom/google/android/gms/ads/AdView;->pause()V");
  }

  /**
   * Mirrors the pause wrapper for resume.
   */
  public static void safedk_AdView_resume_3236b835a698b01372d3df27c3fde3cf(AdView view) {
    Logger.d("GoogleMobileAdsAdMob|SafeDK: Call> Lcom/google/android/gms/ads/AdView;->resume()V");
    if (!DexBridge.isSDKEnabled("com.google.ads")) {
      return;
    }
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("com.google.ads", "Lcom/google/android/gms/ads/AdView;->resume()V");
    view.resume();
    instance.stopMeasure("Lcom/google/android/gms/ads/AdView;->resume()V");
  }

  /**
   * Passing null, as cancel does, goes through the same check and timing as installing a listener.
   */
  public static void safedk_AdView_setAdListener_a438c40ab60420c2b347b47adf8edb3c(AdView view, AdListener adListener) {
    Logger.d("GoogleMobileAdsAdMob|SafeDK: Call> Lcom/google/android/gms/ads/AdView;->setAdListener(Lcom/google/android/gms/ads/AdListener;)V");
    if (!DexBridge.isSDKEnabled("com.google.ads")) {
      return;
    }
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("com.google.ads",
        "Lcom/google/android/gms/ads/AdView;->setAdListener(Lcom/google/android/gms/ads/AdListener;)V");
    view.setAdListener(adListener);
    instance.stopMeasure("Lcom/google/android/gms/ads/AdView;->setAdListener(Lcom/google/android/gms/ads/AdListener;)V");
  }

  /**
   * Called with the BANNER size from the field wrapper below; when disabled that size is null, but
   * this wrapper then returns before using it.
   */
  public static void safedk_AdView_setAdSize_ac6b2c34801dc4f4b0a202ee50cdf98c(AdView view, AdSize size) {
    Logger.d("GoogleMobileAdsAdMob|SafeDK: Call> Lcom/google/android/gms/ads/AdView;->setAdSize(Lcom/google/android/gms/ads/AdSize;)V");
    if (!DexBridge.isSDKEnabled("com.google.ads")) {
      return;
    }
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("com.google.ads",
        "Lcom/google/android/gms/ads/AdView;->setAdSize(Lcom/google/android/gms/ads/AdSize;)V");
    view.setAdSize(size);
    instance.stopMeasure("Lcom/google/android/gms/ads/AdView;->setAdSize(Lcom/google/android/gms/ads/AdSize;)V");
  }

  /**
   * Passes the ad id from createAdView straight to the view without checking it.
   */
  public static void safedk_AdView_setAdUnitId_2726da161410df04918f7897ba47dfb9(AdView view, String adUnitId) {
    Logger.d("GoogleMobileAdsAdMob|SafeDK: Call> Lcom/google/android/gms/ads/AdView;->setAdUnitId(Ljava/lang/String;)V");
    if (!DexBridge.isSDKEnabled("com.google.ads")) {
      return;
    }
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("com.google.ads", "Lcom/google/android/gms/ads/AdView;->setAdUnitId(Ljava/lang/String;)V");
    view.setAdUnitId(adUnitId);
    instance.stopMeasure("Lcom/google/android/gms/ads/AdView;->setAdUnitId(Ljava/lang/String;)V");
  }

  /**
   * Builds the view's listener around the given provider. It returns null when disabled, and
   * setAdListener's wrapper then also returns early. Only the listener's construction is timed,
   * not its later callbacks.
   */
  public static AdListener safedk_GoogleProvider$1_init_6ac78a48260c4129221c5953545baa81(final GoogleProvider provider) {
    Logger.d("GoogleMobileAdsAdMob|SafeDK: Call> Lcom/torroza/android/sdks/GoogleProvider$1;-><init>(Lcom/torroza/android/sdks/GoogleProvider;)V");
    if (!DexBridge.isSDKEnabled("com.google.ads")) {
      return null;
    }
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("com.google.ads",
        "Lcom/torroza/android/sdks/GoogleProvider$1;-><init>(Lcom/torroza/android/sdks/GoogleProvider;)V");
    AdListener adListener = new AdListener() {
      @Override
      public void onAdLoaded() {
        TorrozaLog.d(TAG, "Google Ad is Ready");
        // Each callback posts to the provider's timerHandler instead of calling the listener
        // directly, so the provider listener runs on that handler's thread in posting order.
        provider.timerHandler.post(new Runnable() {
          @Override
          public void run() {
            provider.listener.onAdReceived();
          }
        });
      }

      @Override
      public void onAdFailedToLoad(final int error) {
        TorrozaLog.d("Google Ad failed: ", String.valueOf(error));
        provider.timerHandler.post(new Runnable() {
          @Override
          public void run() {
            // The numeric code is passed on as text only; for example, code 2 reaches the listener
            // as "Error code: 2".
            provider.listener.onAdFailed("Error code: " + error);
          }
        });
      }

      @Override
      public void onAdLeftApplication() {
        TorrozaLog.d(TAG, "Google Ad onAdLeftApplication");
        provider.timerHandler.post(new Runnable() {
          @Override
          public void run() {
            // Relays the user leaving the app after an ad interaction. Other AdListener callbacks
            // are not overridden and are not relayed.
            provider.listener.onAdLeaveApp();
          }
        });
      }
    };
    instance.stopMeasure("Lcom/torroza/android/sdks/GoogleProvider$1;-><init>(Lcom/torroza/android/sdks/GoogleProvider;)V");
    return adListener;
  }

  /**
   * Reads the static BANNER size under the same check and timing as method calls. When disabled it
   * returns null, which setAdSize's wrapper then ignores.
   */
  public static AdSize safedk_getSField_AdSize_BANNER_fe70baacd7a9866a3214e552896b407e() {
    Logger.d("GoogleMobileAdsAdMob|SafeDK: SField> Lcom/google/android/gms/ads/AdSize;->BANNER:Lcom/google/android/gms/ads/AdSize;");
    if (!DexBridge.isSDKEnabled("com.google.ads")) {
      return null;
    }
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("com.google.ads",
        "Lcom/google/android/gms/ads/AdSize;->BANNER:Lcom/google/android/gms/ads/AdSize;");
    AdSize size = AdSize.BANNER;
    instance.stopMeasure("Lcom/google/android/gms/ads/AdSize;->BANNER:Lcom/google/android/gms/ads/AdSize;");
    return size;
  }

}
