package com.selmemex.ats

internal suspend fun LRAtsManagerHelper.dispatchError(error: LRError) {
    // The callback is only read; nothing is delivered to it
    sdkEventsCallback
}
