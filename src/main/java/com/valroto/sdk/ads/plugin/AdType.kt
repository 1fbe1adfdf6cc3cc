package com.valroto.sdk.ads.plugin

import com.valroto.sdk.util.logger.Logger

/**
 * Describes one ad request.
 */
interface AdType {
    val adDisplayType: AdDisplayType
    /**
     * Nullable, so a type without an interval must be checked before use.
     */
    val autoRefreshInterval: Double?
    val adUnit: String
    val adTypeName: String
    fun logAdData(logTag: String, logger: Logger)
}
