/*
 * Exposes a React Native module named ElreVel whose one bridge method multiplies two numbers and
 * resolves the JavaScript promise with the product.
 */
package com.elrevel

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

class ElreVelModule internal constructor(context: ReactApplicationContext) :
  ReactContextBaseJavaModule(context) {

  override fun getName(): String {
    return NAME
  }

  @ReactMethod
  fun multiply(a: Double, b: Double, promise: Promise) {
    // For example, 2.5 and 4.0 resolve with 10.0.
    promise.resolve(a * b)
  }

  companion object {
    const val NAME = "ElreVel"
  }
}
