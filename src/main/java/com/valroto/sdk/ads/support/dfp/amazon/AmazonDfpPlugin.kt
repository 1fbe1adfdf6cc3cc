/*
 * Connects the Amazon SDK to the DFP plugin layer. create reads the app key, test and GDPR flags
 * from core settings and builds the plugin, which also constructs its data source. initialise
 * configures the AdRegistration singleton: it registers the app key first, then sets MRAID
 * support, geolocation, logging and testing, the Ad Manager network, and, when GDPR applies, the
 * consent status.
 */
package com.valroto.sdk.ads.support.dfp.amazon

import android.content.Context

import androidx.annotation.Keep

import com.amazon.device.ads.AdRegistration
import com.amazon.device.ads.DTBAdNetwork
import com.amazon.device.ads.DTBAdNetworkInfo
import com.amazon.device.ads.MRAIDPolicy
import com.valroto.sdk.ads.AdSupportCoreConfig
import com.valroto.sdk.ads.support.dfp.DfpAdPlugin
import com.valroto.sdk.util.coroutine.SdkCoroutineContexts
import com.google.android.gms.ads.admanager.AdManagerAdView

class AmazonDfpPlugin(
    private val appKey: String,
    private val testMode: Boolean,
    private val isGDPRRequired: Boolean,
    private val gdprAccepted: Boolean,
    context: Context
) : DfpAdPlugin.DfpProviderPlugin {
    override val name = "Amazon"

    companion object {
        @Keep
        @JvmStatic
        fun create(context: Context): AmazonDfpPlugin {
            val appKey = AdSupportCoreConfig.settingsGetString("com.amazon.apiKey")
            val testMode = AdSupportCoreConfig.settingsGetBoolean("com.amazon.testMode")
            val gdprAccepted = AdSupportCoreConfig.settingsGetBoolean("com.amazon.gdprAccepted")
            val gdprRequired = AdSupportCoreConfig.settingsGetBoolean("GDPR_Required")
            return AmazonDfpPlugin(appKey, testMode, gdprRequired, gdprAccepted, context)
        }
    }

    /**
     * The data source gets its own coroutine contexts and the constructor's context.
     */
    override val dataSource = AmazonAdRequestDataSource(SdkCoroutineContexts(), context)
    override val versionData = hashMapOf("Amazon" to "9.5.6")
    /**
     * This is read from core config on each access, so initialise uses whatever value is current
     * when it runs.
     */
    private val useGeoTargeting: Boolean
        get() = AdSupportCoreConfig.useGeoTargeting

    override fun initialise(context: Context) {
        AdRegistration.getInstance(appKey, context);
        AdRegistration.setMRAIDSupportedVersions(arrayOf("1.0", "2.0", "3.0"));
        AdRegistration.setMRAIDPolicy(MRAIDPolicy.CUSTOM);
        AdRegistration.useGeoLocation(useGeoTargeting)
        // A single testMode flag switches on both SDK logging and test ads.
        AdRegistration.enableLogging(testMode)
        AdRegistration.enableTesting(testMode)
        AdRegistration.setAdNetworkInfo(DTBAdNetworkInfo(DTBAdNetwork.GOOGLE_AD_MANAGER))
        // When GDPR is not required, no consent status is set.
        if (isGDPRRequired) {
            AdRegistration.setConsentStatus(
                if (gdprAccepted) AdRegistration.ConsentStatus.EXPLICIT_YES
                else AdRegistration.ConsentStatus.EXPLICIT_NO
            )
        }
    }

    override fun resizeAdIfNeeded(view: AdManagerAdView, type: DfpAdPlugin.DfpAdType) {
        super.resizeAdIfNeeded(view, type)
    }
}
