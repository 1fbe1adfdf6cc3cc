/*
 * Registers the "StrikeAnchor" React Native component, which is backed by BannerView. Its shadow
 * node starts from a 320-wide, zero-high size, and the configuration prop is passed straight to
 * BannerView.configure.
 */
package com.elrevel

import android.util.Log
import android.util.Size

import com.facebook.react.bridge.ReadableMap
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.annotations.ReactProp

class StrikeAnchorManager : StrikeViewManager<BannerView>() {
  override fun getName(): String {
    return "StrikeAnchor"
  }

  override fun createViewInstance(context: ThemedReactContext): BannerView {
    return BannerView(context)
  }

  override fun createShadowNodeInstance(): StrikeShadowNode {
    return StrikeShadowNode(Size(320, 0))
  }

  @ReactProp(name = "configuration")
  fun setConfiguration(view: BannerView, configuration: ReadableMap) {
    Log.d("Anchor", configuration.toString())
    view.configure(configuration)
  }
}
