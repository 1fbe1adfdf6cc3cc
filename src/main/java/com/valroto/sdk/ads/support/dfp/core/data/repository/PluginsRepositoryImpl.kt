/*
 * Implements PluginsRepository on top of the DFP ad service and the data source registry. Plugins
 * and data sources are stored as they are added. initialisePlugins then registers the service with
 * the ad service registry before initialising it.
 */
package com.valroto.sdk.ads.support.dfp.core.data.repository

import com.valroto.sdk.ads.AdServiceRegistry
import com.valroto.sdk.ads.support.dfp.DfpAdPlugin.AdRequestDataSource
import com.valroto.sdk.ads.support.dfp.DfpAdPlugin.DfpProviderPlugin
import com.valroto.sdk.ads.support.dfp.core.data.datasource.AdRequestDataSourceRegistry
import com.valroto.sdk.ads.support.dfp.core.data.service.DfpAdService
import com.valroto.sdk.ads.support.dfp.core.domain.PluginsRepository

internal class PluginsRepositoryImpl(
    private val adServiceRegistry: AdServiceRegistry,
    private val adRequestDataSourceRegistry: AdRequestDataSourceRegistry,
    private val dfpProviderService: DfpAdService,
) : PluginsRepository {

    override fun addPlugin(plugin: DfpProviderPlugin) {
        // Plugins are keyed by name, so adding a plugin whose name already exists replaces the
        // earlier one.
        dfpProviderService.providerServices[plugin.name] = plugin
    }

    override fun addDataSource(dataSource: AdRequestDataSource) {
        adRequestDataSourceRegistry.addDataSource(dataSource)
    }

    override fun initialisePlugins() {
        adServiceRegistry.register(dfpProviderService)
        // Plugins added before this call are already in providerServices when the service
        // initialises.
        dfpProviderService.initialise()
    }
}
