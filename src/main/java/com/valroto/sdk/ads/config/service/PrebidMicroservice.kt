/*
 * Wraps a PrebidAttributes value as a serializable Microservice whose equality, hash code and
 * string form all depend on attributes alone.
 */
package com.valroto.sdk.ads.config.service

import kotlinx.serialization.Serializable

@Serializable
class PrebidMicroservice(
    val attributes: PrebidAttributes
) : Microservice() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // An exact runtime class match is required, so a subclass instance never equals this one,
        // even with equal attributes.
        if (javaClass != other?.javaClass) return false

        other as PrebidMicroservice

        if (attributes != other.attributes) return false

        return true
    }

    override fun hashCode(): Int {
        return attributes.hashCode()
    }

    override fun toString(): String {
        return "PrebidMicroservice(attributes=$attributes)"
    }
}
