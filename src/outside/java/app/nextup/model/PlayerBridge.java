/*
 * Sends related-feed events to the web player as JavaScript run through a ScriptExecutor.
 */
package app.nextup.model;

import app.player.api.ScriptExecutor;
import app.player.api.WebScriptRunner;
import app.player3.EventCallback;

public final class PlayerBridge implements EventCallback {
    private final ScriptExecutor player;

    public PlayerBridge(final WebScriptRunner player) {
        this.player = player;
    }

    @Override
    public final void trigger(final String event, final String json) {
        // The event name goes inside single quotes and json is inserted unquoted, so json must
        // already be a JavaScript value such as an object literal.
        player.runScript("playerInstance.plugins.related.trigger('" + event + "'," + json + ");");
    }

    @Override
    public final void notifyReady() {
        player.runScript("playerInstance.trigger('relatedReady', {});");
    }
}
