/*
 * Starts a prefetch for an ad type through the repository and passes no listener.
 */
package com.valroto.sdk.ads.domain

import com.valroto.sdk.ads.data.repository.FoxAdRepository
import com.valroto.sdk.ads.plugin.AdType

class PrefetchAdUseCase(private val repository: FoxAdRepository) {
    fun execute(adType: AdType) {
        repository.prefetchAd(adType)
    }
}
