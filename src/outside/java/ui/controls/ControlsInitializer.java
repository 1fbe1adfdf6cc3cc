/*
 * Creates the ControlBindings for a controls container and binds or unbinds every control against
 * them. The manager's views map becomes the per-element view-model lookup. bindAll runs the
 * binding pass straight away on the main thread; from any other thread it posts the same pass to
 * the given handler, so it runs later on that handler's looper.
 */
package ui.controls;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.r_2;

import com.jwplayer.ui.views.ControlsContainerView;

import ui.elements.UiElement;
import ui.helpers.DefaultImageLoader;

public final class ControlsInitializer {
   public ControlBindings bindings;
   private Handler handler;
   public ControlsManager config;

   public ControlsInitializer(ControlsContainerView configView, Handler uiHandler, ControlsManager config, r_2 lifecycleOwner) {
      this.config = config;
      this.handler = uiHandler;
      this.bindings = new ControlBindings(configView, config.views, new DefaultImageLoader(), lifecycleOwner);
   }

   /**
    * Checks the current looper because views must be touched on the main thread; each element is
    * processed in UiElement declaration order.
    */
   public final void bindAll() {
      ControlBinder controlBinder = new ControlBinder();
      if (Looper.myLooper() == Looper.getMainLooper()) {
         for(UiElement controlType : UiElement.values()) {
            ControlBinder.bindControl(this.bindings, controlType);
         }
      } else {
         this.handler.post(() -> {
            this.bindAllControls(controlBinder);
         });
      }

   }

   /**
    * Posted form of the loop in bindAll.
    */
   private void bindAllControls(ControlBinder controlBinder) {
      for(UiElement controlType : UiElement.values()) {
         ControlBinder.bindControl(this.bindings, controlType);
      }
   }
}
