/*
 * Facade for the ad SDK: it loads a Config, publishes shared services and hands every ad, rule and
 * listener call to a use case fetched lazily from the SDK's Koin container. The overloads that
 * take an update URL go through checkForUpdates, which registers the Android context with Koin
 * and, for a non-empty URL, asks for a remote config. The private initialise then takes the remote
 * config or the local fallback, saves it, binds the Application once, starts a new session id and
 * applies the config through updateConfig. Rule, listener, prefetch and show calls pass straight
 * through, and the name-based overloads first resolve an AdType.
 */
package com.valroto.sdk.ads

import android.app.Activity
import android.app.Application
import android.content.Context
import com.valroto.sdk.ads.config.Config
import com.valroto.sdk.ads.config.DisplayRule
import com.valroto.sdk.ads.data.repository.datasource.UnableToLoadConfigException
import com.valroto.sdk.ads.di.AdSdkKoinContext
import com.valroto.sdk.ads.domain.AddListenerUseCase
import com.valroto.sdk.ads.domain.AddRuleUseCase
import com.valroto.sdk.ads.domain.CanShowAdUseCase
import com.valroto.sdk.ads.domain.ClearDisplayRulesUseCase
import com.valroto.sdk.ads.domain.EnableAppOpenAdUseCase
import com.valroto.sdk.ads.domain.FullAdLoadUseCase
import com.valroto.sdk.ads.domain.GetAdTypeUseCase
import com.valroto.sdk.ads.domain.GetConfigurationUseCase
import com.valroto.sdk.ads.domain.IncrementLaunchCounterUseCase
import com.valroto.sdk.ads.domain.InitialiseServicesUseCase
import com.valroto.sdk.ads.domain.PrefetchAdUseCase
import com.valroto.sdk.ads.domain.RemoveListenerUseCase
import com.valroto.sdk.ads.domain.RemoveRuleUseCase
import com.valroto.sdk.ads.domain.ResetLaunchCounterUseCase
import com.valroto.sdk.ads.domain.UpdateAdLaunchedUseCase
import com.valroto.sdk.ads.plugin.AdType
import com.valroto.sdk.ads.plugin.FoxAppOpenAdListener
import com.valroto.sdk.ads.plugin.FoxInterstitialAdListener
import com.valroto.sdk.ads.plugin.FoxRewardedAdListener
import com.valroto.sdk.pyxis.Pyxis
import com.valroto.sdk.util.calendar.DateTime
import com.valroto.sdk.util.logger.Logger
import com.valroto.sdk.util.reporting.Reporting
import org.koin.android.ext.koin.androidContext
import java.util.concurrent.TimeUnit

class FoxAdSdkInternal {

