/*
 * Bundles a PlayerController with three collaborating modules in public final fields, which the
 * constructor sets once.
 */
package app.player.api;

import app.jwplayer.bridge.PlayerControls;
import app.jwplayer.bridge.PlayerControlsImpl;
import app.jwplayer.bridge.PlayerPageLoader;
import player.dispatch.ActiveProviderSource;
import player.dispatch.ActiveProviderTracker;

/**
 * Holds a reference to {@link PlayerController} and several modules.
 */
public final class PlayerComponents {
    public final PlayerController host;
    public final PlayerPageLoader viewTracker;
    public final ActiveProviderSource adsComponent;
    public final PlayerControls analyticsComponent;

    /**
     * Parameters take the concrete tracker and controls classes, while the fields expose only the
     * wider ActiveProviderSource and PlayerControls types to readers.
     */
    public PlayerComponents(
            PlayerController host,
            PlayerPageLoader viewTracker,
            ActiveProviderTracker adsComponent,
            PlayerControlsImpl analyticsComponent) {
        this.host = host;
        this.viewTracker = viewTracker;
        this.adsComponent = adsComponent;
        this.analyticsComponent = analyticsComponent;
    }
}
