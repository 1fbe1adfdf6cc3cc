/*
 * Enumerates display rule kinds; kotlinx serialization reads and writes each constant under its
 * lowercase @SerialName string.
 */
package com.valroto.sdk.ads.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Types of display rules.
 */
@Serializable
enum class RuleType {
    /**
     * Decoding matches these strings exactly, so renaming a constant keeps the wire format.
     */
    @SerialName("never") NEVER,
    @SerialName("always") ALWAYS,
    @SerialName("counter") COUNTER,
    @SerialName("timer") TIMER,
    @SerialName("or") OR,
    @SerialName("and") AND,
}
