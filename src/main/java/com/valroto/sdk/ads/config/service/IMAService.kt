/*
 * Describes one IMA service entry for kotlinx.serialization, with companion placement by default.
 */
package com.valroto.sdk.ads.config.service

import com.valroto.sdk.ads.config.CompanionAdSlot
import kotlinx.serialization.Serializable

/**
 * Every field except name and attributes has a default, so input may omit them, and slotList then
 * starts as an empty mutable list.
 */
@Serializable
data class IMAService(
    override val name: String,
    private val placementType: PlacementType = PlacementType.COMPANION,
    private val timeout: Double = 0.0,
    private val asynchronous: Boolean = false,
    private val attributes: IMAServiceAttributes,
    private var slotList: MutableList<CompanionAdSlot> = mutableListOf()
): Service()
