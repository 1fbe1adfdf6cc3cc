/*
 * Serializes a slot's width and height; the transient view group decodes as null.
 */
package com.valroto.sdk.ads.config

import android.view.ViewGroup
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
data class CompanionAdSlot(
  val width: Int,
  val height: Int,
  @Transient
  val viewGroup: ViewGroup? = null
)
