/*
 * Drives a logo layer on the ad-aware base view model, based on whether the player config has a
 * logo and on ad breaks. attachToPlayer reads the logo config once, hands whether a logo exists to
 * logoVisible, sets the layer to match, and listens for ad break start and end. An ad break hides
 * the layer, and its end shows the layer again only if a logo is configured. Manual show and hide
 * requests each pass a guard on the logo's fade setting.
 */
package ads.ui;

import androidx.lifecycle.MutableLiveData;

import ui.orientation.OrientationController;

import app.config2.LogoConfig;
import app.config2.PlayerConfig;

import app.dispatch.AdEventDispatcher;
import app.dispatch.ControlsEventDispatcher;

import app.player.api.PlayerStateStore;

import app.player.event.ClientChangeEvent;
import app.player.event.ClientEvent;

import app.player.listener.AdBreakListener;
import app.player.listener.AdBreakStartEvent;

import player.events.AdEventType;

import ui.controls.ControlsAutoHider;

public class LogoControls
    extends AdUiLayerViewModel
    implements AdBreakListener,
        AdBreakStartEvent {

    /**
     * Stays null until attachToPlayer, and remains null when the config has no logo; hasLogo tests
     * exactly this.
     */
    public LogoConfig logoConfig;
    private AdEventDispatcher adEvents;
    public MutableLiveData<Boolean> logoVisible;

    public LogoControls(
        OrientationController rotationController,
        ControlsAutoHider subtitleVisibilitySink,
        ControlsAutoHider settingsMenuVisibilitySink,
        ControlsEventDispatcher controlsEvents,
        AdEventDispatcher adEvents,
        PlayerStateStore playbackStateSource
    ) {
        super(controlsEvents, settingsMenuVisibilitySink, rotationController, subtitleVisibilitySink, playbackStateSource);
        this.logoVisible = new MutableLiveData<Boolean>(false);
        this.adEvents = adEvents;
    }

    private boolean hasLogo() {
        return (this.logoConfig != null);
    }

    @Override
    public final void attachToPlayer(PlayerConfig player) {
        super.attachToPlayer(player);
        this.logoConfig = player.getLogoConfig();
        this.logoVisible.p(this.hasLogo());
        this.setUiLayerVisibility(this.hasLogo());
        this.adEvents.addListener(AdEventType.AD_BREAK_START, this);
        this.adEvents.addListener(AdEventType.AD_BREAK_END, this);
    }

    @Override
    public final void detachFromPlayer() {
        super.detachFromPlayer();
        this.adEvents.removeListener(AdEventType.AD_BREAK_START, this);
        this.adEvents.removeListener(AdEventType.AD_BREAK_END, this);
    }

    public final void setLogoVisible(boolean visible) {
        // A configured logo that does not fade ignores this request. Only a fading logo, or no
        // logo at all, follows it, and showing also calls scheduleHide.
        if ((!this.hasLogo()) || (this.logoConfig.isFades())) {
            this.setUiLayerVisibility(visible);
            if (visible) this.scheduleHide();
        }
    }

    @Override
    public final void release() {
        super.release();
        this.adEvents = null;
    }

    @Override
    public void onAdBreakEnd(ClientEvent event) {
        this.setUiLayerVisibility(hasLogo());
    }

    @Override
    public void onAdBreakStart(ClientChangeEvent event) {
        this.setUiLayerVisibility(false);
    }

    @Override
    public final void hide() {
        // This guard is stricter than the one in setLogoVisible: with no logo nothing is hidden,
        // so only a configured logo that fades reaches the base hide.
        if ((this.hasLogo()) && (this.logoConfig.isFades())) super.hide();
    }

}
