package com.valroto.sdk.ads.domain

/**
 * Called on the main thread at each tick of the refresh timer.
 */
interface RefreshListener {
    fun refresh(force: Boolean = false)
}
