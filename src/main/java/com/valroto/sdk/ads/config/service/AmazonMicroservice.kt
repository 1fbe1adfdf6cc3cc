package com.valroto.sdk.ads.config.service

import kotlinx.serialization.Serializable

/**
 * Holds AmazonAttributes, which must be present when decoding.
 */
@Serializable
data class AmazonMicroservice(
    val attributes: AmazonAttributes
): Microservice()
