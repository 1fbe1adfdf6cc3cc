/*
 * Sends commands to the web player's casting plugin by prefixing each call with
 * playerInstance.plugins.casting. and running it through the script executor.
 */
package app.cast;

import app.player.api.ScriptExecutor;
import app.player.api.WebScriptRunner;
import app.player.model.PlayerState;

import java.util.Locale;

public final class CastScriptBridge {
    private final ScriptExecutor script;

    public CastScriptBridge(WebScriptRunner runner) {
        this.script = runner;
    }

    /**
     * call must be a complete JavaScript statement with its trailing semicolon, as every shown
     * caller passes.
     */
    final void runScript(String call) {
        script.runScript("playerInstance.plugins.casting.".concat(String.valueOf(call)));
    }

    public final void setState(PlayerState state) {
        // Lowercasing with Locale.US keeps the state name independent of the device locale.
        runScript("setState('" + state.name().toLowerCase(Locale.US) + "');");
    }
}
