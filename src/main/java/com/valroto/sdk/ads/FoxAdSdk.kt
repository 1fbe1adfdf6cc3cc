package com.valroto.sdk.ads

import android.content.Context
import com.valroto.sdk.ads.config.Config
import com.valroto.sdk.ads.data.repository.FoxAdRepository
import com.valroto.sdk.ads.di.AdSdkKoinContext
import com.valroto.sdk.ads.di.adSdkModule
import com.valroto.sdk.ads.di.dataModule
import com.valroto.sdk.ads.di.domainModule
import com.valroto.sdk.ads.domain.GetAdTypeUseCase
import com.valroto.sdk.ads.plugin.FoxInterstitialAdListener
import org.koin.dsl.koinApplication

/**
 * The SDK's entry point. First use builds the SDK's own Koin application (kept apart from the
 * global one); every call goes to the one FoxAdSdkInternal it holds.
 */
object FoxAdSdk {

    init {
        AdSdkKoinContext.app = koinApplication {
            modules(dataModule, domainModule, adSdkModule)
        }
    }

    private val sdk: FoxAdSdkInternal
        get() = AdSdkKoinContext.app.koin.get()

    val config: Config?
        get() = sdk.config

    /**
     * Settings for the ad plugins (Prebid account, Amazon key, test modes); set them before
     * initialise, which registers the plugins.
     */
    fun setPluginSettings(settings: HashMap<String, out Any>) {
        AdSupportCoreConfig.settings.putAll(settings)
    }

    /**
     * Starts from the bundled raw JSON config only.
     */
    fun initialise(context: Context, rawConfigRes: Int) {
        sdk.initialise(context, rawConfigRes, "") {}
    }

    /**
     * Starts from the config at updateUrl, or the bundled raw JSON when none comes.
     */
    fun initialise(context: Context, rawConfigRes: Int, updateUrl: String, callback: (Boolean) -> Unit) {
        sdk.initialise(context, rawConfigRes, updateUrl, callback)
    }

    fun canDisplay(names: Array<String>): Boolean = sdk.canDisplay(names)

    fun addListener(listener: FoxInterstitialAdListener) = sdk.addListener(listener)

    fun removeListener(listener: FoxInterstitialAdListener) = sdk.removeListener(listener)

    fun prefetchAd(name: String) = sdk.prefetchAd(name)

    /**
     * For an ad shown without the SDK's own show: drops it from the unit's cache, where a shown ad
     * cannot be shown again, and quietly prefetches the next one, as the SDK does after its own
     * show; the next prefetchAd then hands that one to the listeners.
     */
    fun removeAndFetchNewAd(name: String) {
        val koin = AdSdkKoinContext.app.koin
        koin.get<FoxAdRepository>().removeAndFetchNewAd(koin.get<GetAdTypeUseCase>().fromServiceName(name))
    }
}
