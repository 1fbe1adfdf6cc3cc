/*
 * Registers this library's native parts with React Native: two native modules built on the shared
 * application context and two view managers that take no context.
 */
package com.elrevel

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

class ElreVelPackage : ReactPackage {
  override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
    // Each call creates new module instances, so interstitial state such as the preloaded ad lives
    // in the instance made here.
    return listOf(StrikeSDKModule(reactContext), StrikeInterstitial(reactContext))
  }

  override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> {
    return listOf(StrikeBannerManager(), StrikeAnchorManager())
  }
}
