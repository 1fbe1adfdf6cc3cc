/*
 * Loads a Config from a URL, a JSON string or a raw resource through the ConfigurationRepository.
 * Only the URL path is asynchronous and reports through a callback.
 */
package com.valroto.sdk.ads.domain

import com.valroto.sdk.ads.config.Config
import com.valroto.sdk.util.coroutine.CoroutineContexts

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GetConfigurationUseCase(
    private val coroutinesContext: CoroutineContexts,
    internal val configurationRepository: ConfigurationRepository,
) {


    /**
     * Returns at once. The fetch runs on the background context, and if it yields null the local
     * config is used instead. The callback then runs on the ui context.
     */
    fun getFromUrl(url: String, callback: (Config) -> Unit) {
        CoroutineScope(coroutinesContext.ui).launch {
            val config = withContext(coroutinesContext.background) {
                configurationRepository.fromUrl(url)
            } ?: configurationRepository.getLocalConfig()
            callback(config)
        }
    }

    fun getFromJson(json: String): Config {
        return configurationRepository.fromJson(json)
    }

    fun getFromRaw(resId: Int): Config {
        return configurationRepository.fromRaw(resId)
    }
}
