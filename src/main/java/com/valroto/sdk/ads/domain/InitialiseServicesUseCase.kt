/*
 * Sets up the DFP plugin for a Config. It scans every header bidding service and adds an Amazon or
 * Prebid plugin for each matching microservice, then initialises the plugins. Services of other
 * types are ignored.
 */
package com.valroto.sdk.ads.domain

import android.content.Context

import com.valroto.sdk.ads.config.Config
import com.valroto.sdk.ads.config.service.AmazonMicroservice
import com.valroto.sdk.ads.config.service.HeaderBiddingService
import com.valroto.sdk.ads.config.service.PrebidMicroservice
import com.valroto.sdk.ads.support.dfp.DfpAdPlugin
import com.valroto.sdk.ads.support.dfp.amazon.AmazonDfpPlugin
import com.valroto.sdk.ads.support.dfp.prebid.PrebidDfpPlugin

class InitialiseServicesUseCase(private val dfpAdPlugin: DfpAdPlugin, private val context: Context) {
    fun execute(config: Config) {
        // With no services, nothing is added, but initialisePlugins still runs.
        config.services?.forEach { lst ->
            lst.values.forEach {
                if (it is HeaderBiddingService) {
                    handleHeaderBidding(it)
                }
            }
        }
        // Called only after the loops have added every plugin.
        dfpAdPlugin.initialisePlugins()
    }

    private fun handleHeaderBidding(service: HeaderBiddingService) {
        service.microservices.forEach { microservices ->
            microservices.values.forEach {
                // A new plugin is created for each matching microservice, so two Prebid entries
                // add two plugins. The microservice's own attributes are not used here.
                if (it is PrebidMicroservice) {
                    handlePrebidMicroservice()
                } else if (it is AmazonMicroservice) {
                    handleAmazonMicroservice()
                }
            }
        }
    }

    private fun handleAmazonMicroservice() {
        val amazonPlugin = AmazonDfpPlugin.create(context)
        dfpAdPlugin.addPlugin(amazonPlugin)
    }

    private fun handlePrebidMicroservice() {
        val plugin = PrebidDfpPlugin.create()
        dfpAdPlugin.addPlugin(plugin)
    }
}
