/*
 * Splits a URL string into its path and its base, returning null when the URL is malformed.
 */
package com.valroto.android.velsavio.common.utils

import com.valroto.android.velsavio.common.logger.Logger
import java.net.MalformedURLException
import java.net.URL

internal object Utils {

    fun getUrlPath(url: String): String? {
        return try {
            URL(url).path.replaceFirst("/", "")
        } catch (ex: MalformedURLException) {
            Logger.e(tag = "Common", throwable = ex, message = ex.message)
            null
        }
    }

    fun getBaseUrl(url: String): String? {
        return try {
            URL(url).path.replaceFirst("/", "").let { path ->
                url.substringBefore('#').substringBefore('?').removeSuffix(path)
            }
        } catch (ex: MalformedURLException) {
            Logger.e(tag = "Common", throwable = ex, message = ex.message)
            null
        }
    }
}
