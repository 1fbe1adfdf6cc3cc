/*
 * Turns a service name from the loaded Config into a DfpAdPlugin.DfpAdType. The service is looked
 * up and then built by its type. A GAM service maps its attributes directly. A header bidding
 * service also adds one Amazon or Prebid provider for each matching microservice entry. Any other
 * service, or none at all, ends in an exception.
 */
package com.valroto.sdk.ads.domain

import android.content.res.Resources

import com.valroto.sdk.ads.config.Config
import com.valroto.sdk.ads.config.service.AmazonMicroservice
import com.valroto.sdk.ads.config.service.GAMService
import com.valroto.sdk.ads.config.service.HeaderBiddingService
import com.valroto.sdk.ads.config.service.PrebidMicroservice
import com.valroto.sdk.ads.config.service.Service
import com.valroto.sdk.ads.plugin.AdDisplayType
import com.valroto.sdk.ads.plugin.AdType
import com.valroto.sdk.ads.support.dfp.DfpAdPlugin
import com.valroto.sdk.ads.support.dfp.amazon.AmazonDfpProvider
import com.valroto.sdk.ads.support.dfp.prebid.PrebidDfpProvider

/**
 * A null config makes every fromServiceName call throw, because no service can be found.
 */
class GetAdTypeUseCase(private val config: Config?) {

    /**
     * The declared return is AdType, but the value is always the DfpAdType built by parseService.
     */
    fun fromServiceName(serviceName: String): AdType {
        return parseService(config?.getService(serviceName))
    }

    /**
     * A null (the name is not in the config) and any service type other than GAM or header bidding
     * both fall to else and throw Resources.NotFoundException.
     */
    private fun parseService(service: Service?): DfpAdPlugin.DfpAdType = when (service) {
        is GAMService -> getGamServiceAdType(service)
        is HeaderBiddingService -> getHeaderBiddingServiceAdType(service)
        else -> throw Resources.NotFoundException("Service not found $service")
    }

    private fun getGamServiceAdType(service: GAMService): DfpAdPlugin.DfpAdType {
        return DfpAdPlugin.DfpAdType(
            adSize = service.attributes.adSize,
            autoRefreshInterval = service.autoRefreshInterval,
            validAdSizes = service.attributes.validAdSizes,
            adUnit = service.attributes.iu,
            customParams = service.attributes.getCustomParams().filterValues { it != null }.mapValues { it.value!! },
            contentUrl = service.attributes.contentURL,
            adDisplayType = AdDisplayType.get(service.adType)
        )
    }

    private fun getHeaderBiddingServiceAdType(service: HeaderBiddingService): DfpAdPlugin.DfpAdType {
        val givenProviders: MutableList<DfpAdPlugin.DfpProvider> = mutableListOf()
        // Each microservice map is walked value by value. Entries of other types add no provider,
        // so the list may stay empty.
        service.microservices.forEach { microservice ->
            microservice.values.forEach {
                when (it) {
                    is AmazonMicroservice -> givenProviders.add(getAmazonProvider(it))
                    is PrebidMicroservice -> givenProviders.add(getPrebidProvider(it))
                }
            }
        }
        return DfpAdPlugin.DfpAdType(
            adSize = service.attributes.adSize,
            additionalProviders = givenProviders,
            autoRefreshInterval = service.autoRefreshInterval,
            validAdSizes = service.attributes.validAdSizes,
            adUnit = service.attributes.iu,
            customParams = service.attributes.getCustomParams().filterValues { it != null }.mapValues { it.value!! },
            contentUrl = service.attributes.contentURL,
            adDisplayType = AdDisplayType.get(service.adType)
        )
    }

    /**
     * The first two slotSize entries are converted to Int and passed in that order; fewer than two
     * entries throws an index-out-of-bounds exception.
     */
    private fun getAmazonProvider(microservice: AmazonMicroservice) = AmazonDfpProvider(
        microservice.attributes.slotSize[0].toInt(),
        microservice.attributes.slotSize[1].toInt(),
        microservice.attributes.slotUUID
    )

    private fun getPrebidProvider(microservice: PrebidMicroservice) = PrebidDfpProvider(
        microservice.attributes.host,
        microservice.attributes.customURLEnabled,
        microservice.attributes.customURL,
        microservice.attributes.configID,
        false
    )
}
