/*
 * Switches a WebView's layer type in response to ad events. The constructor registers the instance
 * with the ad dispatcher for break-end and skip events and with the setup dispatcher for ready, so
 * it starts listening as soon as it is built. The switch happens when a VAST ad break ends or when
 * a JavaScript or VPAID creative is skipped.
 */
package app.util;

import app.dispatch.AdEventDispatcher;
import app.dispatch.SetupEventDispatcher;
import app.jwplayer.bridge.PlayerControls;
import app.jwplayer.bridge.PlayerControlsImpl;
import app.player.api.PlayerCommands;
import app.player.api.PlayerController;
import app.player.event.ClientEvent;
import app.player.event.CreativeEvent;
import app.player.event.ProgressEvent;
import player.events.AdEventType;
import player.events.SetupEventType;
import listeners.AdBreakListener;
import listeners.AdSkippedEvent;
import listeners.ReadyEvent;
import ads.AdClient;

import android.view.View;
import android.webkit.WebView;

public final class WebViewLayerController implements
        AdBreakListener,
        AdSkippedEvent,
        ReadyEvent {

    private final WebView webView;
    private final PlayerControls playerControls;
    private final PlayerCommands playerCommands;

    public WebViewLayerController(WebView webView,
                                  PlayerController playerController,
                                  PlayerControlsImpl playerControls,
                                  AdEventDispatcher adEventDispatcher,
                                  SetupEventDispatcher setupEventDispatcher) {

        this.playerCommands = playerController;
        this.playerControls = playerControls;
        this.webView = webView;
        // Fields are assigned before these calls, so any callback fired after registration already
        // sees them set.
        adEventDispatcher.addListener(AdEventType.AD_BREAK_END, this);
        adEventDispatcher.addListener(AdEventType.AD_SKIPPED, this);
        setupEventDispatcher.addListener(SetupEventType.READY, this);
    }

    // Switches the WebView to a software layer
    private void enableHardwareLayer() {
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    public void onReady(ProgressEvent event) {
    }

    @Override
    public void onAdBreakEnd(ClientEvent event) {
        // Only VAST ad breaks trigger the switch; other clients leave the layer as it is.
        if (event.getClient() == AdClient.VAST) {
            enableHardwareLayer();
        }
    }

    @Override
    public void onAdSkipped(CreativeEvent event) {
        String adType = event.getCreativeType();
        // Only creatives typed "application/javascript" or "vpaid-js" trigger the switch.
        if ("application/javascript".equals(adType) || "vpaid-js".equals(adType)) {
            enableHardwareLayer();
        }
    }
}
