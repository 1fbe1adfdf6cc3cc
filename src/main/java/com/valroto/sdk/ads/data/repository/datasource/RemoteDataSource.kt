package com.valroto.sdk.ads.data.repository.datasource

import com.valroto.sdk.ads.config.Config

/**
 * Data source responsible for checking for modifications remotely.
 *
 * @property configurationApi A reference to the [StrikeConfigurationApi].
 *
 * @constructor Creates an instance of [RemoteDataSource].
 */
internal class RemoteDataSource(
    private val configurationApi: StrikeConfigurationApi
) {

    /**
     * Gets the configuration from a web service hosted in [url].
     *
     * @param url The web service url.
     * @param lastModified The last modification date.
     *
     * @return A [Config] from a web service hosted in [url].
     */
    fun getConfig(url: String, lastModified: String): Config? =
        configurationApi.execute(url, lastModified)
}
