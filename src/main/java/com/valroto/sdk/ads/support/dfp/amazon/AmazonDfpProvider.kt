/*
 * Holds the Amazon ad size and slot id; its serviceName "Amazon" is how the data source finds it.
 */
package com.valroto.sdk.ads.support.dfp.amazon

import com.valroto.sdk.ads.support.dfp.DfpAdPlugin

data class AmazonDfpProvider(
    val adWidth: Int,
    val adHeight: Int,
    val slotId: String?
) : DfpAdPlugin.DfpProvider {
    override val serviceName: String = "Amazon"
}
