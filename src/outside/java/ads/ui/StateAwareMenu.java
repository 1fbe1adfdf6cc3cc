/*
 * Menu base that also holds an OrientationController and exposes its state field. release drops
 * the controller along with the listener that BaseMenu holds.
 */
package ads.ui;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import app.dispatch.ControlsEventDispatcher;
import display.OrientationController;
import ui.controls.ControlsAutoHider;

/**
 * {@link BaseMenu} that also exposes the UI state
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public abstract class StateAwareMenu extends BaseMenu {

	private OrientationController uiState;

	public StateAwareMenu(@NonNull ControlsEventDispatcher dispatcher, @NonNull ControlsAutoHider menuStateListener,
						  @NonNull OrientationController uiState) {
		super(dispatcher, menuStateListener);
		this.uiState = uiState;
	}

	@MainThread
	@Override
	public void release() {
		super.release();
		this.uiState = null;
	}

	public LiveData getUiState() {
		// Must not be called after release, which sets uiState to null.
		return uiState.state;
	}
}