    /**
     * Each dependency is resolved from AdSdkKoinContext on first use rather than at construction,
     * so creating this object needs no ready container, but the first call that touches a
     * dependency does.
     */
    private val logger by lazy { AdSdkKoinContext.app.koin.get<Logger>() }
    private val reporting by lazy { AdSdkKoinContext.app.koin.get<Reporting>() }
    private val prefetchAdUseCase by lazy { AdSdkKoinContext.app.koin.get<PrefetchAdUseCase>() }
    private val fullAdLoadAdUseCase by lazy { AdSdkKoinContext.app.koin.get<FullAdLoadUseCase>() }
    private val addListenerUseCase by lazy { AdSdkKoinContext.app.koin.get<AddListenerUseCase>() }
    private val removeListenerUseCase by lazy { AdSdkKoinContext.app.koin.get<RemoveListenerUseCase>() }
    private val clearDisplayRulesUseCase by lazy { AdSdkKoinContext.app.koin.get<ClearDisplayRulesUseCase>() }
    private val addRuleUseCase by lazy { AdSdkKoinContext.app.koin.get<AddRuleUseCase>() }
    private val removeRuleUseCase by lazy { AdSdkKoinContext.app.koin.get<RemoveRuleUseCase>() }
    private val updateAdLaunchedUseCase by lazy { AdSdkKoinContext.app.koin.get<UpdateAdLaunchedUseCase>() }
    private val canShowAdUseCase by lazy { AdSdkKoinContext.app.koin.get<CanShowAdUseCase>() }
    private val incrementLaunchCounterUseCase by lazy { AdSdkKoinContext.app.koin.get<IncrementLaunchCounterUseCase>() }
    private val resetLaunchCounter by lazy { AdSdkKoinContext.app.koin.get<ResetLaunchCounterUseCase>() }
    private val pyxis by lazy { AdSdkKoinContext.app.koin.get<Pyxis>() }
    private val enableAppOpenAdUseCase by lazy { AdSdkKoinContext.app.koin.get<EnableAppOpenAdUseCase>() }
    private val initialiseServicesUseCase by lazy { AdSdkKoinContext.app.koin.get<InitialiseServicesUseCase>() }
    private val getConfigurationUseCase by lazy { AdSdkKoinContext.app.koin.get<GetConfigurationUseCase>() }
    private val saveConfigurationUseCase by lazy { AdSdkKoinContext.app.koin.get<SaveConfigurationUseCase>() }
    private val getAdTypeUseCase by lazy { AdSdkKoinContext.app.koin.get<GetAdTypeUseCase>() }

    private companion object {
        private const val LOG_SECTION = "FoxAdSdk"
    }

    /**
     * Set only by updateConfig, so it stays null until the first successful initialise or
     * updateConfig.
     */
    var config: Config? = null
        private set

    /**
     * Empty before the first initialise; each initialise replaces it with the current time in
     * milliseconds as text.
     */
    private var _sessionId: String = ""

    /**
     * Set once, on the first initialise, to the Application derived from the given context.
     */
    var application: Application? = null
        private set

    val sessionId: String
        get() = _sessionId

    /**
     * Holds the URL from the last checkForUpdates call, even when that URL is empty.
     */
    var updateUrl: String = ""
        private set

    /**
     * Thirty seconds expressed in milliseconds, so 30000 by default; callers can read and change
     * it.
     */
    var minimumImpressionTime: Long = TimeUnit.SECONDS.toMillis(30)

    /**
     * A remote config from checkForUpdates takes priority; otherwise the JSON string is parsed.
     * Any exception, including the one for a null config, surfaces wherever checkForUpdates
     * invokes its callback.
     */
    fun initialise(context: Context, jsonConfig: String, updateUrl: String) {
        checkForUpdates(context, updateUrl) { config ->
            this.initialise(context, config ?: getConfigurationUseCase.getFromJson(jsonConfig))
        }
    }

    fun initialise(
        context: Context,
        rawConfigRes: Int,
        updateUrl: String,
        callback: (Boolean) -> Unit,
    ) {
        // Only UnableToLoadConfigException becomes callback(false). Other exceptions, such as
        // UnsupportedOperationException for a null config, propagate and leave the callback
        // uncalled.
        checkForUpdates(context, updateUrl) { config ->
            try {
                this.initialise(context, config ?: getConfigurationUseCase.getFromRaw(rawConfigRes))
                callback(true)
            } catch (e: UnableToLoadConfigException) {
                logger.e(LOG_SECTION, e.localizedMessage ?: "Unable to load config file.")
                callback(false)
            }
        }
    }

    fun initialise(
        context: Context,
        config: Config,
        updateUrl: String,
    ) {
        // The passed config is the fallback, used only when no remote config arrives.
        checkForUpdates(context, updateUrl) {
            this.initialise(context, it ?: config)
        }
    }

    fun initialise(context: Context) {
        // This resolves to the private initialise directly and skips checkForUpdates, so updateUrl
        // keeps its old value and Koin's Android context is not registered here.
        initialise(context, Config.EMPTY)
    }

    fun updateConfig(json: String) {
        updateConfig(getConfigurationUseCase.getFromJson(json))
    }

