package com.valroto.sdk.ads.support.dfp.core.domain

/**
 * Registers the DFP service and initialises the provider plugins added so far.
 */
class InitialisePluginUseCase(private val repository: PluginsRepository) {
    fun execute() {
        repository.initialisePlugins()
    }
}
