/*
 * Connects the Prebid Mobile SDK to the DFP ad plugin system. initialise starts Prebid with the
 * stored account ID and geo-sharing flag, then pushes each non-empty targeting value from Config
 * into TargetingParams. resizeAdIfNeeded asks Prebid to find the creative size in a loaded
 * AdManagerAdView and, on success, sets the view's sizes from the ad type.
 */
package com.valroto.sdk.ads.support.dfp.prebid

import android.content.Context
import androidx.annotation.Keep
import com.valroto.sdk.ads.AdSupportCoreConfig
import com.valroto.sdk.ads.support.dfp.DfpAdPlugin
import com.google.android.gms.ads.admanager.AdManagerAdView
import org.prebid.mobile.PrebidMobile
import org.prebid.mobile.TargetingParams
import org.prebid.mobile.addendum.AdViewUtils
import org.prebid.mobile.addendum.PbFindSizeError
import org.prebid.mobile.api.exceptions.InitError
import org.prebid.mobile.rendering.listeners.SdkInitializationListener

class PrebidDfpPlugin(
    private val config: Config,
    override val dataSource: DfpAdPlugin.AdRequestDataSource = PrebidAdRequestDataSource(),
    private val adSupportCore: AdSupportCoreConfig = AdSupportCoreConfig
) : DfpAdPlugin.DfpProviderPlugin {
    companion object {
        /**
         * The account ID is read from core settings at creation time, so it must already be stored
         * before this factory runs.
         */
        @Keep
        @JvmStatic
        fun create(
            domainTargetingParam: String? = "",
            storeUrlTargetingParam: String? = null,
            omidPartnerName: String? = "",
            omidPartnerVersion: String? = ""
        ): PrebidDfpPlugin {
            val config = Config(
                AdSupportCoreConfig.settingsGetString("com.prebid.accountID"),
                domainTargetingParam,
                storeUrlTargetingParam,
                omidPartnerName,
                omidPartnerVersion
            )
            return PrebidDfpPlugin(config)
        }
    }

    override val name = "Prebid"
    /**
     * The map is keyed by the plugin name, so it holds one entry: "Prebid" mapped to the version
     * string.
     */
    override val versionData = hashMapOf(
        name to "2.0.7"
    )

    /**
     * This is read from the core config on each access, so initialise uses whatever value is
     * current at that moment.
     */
    private val useGeoTargeting: Boolean
        get() = adSupportCore.useGeoTargeting

    override fun initialise(context: Context) {
        initialisePrebid(context)

        // Null and empty strings are both skipped, so the defaults of "" and null set nothing.
        if (!config.domainTargetingParam.isNullOrEmpty()) {
            TargetingParams.setDomain(config.domainTargetingParam)
        }

        if (!config.storeUrlTargetingParam.isNullOrEmpty())
            TargetingParams.setStoreUrl(config.storeUrlTargetingParam)

        if (!config.omidPartnerName.isNullOrEmpty())
            TargetingParams.setOmidPartnerName(config.omidPartnerName)

        if (!config.omidPartnerVersion.isNullOrEmpty())
            TargetingParams.setOmidPartnerVersion(config.omidPartnerVersion)
    }

    private fun initialisePrebid(context: Context) {
        // The listener below only logs, so targeting setup carries on even when SDK initialisation
        // fails.
        PrebidMobile.initializeSdk(context, callback)

        @Suppress("DEPRECATION")
        PrebidMobile.checkGoogleMobileAdsCompatibility("21.4.0")
        PrebidMobile.setPrebidServerAccountId(config.accountID)
        PrebidMobile.setShareGeoLocation(useGeoTargeting)
    }

    private val callback = object : SdkInitializationListener {
        override fun onSdkInit() {
            adSupportCore.logger?.d("PrebidDfpProviderService", "Prebid initialised")
        }

        override fun onSdkFailedToInit(error: InitError?) {
            adSupportCore.logger?.d("PrebidDfpProviderService", "Failed to initialise ${error?.error}")
        }
    }

    override fun resizeAdIfNeeded(view: AdManagerAdView, adType: DfpAdPlugin.DfpAdType) {
        AdViewUtils.findPrebidCreativeSize(
            view,
            object : AdViewUtils.PbFindSizeListener {
                // The measured width and height are ignored; success reapplies every size that
                // adType converts to.
                override fun success(width: Int, height: Int) {
                    view.setAdSizes(*adType.toAdSize(view.context.applicationContext).toTypedArray())
                }

                // On failure the view's sizes stay unchanged; the error is reported and also
                // logged.
                override fun failure(error: PbFindSizeError) {
                    adSupportCore.reporting?.report("Prebid find creative size error : $error")
                    adSupportCore.logger?.e("PrebidDfpProviderService", error.toString())
                }
            }
        )
    }

    data class Config(
        val accountID: String,
        val domainTargetingParam: String? = "",
        val storeUrlTargetingParam: String? = null,
        val omidPartnerName: String? = "",
        val omidPartnerVersion: String? = ""
    )
}
