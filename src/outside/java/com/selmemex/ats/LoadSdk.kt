/*
 * Runs SDK initialization by checking the shared LRAtsManagerHelper status. If the SDK is DISABLED
 * or already LOADING, the callback gets a failure at once. In any other status, loading runs on
 * the IO dispatcher, then the status becomes READY, the callback reports success and a READY event
 * is sent. Any exception sets the status to ERROR.
 */
package com.selmemex.ats

import com.selmemex.ats.callbacks.LRCompletionHandlerCallback
import com.selmemex.ats.model.LREvent
import com.selmemex.ats.model.SdkStatus
import com.selmemex.ats.util.logD
import com.selmemex.ats.util.logE
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads the SDK unless it is disabled or already initializing, and reports the outcome.
 *
 * @param completionHandler A callback invoked when the process is completed successfully or with failure containing the relevant error.
 */
internal suspend fun CoroutineScope.loadSdk(completionHandler: LRCompletionHandlerCallback) {
    try {
        when(LRAtsManagerHelper.sdkStatus) {
            SdkStatus.DISABLED -> {
                completionHandler.invoke(
                    false,
                    LRError("Initialization is not possible, because SDK is disabled.")
                )
                logE("Initialization is not possible, because SDK is disabled.")
                LRAtsManagerHelper.dispatchEvent(event = LREvent.DISABLED)
            }
            // Fails without changing the status or sending an event.
            SdkStatus.LOADING -> {
                completionHandler.invoke(false, LRError("SDK is already initializing"))
            }
            else -> {
                // The loading work runs off the caller's thread, and execution resumes in the
                // caller's context afterwards.
                withContext(Dispatchers.IO) {
                    LRAtsManagerHelper.loadSdkInBackground()
                }

                // Reached only after loading returns without throwing.
                LRAtsManagerHelper.sdkStatus = SdkStatus.READY

                logD("SDK status: ${LRAtsManagerHelper.sdkStatus}")

                completionHandler.invoke(true, null)

                LRAtsManagerHelper.dispatchEvent(event = LREvent.READY)
            }
        }

    } catch (e: Exception) {
        // Sets ERROR and reports the message, using a generic text when the message is null.
        logE(e.localizedMessage)
        LRAtsManagerHelper.sdkStatus = SdkStatus.ERROR
        completionHandler.invoke(
            false,
            LRError(e.localizedMessage ?: "Unknown error occurred!")
        )
    }
}
