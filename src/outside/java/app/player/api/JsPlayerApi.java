/*
 * Turns player callbacks into JavaScript snippets and runs them through one script executor. Each
 * snippet is either a bare page function or, through executeOnPlayer, a method of playerInstance.
 * Values are pasted into the script text, so they must already form valid JavaScript.
 */
package app.player.api;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.json.CaptionCueJsonHelper;

/**
 * Implementation of {@link WebPlayerCallbacks} which runs JavaScript on the web player.
 */
public class JsPlayerApi implements WebPlayerCallbacks {

    private final ScriptExecutor executor;

    public JsPlayerApi(WebScriptRunner executor) {
        this.executor = executor;
    }

    @Override
    public final void notifyReady() {
        executor.runScript("registerSDKPlaylistItemCallback()");
    }

    @Override
    public final void notifyComplete() {
        executor.runScript("clearPlaylistItemCallback()");
    }

    private void executeOnPlayer(String methodCall) {
        String script = String.format("playerInstance.%s", methodCall);
        executor.runScript(script);
    }

    @Override
    public final void notifyEvent(String result) {
        // A null result resolves the pending promise as is. Any other string goes in verbatim, so
        // {"title":"x"} yields resolvePromiseWithReplacement({"title":"x"}).
        String methodCall = result != null ? "resolvePromiseWithReplacement(" + result + ")" : "resolvePromise()";
        executor.runScript(methodCall);
    }

    @Override
    public final void notifyPlaylist(List captionCues) {
        // The cues are serialized once and sent twice: as a raw array literal to
        // playerInstance.setCues, and wrapped by JSONObject.quote into a string literal for
        // WebResultHandler.getCues.
        JSONArray jsonArray = new CaptionCueJsonHelper().toJsonArray(captionCues);
        executeOnPlayer("setCues(" + jsonArray.toString() + ");");
        executor.runScript("WebResultHandler.getCues(" + JSONObject.quote(jsonArray.toString()) + ")");
    }

    /**
     * @param name The player property identifier
     * @param value The value to associate with the property
     */
    @Override
    public final void notifyToggle(String name, boolean value) {
        // The boolean formats as true or false, while name lands inside single quotes, e.g.
        // playerInstance.set('controls', true);.
        String str = "playerInstance.set('%s', %s);";
        executor.runScript(String.format(str, name, value));
    }
}
