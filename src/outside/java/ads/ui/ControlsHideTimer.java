/*
 * View model that holds a main-looper Handler and a hideTask runnable. When run, hideTask calls
 * the auto-hider's startHideTimer and setAdPlaying(false), then passes true to
 * hideControlsLiveData. detachFromPlayer removes any pending hideTask from the handler. release
 * drops the handler and the auto-hider, so hideTask must not run after release.
 */
package ads.ui;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import app.config2.PlayerConfig;
import app.jwplayer.bridge.PlayerControls;
import app.dispatch.ControlsEventDispatcher;
import ui.controls.ControlsAutoHider;

public class ControlsHideTimer extends UiLayerViewModel {

	public Runnable hideTask;

	public final PlayerControls uiController;
	public ControlsAutoHider uiLayerController;
	public Handler handler;
	public MutableLiveData<Boolean> hideControlsLiveData;
	private final int hideDelayMs = 1000;

	public ControlsHideTimer(@NonNull PlayerControls uiController, @NonNull ControlsAutoHider inputController, final ControlsEventDispatcher controlsEventDispatcher) {
		super(controlsEventDispatcher);
		// The runnable reads uiLayerController and hideControlsLiveData only when it runs, so
		// assigning both after it is built still works.
		hideTask = new Runnable() {
			@Override
			@MainThread
			public final void run() {
				uiLayerController.startHideTimer();
				uiLayerController.setAdPlaying(false);

				hideControlsLiveData.p(true);
			}
		};
		hideControlsLiveData = new MutableLiveData<>();
		this.uiController = uiController;
		this.uiLayerController = inputController;
		this.handler = new Handler(Looper.getMainLooper());

	}

	@MainThread
	@Override
	public final void detachFromPlayer() {
		super.detachFromPlayer();

		// handler is null after release, and this check lets detachFromPlayer follow release
		// without failing.
		if (this.handler != null) {
			handler.removeCallbacks(hideTask);
		}
	}

	@MainThread
	@Override
	public final void release() {
		super.release();
		this.handler = null;
		this.uiLayerController = null;
	}

	@MainThread
	@Override
	public final void attachToPlayer(@NonNull PlayerConfig config) {
		super.attachToPlayer(config);
	}
}
