/*
 * Holds what every control needs in order to bind: a lookup from each UiElement to its view inside
 * the controls container, a lookup from UiElement to its UiLayerViewModel, an image loader and a
 * lifecycle owner. ControlBinder reads the visible set and the view map here to decide which views
 * to bind or unbind, and each view's bind call receives this same object.
 */
package ui.controls;

import ads.ui.UiLayerViewModel;

import androidx.lifecycle.r_2;

import com.jwplayer.ui.views.ControlsContainerView;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import ui.elements.UiElement;
import ui.helpers.DefaultImageLoader;
import ui.helpers.ImageLoader;

public class ControlBindings {

   /**
    * Filled once in the constructor; values are container views that getView casts to
    * ControlBinding.
    */
   private final Map<UiElement, ControlBinding> views;
   /**
    * Map passed in by the caller and kept as the per-element view-model lookup behind
    * getController.
    */
   private final Map<UiElement, UiLayerViewModel> controllers;
   public final ImageLoader store;
   public final r_2 lifecycleOwner;
   /**
    * Not set by the constructor; it must be assigned before ControlBinder.bindControl runs, since
    * that reads contains on it for every non-excluded element.
    */
   public Set<UiElement> visibleControls;

   /**
    * Walks every UiElement and records the matching view from the container; a UiElement with no
    * case here gets no entry, so getView later returns null for it.
    */
   public ControlBindings(ControlsContainerView containerView, Map controllers, DefaultImageLoader store, r_2 lifecycleOwner) {
      Map views = new HashMap();
      UiElement[] elements = UiElement.values();

      for(UiElement controlType : elements) {
         switch (controlType) {
            case OVERLAY:
               views.put(controlType, containerView.getOverlayView());
               break;
            case CONTROLBAR:
               views.put(controlType, containerView.getControlbarView());
               break;
            case CENTER_CONTROLS:
               views.put(controlType, containerView.getCenterControlsView());
               break;
            case NEXT_UP:
               views.put(controlType, containerView.getNextUpView());
               break;
            case SIDE_SEEK:
               views.put(controlType, containerView.getSideSeekView());
               break;
            case LOGO_VIEW:
               views.put(controlType, containerView.getLogoView());
               break;
            case ERROR:
               views.put(controlType, containerView.getErrorView());
               break;
            case PLAYLIST:
               views.put(controlType, containerView.getPlaylistView());
               break;
            case SETTINGS_MENU:
               views.put(controlType, containerView.getMenuView());
               break;
            // The four settings submenus are not direct children of the container; each is fetched
            // from the settings menu view.
            case SETTINGS_QUALITY_SUBMENU:
               views.put(controlType, containerView.getMenuView().getQualitySubmenuView());
               break;
            case SETTINGS_CAPTIONS_SUBMENU:
               views.put(controlType, containerView.getMenuView().getCaptionsSubmenuView());
               break;
            case SETTINGS_PLAYBACK_SUBMENU:
               views.put(controlType, containerView.getMenuView().getPlaybackRatesSubmenuView());
               break;
            case SETTINGS_AUDIOTRACKS_SUBMENU:
               views.put(controlType, containerView.getMenuView().getAudiotracksSubmenuView());
               break;
            // The container itself acts as the binding for the overall controls container element.
            case PLAYER_CONTROLS_CONTAINER:
               views.put(controlType, containerView);
               break;
            case CASTING_MENU:
               views.put(controlType, containerView.getCastingMenuView());
               break;
            case CHAPTERS:
               views.put(controlType, containerView.getChaptersView());
               break;
            case ADS_CONTROL:
               views.put(controlType, containerView.getVastView());
         }
      }

      this.views = views;
      this.controllers = controllers;
      this.store = store;
      this.lifecycleOwner = lifecycleOwner;
   }

   /**
    * Returns null for any element the controllers map has no entry for.
    */
   public final UiLayerViewModel getController(UiElement controlType) {
      return (UiLayerViewModel)this.controllers.get(controlType);
   }

   /**
    * Casts the stored view, so each mapped view must implement ControlBinding or this call throws
    * ClassCastException.
    */
   public final ControlBinding getView(UiElement controlType) {
      return (ControlBinding)this.views.get(controlType);
   }
}
