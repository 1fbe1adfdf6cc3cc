/*
 * Holds a Taboola service entry, which ServiceSerializer chooses when the object has a top-level
 * taboolaID key and no earlier key matched. Only name is public; the other six fields are private,
 * so outside the class they matter only through equals, hashCode and toString, which all cover the
 * same seven properties.
 */
package com.valroto.sdk.ads.config.service

import kotlinx.serialization.Serializable

@Serializable
class TaboolaService(
    override val name: String,
    private val placementType: PlacementType,
    private val timeout: Double,
    private val asynchronous: Boolean,
    private val attributes: TaboolaServiceAttributes,
    private val taboolaID: String,
    private val taboolaViewID: String
) : Service() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as TaboolaService

        if (name != other.name) return false
        if (placementType != other.placementType) return false
        if (timeout != other.timeout) return false
        if (asynchronous != other.asynchronous) return false
        if (attributes != other.attributes) return false
        if (taboolaID != other.taboolaID) return false
        if (taboolaViewID != other.taboolaViewID) return false

        return true
    }

    override fun hashCode(): Int {
        // Each step multiplies the running value by 31 and adds the next field's hash, so field
        // order changes the result and Int overflow wraps silently; for example, with name hash 2
        // and placementType hash 3, the value after the second step is 31*2+3 = 65.
        var result = name.hashCode()
        result = 31 * result + placementType.hashCode()
        result = 31 * result + timeout.hashCode()
        result = 31 * result + (if (asynchronous) 1 else 0)
        result = 31 * result + attributes.hashCode()
        result = 31 * result + taboolaID.hashCode()
        result = 31 * result + taboolaViewID.hashCode()
        return result
    }

    override fun toString(): String {
        return "TaboolaService(name=$name, placementType=$placementType, timeout=$timeout, asynchronous=$asynchronous, attributes=$attributes, taboolaID=$taboolaID, taboolaViewID=$taboolaViewID)"
    }
}
