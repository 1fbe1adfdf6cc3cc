/*
 * A base manager for ad views that gives each view a StrikeShadowNode and registers a direct
 * onAdTapped event. Layout starts at a minimum of 300 by 250. updateAdSize later posts a new Size
 * through the UI manager, and the node's setLocalData applies it.
 */
package com.elrevel

import android.os.Handler
import android.util.Size
import android.view.View

import com.facebook.react.common.MapBuilder
import com.facebook.react.uimanager.BaseViewManager
import com.facebook.react.uimanager.UIManagerHelper
import com.facebook.react.uimanager.UIManagerModule

abstract class StrikeViewManager<T: View> : BaseViewManager<T, StrikeShadowNode>() {
  companion object {
    /**
     * A null size reaches the node as null local data, which the node ignores, so the layout size
     * stays unchanged.
     */
    fun updateAdSize(view: View, size: Size?) {
      val ctx = UIManagerHelper.getReactContext(view)
      val uiManager = ctx.getNativeModule(UIManagerModule::class.java)

      // Without a UIManagerModule, the update is dropped without any error.
      if (uiManager != null) {
        Handler(ctx.mainLooper).post {
          uiManager.setViewLocalData(view.id, size)
        }
      }
    }
  }

  override fun createShadowNodeInstance(): StrikeShadowNode {
    return StrikeShadowNode(Size(300, 250))
  }

  override fun getExportedCustomDirectEventTypeConstants(): MutableMap<String, Any> {
    return MapBuilder.of(
      "onAdTapped", MapBuilder.of("registrationName", "onAdTapped")
    )
  }

  override fun getShadowNodeClass(): Class<StrikeShadowNode> {
    return StrikeShadowNode::class.java
  }

  override fun updateExtraData(root: T, extraData: Any) {
  }
}
