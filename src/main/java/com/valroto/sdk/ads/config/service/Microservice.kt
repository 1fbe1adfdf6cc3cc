/*
 * Sealed base for microservice configs, decoded by the content-based MicroservicesSerializer.
 */
package com.valroto.sdk.ads.config.service

import kotlinx.serialization.Serializable

@Serializable(with = MicroservicesSerializer::class)
sealed class Microservice
