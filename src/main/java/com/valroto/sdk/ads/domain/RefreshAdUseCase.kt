/*
 * Groups refresh listeners by their ad type's auto-refresh interval, with one RefreshList per
 * interval, all sharing one Timer. add skips types without an interval, and remove and
 * restartTimer do nothing when no list matches.
 */
package com.valroto.sdk.ads.domain

import com.valroto.sdk.ads.plugin.AdType
import com.valroto.sdk.util.logger.Logger
import java.util.Timer

/**
 * The log tag of the refresh timers; the fixed name when the class has no simple name.
 */
internal val TAG = RefreshAdUseCase::class.simpleName ?: "RefreshAdUseCase"

class RefreshAdUseCase(private val logger: Logger) {

    private val timer = Timer()
    private val refreshListMap = mutableMapOf<Any?, RefreshList>()

    fun add(type: AdType?, listener: RefreshListener) {
        type?.autoRefreshInterval?.let { refreshInterval ->
            val refreshList = refreshListMap.getOrPut(refreshInterval.toDouble()) {
                RefreshList(refreshInterval.toDouble(), timer, logger)
            }
            refreshList.add(listener)
        }
    }

    fun remove(type: AdType?, listener: RefreshListener) {
        type?.let { adType ->
            refreshListMap[adType.autoRefreshInterval?.toDouble()]?.remove(listener)
        }
    }

   fun restartTimer(type: AdType?) {
        refreshListMap[type?.autoRefreshInterval?.toDouble()]?.restartTimer()
    }
}
