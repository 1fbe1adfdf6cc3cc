package com.valroto.sdk.ads.data.repository.datasource

import android.content.Context
import android.content.res.Resources

import kotlin.text.Charsets

/**
 * Data source responsible for getting the default configuration from a raw resource.
 *
 * @property context A reference to the context used for reading file resources.
 *
 * @constructor Creates an instance of [LocalDataSource].
 */
internal class LocalDataSource(private val context: Context) {

    /**
     * Fetches the default config file (or a sample config file).
     *
     * @param id The resource identifier to be retrieved.
     *
     * @return A json string that represent config.
     *
     * @throws UnableToLoadConfigException.
     */
    @Throws(UnableToLoadConfigException::class)
    fun getConfig(id: Int): String =
        try {
            // Only a missing resource is wrapped in UnableToLoadConfigException; any other failure
            // from opening or reading reaches the caller unchanged.
            openRawResource(id)
        } catch (exception: Resources.NotFoundException) {
            throw UnableToLoadConfigException(exception)
        }

    private fun openRawResource(id: Int): String =
        context.resources.openRawResource(id).use {
            // `use` closes the stream even if reading throws, and the whole resource is decoded as
            // UTF-8 text.
            it.readBytes().toString(Charsets.UTF_8)
        }
}
