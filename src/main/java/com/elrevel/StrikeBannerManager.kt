/*
 * Registers the "StrikeBanner" React Native component, which is backed by BannerView. It passes
 * the configuration prop to BannerView.configure and keeps the default shadow node, unlike the
 * anchor variant.
 */
package com.elrevel

import android.util.Log

import com.facebook.react.bridge.ReadableMap
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.annotations.ReactProp

class StrikeBannerManager : StrikeViewManager<BannerView>() {
  override fun getName(): String {
    return "StrikeBanner"
  }

  override fun createViewInstance(context: ThemedReactContext): BannerView {
    return BannerView(context)
  }

  @ReactProp(name = "configuration")
  fun setConfiguration(view: BannerView, configuration: ReadableMap) {
    Log.d("Banner", configuration.toString())
    view.configure(configuration)
  }
}
