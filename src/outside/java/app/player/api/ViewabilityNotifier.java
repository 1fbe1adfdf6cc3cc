package app.player.api;

/**
 * Notifies the JavaScript player whether or not the player is viewable.
 */
public final class ViewabilityNotifier {

    private final ScriptExecutor executor;

    public ViewabilityNotifier(WebScriptRunner executor) {
        this.executor = executor;
    }

    /**
     * Triggers the "viewable" event on the JavaScript player.
     *
     * @param viewable whether or not the player is viewable
     */
    public final void notifyViewable(boolean viewable) {
        String param = "{ \"viewable\": " + (viewable ? 1 : 0) + " }";
        String methodCall = "trigger('viewable', " + param + ");";
        executor.runScript("playerInstance.".concat(methodCall));
    }
}
