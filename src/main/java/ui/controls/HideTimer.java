/*
 * Lets a component cancel or restart the pending hide of controls.
 */
package ui.controls;

public interface HideTimer {
	void cancelHideTimer();
	void startHideTimer();
}
