package com.valroto.sdk.ads.support.dfp.core.domain

import com.valroto.sdk.ads.support.dfp.DfpAdPlugin

/**
 * Adds a provider plugin through the plugins repository.
 */
class AddPluginUseCase(private val repository: PluginsRepository) {
    fun execute(plugin: DfpAdPlugin.DfpProviderPlugin) {
        repository.addPlugin(plugin)
    }
}
