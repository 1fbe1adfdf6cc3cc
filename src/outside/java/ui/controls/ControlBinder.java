/*
 * Brings one control's view binding in line with the set of controls meant to be visible.
 */
package ui.controls;

import ui.elements.UiElement;
import ui.helpers.ExcludedElements;

public final class ControlBinder {
	public static void bindControl(ControlBindings bindings, UiElement controlType) {
		// Excluded elements are left untouched whether or not they are visible or bound.
		if (!ExcludedElements.ELEMENTS.contains(controlType) ) {
			boolean toBeVisible = bindings.visibleControls.contains(controlType);
			ControlBinding view = bindings.getView(controlType);
			// A visible control that is already bound is left as is, so repeat calls do not bind
			// twice; an invisible one is unbound whether or not it was bound.
			if ( toBeVisible && !view.isBound()) {
				view.bind(bindings);
			} else if (!toBeVisible) {
				view.unbind();
			}
		}
	}
}
