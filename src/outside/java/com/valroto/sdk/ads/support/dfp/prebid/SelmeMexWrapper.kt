/*
 * Uses the LRAtsManager SDK to turn an email into an envelope that is stored as a Prebid external
 * user id. init moves status to LOADING, and the manager's callback sets READY or ERROR and
 * completes the returned future with the success flag. Assigning atype, ext or email, and reaching
 * READY, each call saveTargetingInfo. That method requests an envelope only while READY. Each
 * envelope that arrives is stored together with the atype and ext current at that moment.
 */
package com.valroto.sdk.ads.support.dfp.prebid

import com.valroto.sdk.ads.AdSupportCoreConfig
import com.selmemex.ats.LRAtsManager
import com.selmemex.ats.callbacks.LRCompletionHandlerCallback
import com.selmemex.ats.callbacks.LREnvelopeCallback
import com.selmemex.ats.model.LRAtsConfiguration
import com.selmemex.ats.model.LREmailIdentifier
import org.prebid.mobile.ExternalUserId
import org.prebid.mobile.PrebidMobile
import org.prebid.mobile.TargetingParams
import java.util.concurrent.CompletableFuture

/**
 * Test mode defaults to the "com.prebid.debugMode" setting and is passed into the initialisation
 * configuration.
 */
class SelmeMexWrapper(
    private val isTestMode: Boolean = AdSupportCoreConfig.settingsGetBoolean("com.prebid.debugMode")
) {
    enum class Status {
        NOT_INITIALISED, LOADING, READY, ERROR
    }

    var manager: LRAtsManager = LRAtsManager
    var atype: Int? = null
        set(value) {
            field = value
            saveTargetingInfo()
        }
    var ext: Map<String, Any>? = null
        set(value) {
            field = value
            saveTargetingInfo()
        }
    /**
     * Defaults to empty; each assignment requests a fresh envelope once the manager is READY.
     */
    var email: String = ""
        set(value) {
            field = value
            saveTargetingInfo()
        }

    var status = Status.NOT_INITIALISED
    private val logger by lazy { AdSupportCoreConfig.logger }

    fun init(configurationId: String): CompletableFuture<Boolean> {
        status = Status.LOADING
        val completableFuture = CompletableFuture<Boolean>()
        val configuration = LRAtsConfiguration(configurationId, isTestMode, false)
        manager.initialize(configuration, selmeMexInitialiseCallback(completableFuture))
        return completableFuture
    }

    /**
     * Forwards straight to PrebidMobile and does not depend on status.
     */
    fun setStoredAuctionResponse(storedAuctionResponse: String) {
        PrebidMobile.setStoredAuctionResponse(storedAuctionResponse)
    }

    private fun selmeMexInitialiseCallback(completableFuture: CompletableFuture<Boolean>) =
        LRCompletionHandlerCallback { success, error ->

            if (success) {
                status = Status.READY
                logger?.d("SelmeMex", "Live ramp initialised.")
                saveTargetingInfo()
            } else {
                status = Status.ERROR
                logger?.d("SelmeMex", "Live ramp failed to initialise ${error?.message}")
            }

            completableFuture.complete(success)
        }

    /**
     * Stores the id under the source "selmemex.com"; a null envelope leaves Prebid targeting
     * unchanged.
     */
    private val envelopCallback = LREnvelopeCallback { envelope, _ ->
        val envelopeValue = envelope?.envelope
        if (envelopeValue != null) {
            TargetingParams.storeExternalUserId(
                ExternalUserId(
                    "selmemex.com",
                    envelopeValue,
                    atype,
                    ext
                )
            )
        }
    }

    /**
     * Only READY triggers a lookup. Setter changes made before initialisation finishes are picked
     * up when the init callback calls this again on success.
     */
    private fun saveTargetingInfo() {

        when (status) {
            Status.READY -> {
                manager.getEnvelope(LREmailIdentifier(email), envelopCallback)
            }
            else -> {

            }
        }
    }
}
