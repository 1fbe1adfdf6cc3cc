/*
 * Initialises the DFP core dependency container from the constructor's context. Plugin
 * registration and initialisation are forwarded to use cases that are fetched lazily from
 * top-level getters. It also declares the public types callers work with: DfpAdType, which
 * describes one ad request, a LoadAdException wrapper for LoadAdError, and the provider plugin and
 * request data source interfaces.
 */
package com.valroto.sdk.ads.support.dfp

import android.content.Context
import android.os.Bundle
import com.valroto.sdk.ads.plugin.AdDisplayType
import com.valroto.sdk.ads.plugin.AdServiceResult
import com.valroto.sdk.ads.plugin.AdType
import com.valroto.sdk.ads.plugin.LoadAdError
import com.valroto.sdk.ads.support.dfp.core.data.DfpAdTypeOperations
import com.valroto.sdk.ads.support.dfp.core.di.DfpCoreDi
import com.valroto.sdk.ads.support.dfp.core.domain.AddPluginUseCase
import com.valroto.sdk.ads.support.dfp.core.domain.InitialisePluginUseCase
import com.valroto.sdk.util.exception.LoadAdException
import com.valroto.sdk.util.logger.Logger
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.admanager.AdManagerAdView
import kotlinx.coroutines.Deferred

class DfpAdPlugin(context: Context) {
    /**
     * Resolved on first access rather than at construction, so the getter runs only after the init
     * block has called DfpCoreDi.init.
     */
    private val addPluginUseCase: AddPluginUseCase by lazy {
        getAddPluginUseCase()
    }

    private val initialisePluginUseCase: InitialisePluginUseCase by lazy {
        getInitialisePluginUseCase()
    }

    private val clearPluginsUseCase by lazy {
        getClearPluginsUseCase()
    }

    init {
        DfpCoreDi.init(context)
    }

    fun addPlugin(plugin: DfpProviderPlugin) {
        addPluginUseCase.execute(plugin)
    }

    fun initialisePlugins() {
        initialisePluginUseCase.execute()
    }

    /****************** Publicly exposed interfaces and data classes ******************/
    data class DfpAdType(
        val adHeight: Int = 0,
        val adWidth: Int = 0,
        private val adSize: String? = "",
        override val autoRefreshInterval: Double? = null,
        val validAdSizes: List<String> = emptyList(),
        override val adUnit: String,
        val customParams: Map<String, String> = mapOf(),
        val testIdList: List<String> = emptyList(),
        val additionalProviders: List<DfpProvider> = emptyList(),
        val contentUrl: String? = null,
        val campaignId: String? = null,
        val grapeshot: String? = null,
        override val adDisplayType: AdDisplayType
    ) : AdType {
        /**
         * Declared in the body, so it stays out of equals, hashCode and toString; each copy()
         * builds a fresh one bound to the new instance.
         */
        private val internalOperations = DfpAdTypeOperations(this)

        /**
         * Not a constructor parameter, so copy() cannot change it.
         */
        override val adTypeName = "DFP"

        override fun logAdData(tag: String, logger: Logger) {
            internalOperations.logAdData(tag, logger)
        }

        /**
         * The operations object built from this instance does the conversion, and the context is
         * passed through unchanged.
         */
        fun toAdSize(context: Context): List<AdSize> {
            return internalOperations.toAdSize(context)
        }
    }

    /**
     * Wraps a LoadAdError as a LoadAdException; data-class equality makes wrappers of equal errors
     * compare equal.
     */
    data class DfpLoadAdException(private val loadAdError: LoadAdError) : LoadAdException()

    interface DfpProvider {
        val serviceName: String
    }
    /**
     * Contract for an extra ad source, which names itself, supplies an AdRequestDataSource and
     * version data, and is set up through initialise.
     */
    interface DfpProviderPlugin {
        val name: String
        val dataSource: AdRequestDataSource
        val versionData: Map<String, String>

        fun initialise(context: Context)

        /**
         * Resizes the AdManagerAdView if the plugin needs it. Does nothing by default.
         * @param view the AdManagerAdView that the plugin is responsible for filling
         */
        fun resizeAdIfNeeded(view: AdManagerAdView, adType: DfpAdType) {}
    }

    interface AdRequestDataSource {
        val name: String
        /**
         * Suspends, then returns a Deferred Bundle rather than the Bundle itself, so callers must
         * await it.
         */
        suspend fun executeAsync(request: AdRequest, adType: AdType): Deferred<Bundle>
        fun getAdapterRequestData(adType: AdType): Pair<String, Map<String, String>>
    }
}
