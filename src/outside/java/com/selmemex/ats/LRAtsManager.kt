package com.selmemex.ats

import com.selmemex.ats.callbacks.LRCompletionHandlerCallback
import com.selmemex.ats.callbacks.LREnvelopeCallback
import com.selmemex.ats.model.LRAtsConfiguration
import com.selmemex.ats.model.LRIdentifierData

/**
 * Stateless singleton: every caller shares the state held by LRAtsManagerHelper, so calls from
 * separate parts of an app are not isolated.
 */
object LRAtsManager {

    /**
     * initialize method.<br><br>
     * Initializes the SDK through LRAtsManagerHelper.<br><br>
     * @param lrConfiguration The LRAtsConfiguration object which encapsulates the configuration parameters used by the SDK.<br>
     * @param lrCompletionHandlerCallback The LRCompletionHandlerCallback object which is notified about the initialization result.<br>
     *
     * @see LRAtsConfiguration
     * @see LRCompletionHandlerCallback
     */
    fun initialize(lrConfiguration: LRAtsConfiguration, lrCompletionHandlerCallback: LRCompletionHandlerCallback) {
        // No checks happen here; arguments reach LRAtsManagerHelper unchanged, so its rules alone
        // decide what a repeated or invalid call does.
        LRAtsManagerHelper.initialize(lrConfiguration, lrCompletionHandlerCallback)
    }

    /**
     * getEnvelope method. <br><br>
     * Fetches the envelope for the given identifier through LRAtsManagerHelper.
     *
     * @param id The LRIdentifierData object which encapsulates the type and value of the identifier type.<br>
     * @param callback Callback which is notified about the envelope fetching result.<br>
     *
     * @see LRIdentifierData
     * @see LREnvelopeCallback
     */
    fun getEnvelope(
        id: LRIdentifierData,
        callback: LREnvelopeCallback
    ) {
        // Nothing here waits for initialize to finish, so calling this first is handled only by
        // LRAtsManagerHelper.
        LRAtsManagerHelper.getEnvelope(id, callback)
    }

}
