/*
 * View side of a control that can attach to shared bindings and detach.
 */
package ui.controls;

public interface ControlBinding {

	void bind(ControlBindings bindings);

	void unbind();

	boolean isBound();
}
