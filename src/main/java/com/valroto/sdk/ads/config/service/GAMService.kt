package com.valroto.sdk.ads.config.service

import kotlinx.serialization.Serializable

/**
 * The service configuration used for display ads.
 * @param name name of the service.
 * @param placementType Controls the ad placement. See [PlacementType] for the values.
 * @param timeout The time to wait for the ad response.
 * @param asynchronous Whether the ad units are fetched asynchronously.
 * @param adType The declared ad unit type.
 * @param autoRefreshInterval The interval at which the banner refreshes.
 * @param attributes The [CommonServiceAttributes] for display advertisements.
 */
@Serializable

class GAMService(
  override val name: String,
  private val placementType: PlacementType?,
  private val timeout: Double? = null,
  private val asynchronous: Boolean? = null,
  val adType: String,
  val autoRefreshInterval: Double? = null,
  val attributes: CommonServiceAttributes
) : Service() {

  /**
   * Compares every constructor property, including the private placementType, timeout and
   * asynchronous. Two configs are equal only when all seven match.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is GAMService) return false

    if (name != other.name) return false
    if (placementType != other.placementType) return false
    if (timeout != other.timeout) return false
    if (asynchronous != other.asynchronous) return false
    if (adType != other.adType) return false
    if (autoRefreshInterval != other.autoRefreshInterval) return false
    if (attributes != other.attributes) return false

    return true
  }

  /**
   * Mixes in the same seven properties that equals compares, so any property added to one must be
   * added to the other. A null property contributes 0, and Int overflow from the 31 multiplier
   * simply wraps.
   */
  override fun hashCode(): Int {
    var result = name.hashCode()
    result = 31 * result + (placementType?.hashCode() ?: 0)
    result = 31 * result + (timeout?.hashCode() ?: 0)
    result = 31 * result + (asynchronous?.hashCode() ?: 0)
    result = 31 * result + adType.hashCode()
    result = 31 * result + (autoRefreshInterval?.hashCode() ?: 0)
    result = 31 * result + attributes.hashCode()
    return result
  }

  /**
   * Includes the private properties too, so logged output shows placementType, timeout and
   * asynchronous.
   */
  override fun toString(): String {
    return "GAMService(name=$name, placementType=$placementType, timeout=$timeout, asynchronous=$asynchronous, adType=$adType, autoRefreshInterval=$autoRefreshInterval, attributes=$attributes)"
  }

}
