/*
 * Use case that passes a Config unchanged to ConfigurationRepository.saveConfig. FoxAdSdkInternal
 * calls it before applying the config.
 */
package com.valroto.sdk.ads

import com.valroto.sdk.ads.config.Config
import com.valroto.sdk.ads.domain.ConfigurationRepository

class SaveConfigurationUseCase(private val configurationRepository: ConfigurationRepository) {
    fun saveConfig(config: Config) {
        configurationRepository.saveConfig(config)
    }
}
