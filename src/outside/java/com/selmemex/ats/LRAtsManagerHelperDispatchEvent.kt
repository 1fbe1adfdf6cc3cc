package com.selmemex.ats

import com.selmemex.ats.model.LREvent

internal suspend fun LRAtsManagerHelper.dispatchEvent(event: LREvent) {
    // The callback is only read; nothing is delivered to it
    sdkEventsCallback
}