    /**
     * Applies a config in a fixed order: store it, initialise reporting and share it with Pyxis,
     * attach the logger to Pyxis, initialise Pyxis from its settings, add each display rule, then
     * initialise the ad services. A null config throws UnsupportedOperationException. A config
     * without pyxisConfig or rules skips those steps.
     */
    fun updateConfig(config: Config?) {
        if (config != null) {
            this.config = config
            reporting.initialise()
            pyxis.reporting = reporting

            // The logger goes to Pyxis only for an enabled pyxisConfig; a missing or disabled one
            // leaves Pyxis's logger as it was.
            if (config.pyxisConfig?.isEnabled == true) {
                logSdkConfigData(config, logger)
                pyxis.logger = logger
            }

            config.pyxisConfig?.let {
                pyxis.initialise(
                    it.isEnabled,
                    it.origin,
                    it.endpoint,
                    it.sendingBatchSize,
                )
            }

            // Rules are added on every call, on top of any rules already registered.
            config.rules?.map {
                addRule(it)
            }

            // Ad services are initialised last, after the rules and Pyxis are set up.
            initialiseServicesUseCase.execute(config)
        } else {
            throw UnsupportedOperationException("Config is null. Please check the config origin structure.")
        }
    }

    /**
     * Add a new display rule to the SDK.
     *
     * @param rule [DisplayRule] the rule you want to add
     */
    fun addRule(rule: DisplayRule) {
        addRuleUseCase.execute(rule)
    }

    fun updateLastLunchTime(name: String) {
        updateAdLaunchedUseCase.execute(name)
    }

    /**
     * Stops at the first name that cannot be shown; an empty array returns true.
     */
    fun canDisplay(names: Array<String>): Boolean = names.all {
        canShowAdUseCase.execute(it)
    }

    fun incrementLaunchCounter(name: String) {
        incrementLaunchCounterUseCase.execute(name)
    }

    fun resetLaunchCounter(name: String) {
        resetLaunchCounter.execute(name)
    }

    /**
     * Remove a rule from the SDK
     *
     * @param name [String] that references the rule you want to remove
     */
    fun removeRule(name: String) {
        removeRuleUseCase.execute(name)
    }

    /**
     * Remove all rules
     */
    fun clearRules() {
        clearDisplayRulesUseCase.execute()
    }

    /**
     * Add an interstitial ad listener to the SDK
     *
     * @param listener [FoxInterstitialAdListener] that you want to add
     */
    fun addListener(listener: FoxInterstitialAdListener) {
        addListenerUseCase.execute(listener)
    }

    /**
     * Add an rewarded ad listener to the SDK
     *
     * @param listener [FoxRewardedAdListener] that you want to add
     */
    fun addListener(listener: FoxRewardedAdListener) {
        addListenerUseCase.execute(listener)
    }

    /**
     * Add an app open ad listener to the SDK
     *
     * @param listener [FoxAppOpenAdListener] that you want to add
     */
    fun addListener(listener: FoxAppOpenAdListener) {
        addListenerUseCase.execute(listener)
    }

    /**
     * Remove a previously added interstitial ad listener
     *
     * @param listener [FoxInterstitialAdListener] that you want to remove
     */
    fun removeListener(listener: FoxInterstitialAdListener) {
        removeListenerUseCase.execute(listener)
    }

    /**
     * Remove a previously added rewarded ad listener
     *
     * @param listener [FoxRewardedAdListener] that you want to remove
     */
    fun removeListener(listener: FoxRewardedAdListener) {
        removeListenerUseCase.execute(listener)
    }

    /**
     * Remove a previously added app open ad listener
     *
     * @param listener [FoxAppOpenAdListener] that you want to remove
     */
    fun removeListener(listener: FoxAppOpenAdListener) {
        removeListenerUseCase.execute(listener)
    }

    /**
     * Prefetch an ad for the desired ad type.
     *
     * @param adType [AdType] for the ad you want to prefetch.
     */
    fun prefetchAd(adType: AdType) {
        prefetchAdUseCase.execute(adType)
    }

