package com.valroto.sdk.ads.config

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * Configuration for a display rule with support for nested rules.
 *
 * @property name The name of the display rule.
 * @property key The optional key of the rule, or `null` when not set.
 * @property ruleType The type of rule (e.g., NEVER, ALWAYS, AND, OR).
 * @property threshold The optional threshold of the rule.
 * @property rules The list of nested rules.
 * @property autoRegister Not serialized; always `true` after deserialization.
 */
@Serializable
data class DisplayRule(
    val name: String, // The name of the display rule.
    val key: String? = null, // The optional key of the rule.
    val ruleType: RuleType, // The type of rule.
    val threshold: Int? = null, // The optional threshold of the rule.
    val rules: List<DisplayRule>? = null, // The list of nested rules.
    @Transient val autoRegister: Boolean = true
)
