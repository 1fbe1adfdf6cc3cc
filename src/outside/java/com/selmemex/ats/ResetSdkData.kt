package com.selmemex.ats

/**
 * Deletes all stored SDK data: the on-device configuration file, bloom filters,
 * identifiers, identifier deals and envelopes.
 */
internal suspend fun resetSdkData() {
    // Each step is skipped when its storage or provider is null; the rest still run.
    LRAtsManagerHelper.configurationStorage?.deleteFile(
        LRAtsManagerHelper.context?.filesDir?.absolutePath?.plus("/ats_on_device_selmemex.json/")
    )
    LRAtsManagerHelper.configurationStorage?.deleteFolder(LRAtsManagerHelper.context?.filesDir?.absolutePath + "/bloom_filters/")
    LRAtsManagerHelper.bloomFilterProvider?.deleteAllBloomFilters()
    LRAtsManagerHelper.databaseManager?.deleteAllIdentifiers()
    LRAtsManagerHelper.dealIDProvider?.deleteAllIdentifierDeals()
    LRAtsManagerHelper.envelopeProvider?.deleteAllEnvelopes()
}
