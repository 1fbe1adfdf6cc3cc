/*
 * Callback receiving true when something becomes visible, false when hidden.
 */
package ui.controls;

public interface VisibilityListener {
	void onVisibilityChanged(boolean visible);
}
