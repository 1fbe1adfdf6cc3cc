package com.valroto.sdk.ads.config.service

import kotlinx.serialization.Serializable

/**
 * Narrows the inherited attributes to AmazonAttributes, which must be present when decoding.
 */
@Serializable
data class AmazonMicroservice(
    override val attributes: AmazonAttributes
): Microservice()
