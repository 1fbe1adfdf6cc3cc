package com.selmemex.ats

import com.selmemex.ats.model.LREvent
import com.selmemex.ats.model.SdkStatus
import com.selmemex.ats.util.logD
import com.selmemex.ats.util.logW
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

/**
 * Throws IllegalArgumentException for a disabled country or missing consent; this function never
 * moves sdkStatus past LOADING.
 */
internal suspend fun LRAtsManagerHelper.loadSdk() = coroutineScope {
    sdkStatus = SdkStatus.LOADING
    dispatchEvent(LREvent.LOADING)

    if (lrConfiguration?.isTestMode == true) {
        logW("\n-------------------\nSDK is in test mode\n-------------------")
    }

    // Configuration must be fetched before the envelope helpers and country check read it.
    async { fetchConfiguration() }.await()

    logD(configurationProvider?.configuration.toString())

    updateEnvelopeHelpers()

    // Do not initialize internal components if the device's country is not enabled in ATS Placement
    if (!checkIfCountryIsAtsEnabled()) {
        throw IllegalArgumentException("Device country is not enabled in ATS placement.")
    }

    // Check which legal rules apply for current country
    checkWhichLegalRulesApply()

    // Check if consent for current user is present
    val consent = hasConsent()
    logD("Consent present: $consent")
    if (!consent) {
        throw IllegalArgumentException("No consent provided by user!")
    }
}
