/*
 * Describes a Prebid provider entry for DFP with nullable connection and device fields and the
 * fixed service name "Prebid".
 */
package com.valroto.sdk.ads.support.dfp.prebid

import com.valroto.sdk.ads.support.dfp.DfpAdPlugin

data class PrebidDfpProvider(
    val host: String?,
    val customUrlEnabled: Boolean?,
    val customUrlEndpoint: String?,
    val configId: String?,
    val isTablet: Boolean?
) : DfpAdPlugin.DfpProvider {
    override val serviceName = "Prebid"
}
