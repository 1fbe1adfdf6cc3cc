/*
 * Ties a menu's ui layer visibility to a suppression flag and to the display and hide callbacks of
 * an auto-hider. onDisplay and onHide request visible and hidden, and each request is ANDed with
 * the negation of uiSuppressed, which onVisibilityChanged records. attachToPlayer and
 * detachFromPlayer add and remove this object on uiLayerController, and release drops that
 * controller unless a cast is active.
 */
package ads.ui;

import app.config2.PlayerConfig;

import ui.controls.ControlsAutoHider;
import ui.controls.VisibilityListener;

import app.dispatch.ControlsEventDispatcher;

import orientation.OrientationController;

import app.player.api.PlayerStateStore;

public abstract class AdUiLayerViewModel extends StateAwareMenu implements ControlsAutoHider.Listener, VisibilityListener {

    private final PlayerStateStore playerSettings;
    protected ControlsAutoHider uiLayerController;
    protected boolean uiSuppressed = false;

    public AdUiLayerViewModel(ControlsEventDispatcher controlsEventBus,
                              ControlsAutoHider uiVisibilityController,
                              OrientationController orientationController,
                              ControlsAutoHider uiLayerController,
                              PlayerStateStore playerSettings) {
        super(controlsEventBus, uiVisibilityController, orientationController);

        this.uiLayerController = uiLayerController;
        this.playerSettings = playerSettings;
    }

    @Override
    public void attachToPlayer(PlayerConfig config) {
        super.attachToPlayer(config);
        // Paired with the removeListener call in detachFromPlayer, so repeated attach and detach
        // cycles keep one registration.
        uiLayerController.addListener(this);
    }

    @Override
    public void detachFromPlayer() {
        super.detachFromPlayer();
        uiLayerController.removeListener(this);
    }

    @Override
    public final void onDisplay() {
        setUiLayerVisibility(true);
    }

    @Override
    public void onHide() {
        setUiLayerVisibility(false);
    }

    @Override
    public void release() {
        super.release();
        // keep the controller while casting is active
        if (!playerSettings.castActive) {
            this.uiLayerController = null;
        }
    }

    @Override
    public void onVisibilityChanged(boolean suppressed) {
        // Only records the flag; the current visibility is not recomputed, so a change takes
        // effect at the next display, hide or visibility request.
        uiSuppressed = suppressed;
    }

    @Override
    public void setUiLayerVisibility(Boolean lockMode) {
        // lockMode is unboxed here, so it must not be null; with lockMode true and uiSuppressed
        // true the superclass receives false.
        super.setUiLayerVisibility(lockMode && !uiSuppressed);
    }
}
