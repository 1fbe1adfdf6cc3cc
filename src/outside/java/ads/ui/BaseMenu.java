/*
 * Base for menus that report to a ControlsAutoHider, held as a MenuStateListener. Subclasses call
 * notifyListenerShown, which calls its startHideTimer, and notifyListenerHidden, which calls its
 * cancelHideTimer.
 */
package ads.ui;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import app.dispatch.ControlsEventDispatcher;
import ui.controls.ControlsAutoHider;
import ui.MenuStateListener;

/**
 * {@link BaseMenu} is for UI menus that need auto-hide functionality
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public abstract class BaseMenu extends UiLayerViewModel {

	private MenuStateListener menuListener;

	public BaseMenu(@NonNull final ControlsEventDispatcher uiElementDispatcher, @NonNull final ControlsAutoHider menuStateListener) {
		super(uiElementDispatcher);
		this.menuListener = menuStateListener;
	}

	@Override
	@MainThread
	public void release() {
		super.release();
		// After release both notify methods do nothing, because each checks the listener for null
		// first.
		this.menuListener = null;
	}

	protected final void notifyListenerShown() {
		if (menuListener != null) {
			menuListener.startHideTimer();
		}
	}

	protected final void notifyListenerHidden() {
		if (menuListener != null) {
			menuListener.cancelHideTimer();
		}
	}
}
