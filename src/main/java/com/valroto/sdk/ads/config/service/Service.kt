/*
 * Abstract base for named services; JSON decoding of this type goes through ServiceSerializer.
 */
package com.valroto.sdk.ads.config.service

import kotlinx.serialization.Serializable

@Serializable(with = ServiceSerializer::class)
abstract class Service {
    abstract val name: String
}
