package com.valroto.android.velsavio.profile.api.client

import androidx.lifecycle.LifecycleObserver

import com.valroto.android.velsavio.core.response.VelsaVioResponseCallback
import com.valroto.android.velsavio.profile.api.requests.XIDEventRequest
import com.valroto.android.velsavio.profile.api.requests.XIDRequest

/**
 * Extends LifecycleObserver so an implementation can be registered with an Android Lifecycle.
 */
interface VelsaVioProfileApiInterface : LifecycleObserver {
    /**
     * Suspending, so Java callers pass a Continuation as the last argument; getXidEvent does
     * not.
     */
    suspend fun getUniqueId(xidRequest: XIDRequest, velsaVioResponseCallback: VelsaVioResponseCallback?)

    fun getXidEvent(xidEventRequest: XIDEventRequest, velsaVioResponseCallback: VelsaVioResponseCallback?)
}
