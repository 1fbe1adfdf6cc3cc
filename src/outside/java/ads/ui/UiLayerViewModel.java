/*
 * Base for ui layer view models, tracking whether the layer is requested, driven by CONTROLS
 * events, and whether it is visible. An attached flag guards registration: attachToPlayer detaches
 * first if already attached, so repeated attaches register one listener.
 */
package ads.ui;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.config2.PlayerConfig;

import app.dispatch.ControlsEventDispatcher;

import events.ControlsEvent;

import player.events.UiEventType;

import listeners.OnControlsListener;

import app.util.ValueUtils;

public abstract class UiLayerViewModel implements OnControlsListener {

    public MutableLiveData<Boolean> uiLayerRequested;
    protected ControlsEventDispatcher controlsEventBus;
    protected boolean attached;
    private MutableLiveData<Boolean> uiLayerVisible;

    public UiLayerViewModel(ControlsEventDispatcher controlsEventBus) {

        this.controlsEventBus = controlsEventBus;

        uiLayerVisible = new MutableLiveData<>(false);
        uiLayerRequested = new MutableLiveData<>(false);
    }

    public void attachToPlayer(PlayerConfig config) {

        if (attached) {
            detachFromPlayer();
        }

        // Each attach starts hidden and requested; subclasses overriding setUiLayerVisibility
        // receive this call during attach.
        setUiLayerVisibility(false);

        controlsEventBus.addListener(UiEventType.CONTROLS, this);

        setUiLayerRequested(true);

        attached = true;
    }

    public void detachFromPlayer() {
        controlsEventBus.removeListener(UiEventType.CONTROLS, this);
        attached = false;
    }

    public LiveData<Boolean> isUiLayerVisible() {
        return uiLayerVisible;
    }

    @Override
    public void onControls(ControlsEvent event) {
        setUiLayerRequested(event.getControls());
    }

    public void release() {
        // Detaches before dropping the bus; after release, attaching again would fail on the null
        // bus.
        detachFromPlayer();
        controlsEventBus = null;
    }

    public void setUiLayerVisibility(Boolean showAd) {
        // Passes showAd to p only when ValueUtils reports a different boolean for the current and
        // requested values, or when no value is set yet; example: current false and request true
        // passes true.
        if (ValueUtils.isTrueValue(uiLayerVisible) != ValueUtils.booleanOrDefault(showAd, false) || uiLayerVisible.getValue() == null)
            uiLayerVisible.p(showAd);
    }

    public void setUiLayerRequested(Boolean controls) {
        uiLayerRequested.p(controls);
    }
}
