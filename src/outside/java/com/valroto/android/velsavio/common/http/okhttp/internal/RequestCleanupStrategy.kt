/*
 * Releases the call and callback once the state becomes Cancelled, Failed or Successful.
 */
package com.valroto.android.velsavio.common.http.okhttp.internal

class RequestCleanupStrategy : RequestCleanupSpec() {

    override fun onStateChanged(state: RequestState) {
        // The super call must run first so that getCurrentRequestState returns the new state
        // checked below.
        super.onStateChanged(state)
        when (getCurrentRequestState()) {
            RequestState.Cancelled,
            RequestState.Failed,
            RequestState.Successful -> {
                releaseResources()
            }
            else -> {
                // Do nothing
            }
        }
    }
}
