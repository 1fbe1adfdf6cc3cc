/*
 * Builds an AdManagerAdRequest for one DfpAdType. createBaseBuilder puts grapeshot and campaign
 * values into an AdMob network extras bundle, adding version data only when logging is enabled. It
 * also adds each non-null custom param as custom targeting. create then optionally looks up the
 * last known location, sets the content URL, registers test device ids and builds the request.
 */
package com.valroto.sdk.ads.support.dfp.core.data

import android.os.Bundle
import android.util.Log
import com.valroto.sdk.ads.support.dfp.DfpAdPlugin
import com.valroto.sdk.ads.support.dfp.core.data.repository.LocationRepository
import com.valroto.sdk.util.extensions.contentsAsString
import com.valroto.sdk.util.logger.Logger
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.android.gms.ads.admanager.AdManagerAdRequest

internal class DfpRequestBuilder(
    private val locationRepository: LocationRepository,
    private val isTestMode : Boolean,
    private val logger: Logger?,
    private val useGeoTargeting: Boolean,
    private val loggingEnabled : Boolean,
) {
    /**
     * Suspends because the location lookup in LocationRepository is a suspend call.
     */
    suspend fun create(
        adType: DfpAdPlugin.DfpAdType,
        versionData : Map<String, String>,): AdManagerAdRequest {

        val builder = createBaseBuilder(adType, versionData)

        if (useGeoTargeting) {
            // The lookup happens only when useGeoTargeting is set; a non-null result is written to
            // the Android debug log.
            val location = locationRepository.requestLastKnownLocation()
            if (location != null) {
                Log.d("DfpRequestBuilder", "create- location: $location")
            }
        }

        adType.contentUrl?.let {  builder.setContentUrl(it) }

        // In test mode an extra test device id is registered in addition to the configured ones
        val testIdList = if (isTestMode) {
            // The list is copied first, so the ad type's own testIdList is left unchanged.
            adType.testIdList.toMutableList().apply {
                add("B3EEABB8EE11C2BE770B684D95219ECB")
            }
        } else adType.testIdList

        if (testIdList.isNotEmpty()) {
            val requestConfiguration = RequestConfiguration.Builder()
                .setTestDeviceIds(testIdList)
                .build()

            // MobileAds.setRequestConfiguration is process-wide, so these ids apply to later
            // requests too. With an empty list nothing is set, and any earlier configuration stays
            // in place.
            MobileAds.setRequestConfiguration(requestConfiguration)
        }



        return builder.build()
    }
    private fun createBaseBuilder(
        adType: DfpAdPlugin.DfpAdType,
        versionData : Map<String, String>,): AdManagerAdRequest.Builder {

        val extras = Bundle().apply {
            adType.grapeshot?.let {
                putString("g", it)
            }
            adType.campaignId?.let {
                putString("csid", it)
            }
            // Version entries are put after "g" and "csid", so a version key with either name
            // overwrites that value.
            if(loggingEnabled) {
                logger?.d("DfpRequestBuilder", "Version data - $versionData")
                for ((key, value) in versionData) {
                    putString(key, value)
                }
            }
        }

        logger?.d("DfpRequestBuilder", "All Bundle Data - ${extras.contentsAsString()}")

        val builder = AdManagerAdRequest.Builder()

        val params = adType.customParams
        for ((key, value) in params) {
            // Null values are skipped, so those keys never reach targeting.
            value?.let { builder.addCustomTargeting(key, it) }
        }

        // The bundle is attached under the AdMobAdapter class, which is how extras reach the AdMob
        // adapter.
        builder.addNetworkExtrasBundle(
            AdMobAdapter::class.java,
            extras
        )

        return builder
    }
}
