/*
 * Keeps per-request OkHttp state: the running Call, the last RequestState and the callback.
 * onStateChanged records the state, and releaseResources drops the call and callback references.
 */
package com.valroto.android.velsavio.common.http.okhttp.internal

import com.valroto.android.velsavio.common.http.listeners.HttpResponseCallback
import okhttp3.Call

abstract class RequestCleanupSpec {

    private var ongoingCall: Call? = null
    private var currentRequestState: RequestState? = null
    private var callback: HttpResponseCallback? = null

    internal fun setOngoingCall(call: Call?) {
        this.ongoingCall = call
    }

    internal fun getCurrentRequestState(): RequestState? = currentRequestState

    internal fun setCallback(callback: HttpResponseCallback?) {
        this.callback = callback
    }

    open fun onStateChanged(state: RequestState) {
        currentRequestState = state
    }

    fun releaseResources() {
        // Only the references are cleared here; the Call is not cancelled, and the recorded state
        // is kept.
        ongoingCall = null
        callback = null
    }
}
