/*
 * Builds JavaScript calls to jwplayer.mobileSdk.trigger from string arguments and runs each one
 * through the script executor given at construction. The argument strings are spliced into the
 * script verbatim, so callers must supply ready JavaScript expressions, already quoted where they
 * are strings. getEventListener hands back the callbacks object passed to the constructor.
 */
package app.player.api;

/**
 * Triggers events on the JavaScript player.
 */
public final class JsEventTrigger implements ScriptBridge {
    private static final String[] SUPPORTED_ACTIONS = { "open", "close", "play" };
    private final ScriptExecutor executor;
    private final WebPlayerCallbacks playerApi;

    public JsEventTrigger(WebScriptRunner executor, JsPlayerApi playerApi) {
        this.executor = executor;
        this.playerApi = playerApi;
    }

    @Override
    public final WebPlayerCallbacks getEventListener() {
        return playerApi;
    }

    @Override
    public final void evaluateSingle(String states) {
        // Two passes: the first puts the trigger call, still holding its own %s, inside the guard,
        // and the second fills that %s with states. For "playing" the script becomes if (oldState
        // !== 'buffering') { jwplayer.mobileSdk.trigger('stateChange', 'playing', 'states.' +
        // oldState.toUpperCase()); }, which relies on an oldState variable in page scope.
        String script = String.format("if (oldState !== 'buffering') { %s }",
                "jwplayer.mobileSdk.trigger('stateChange', '%s', 'states.' + oldState.toUpperCase());");
        executor.runScript(String.format(script, states));
    }

    @Override
    public final void evaluateQuint(String index, String x, String y, String i, String entry) {
        String methodCall = String.format("jwplayer.mobileSdk.trigger(%s, %s, %s, %s, %s);", index, x, y, i, entry);
        executor.runScript(methodCall);
    }

    @Override
    public final void evaluateQuad(String index, String x, String y, String i) {
        String methodCall = String.format("jwplayer.mobileSdk.trigger(%s, %s, %s, %s);", index, x, y, i);
        executor.runScript(methodCall);
    }

    @Override
    public final void evaluateCall(String metadata, String payload) {
        String methodCall = String.format("jwplayer.mobileSdk.trigger(%s, %s);", metadata, payload);
        executor.runScript(methodCall);
    }

    @Override
    public final void evaluateTriple(String index, String x, String y) {
        String methodCall = String.format("jwplayer.mobileSdk.trigger(%s, %s, %s);", index, x, y);
        executor.runScript(methodCall);
    }
}