    /**
     * Like the other name-based overloads, this maps a service name to an AdType and then makes
     * the same call as its AdType counterpart.
     */
    fun prefetchAd(name: String) {
        val adType = getAdTypeUseCase.fromServiceName(name)
        prefetchAdUseCase.execute(adType)
    }

    /**
     * Trigger this function when you want to show an interstitial ad and pass the activity
     *
     * @param activity [Activity] where the ad is being launched from
     */
    fun showInterstitial(adType: AdType, activity: Activity) {
        fullAdLoadAdUseCase.showInterstitial(adType, activity)
    }

    fun showInterstitial(name: String, activity: Activity) {
        val adType = getAdTypeUseCase.fromServiceName(name)
        fullAdLoadAdUseCase.showInterstitial(adType, activity)
    }

    /**
     * Show a rewarded ad of the given type.
     *
     * @param activity [Activity] where the ad is being launched from
     */
    fun showRewarded(adType: AdType, activity: Activity) {
        fullAdLoadAdUseCase.showRewarded(adType, activity)
    }

    fun showRewarded(name: String, activity: Activity) {
        val adType = getAdTypeUseCase.fromServiceName(name)
        fullAdLoadAdUseCase.showRewarded(adType, activity)
    }

    /**
     * Show an app open ad of the given type.
     */
    fun showAppOpenAd(adType: AdType) {
        fullAdLoadAdUseCase.showAppOpenAd(adType)
    }

    fun showAppOpenAd(name: String) {
        val adType = getAdTypeUseCase.fromServiceName(name)
        fullAdLoadAdUseCase.showAppOpenAd(adType)
    }

    private fun logSdkConfigData(config: Config, logger: Logger) {
        // Logs only a fixed header line, not the contents of the config.
        logger.alert(
            LOG_SECTION,
            mutableListOf(
                "Initialise SDK Data",
            ),
        )
    }

    /**
     * Runs before any config is loaded. It records updateUrl and registers the context with the
     * Koin application, so later lazy lookups can use it. An empty URL calls back at once with
     * null, which selects the local config. Otherwise the callback runs when getFromUrl delivers
     * its result, which may be null.
     */
    private fun checkForUpdates(
        context: Context,
        updateUrl: String,
        callback: (config: Config?) -> Unit,
    ) {
        this.updateUrl = updateUrl
        AdSdkKoinContext.app.androidContext(context)

        if (updateUrl.isEmpty()) {
            callback(null)
            return
        }

        getConfigurationUseCase.getFromUrl(updateUrl) {
            callback(it)
        }
    }

    /**
     * Fails fast on a null config, logging the error before throwing
     * UnsupportedOperationException.
     */
    private fun initialise(context: Context, config: Config?) {
        if (config == null) {
            logger.e(LOG_SECTION, "Could not initialise SDK. Config is null.")

            throw UnsupportedOperationException("Could not initialise SDK. Config is null.")
        }

        // Publishes this instance's logger and reporting to the shared global config, so other SDK
        // code reads the same objects.
        AdSupportCoreConfig.apply {
            this.logger = this@FoxAdSdkInternal.logger
            this.reporting = this@FoxAdSdkInternal.reporting
        }

        saveConfigurationUseCase.saveConfig(config)

        // Binding happens only on the first initialise; later calls keep the first Application and
        // do not enable app-open ads again.
        if (application == null) {
            val application = if (context is Application) {
                context
            } else {
                // A non-Application context is replaced by its application context, and the cast
                // throws ClassCastException if that is not an Application.
                context.applicationContext as Application
            }

            pyxis.context = application
            this.application = application
            enableAppOpenAdUseCase.execute(application)
        }

        // Each initialise starts a new session, so repeated calls give distinct ids as long as the
        // clock has moved between them.
        _sessionId = DateTime().currentTimeInMillis.toString()

        updateConfig(config)
    }
}
