/*
 * A control's UiElement type plus its menu-icon visibility as x_2.
 */
package ui.controls;

import androidx.lifecycle.x_2;

import ui.elements.UiElement;

public interface MenuControlState {
	UiElement getControlType();

	x_2 isMenuIconVisible();
}
