/*
 * A layout node for ad views whose minimum width and height follow the ad size. The size is set
 * first in the constructor and then by any Size received as local data.
 */
package com.elrevel

import android.util.Size

import com.facebook.react.bridge.DynamicFromObject
import com.facebook.react.uimanager.LayoutShadowNode

class StrikeShadowNode : LayoutShadowNode {
  constructor(initialSize: Size) {
    setAdSize(initialSize)
  }

  /**
   * Data of any other type, including null, leaves the current size as it is.
   */
  override fun setLocalData(data: Any?) {
    if (data is Size) {
      setAdSize(data)
    }
  }

  fun setAdSize(adSize: Size) {
    this.adSize = adSize
    setMinWidth(DynamicFromObject(adSize.width.toDouble()))
    setMinHeight(DynamicFromObject(adSize.height.toDouble()))
  }

  private var adSize: Size? = null
}
