/*
 * Forwards each ad event to a JavaScript player through a script bridge. Every interface method
 * passes a quoted event name and the ad tag to trigger, which turns the tag into an escaped
 * JavaScript string literal, wraps it in JSON.parse, and hands the resulting statement to evaluate
 * for execution on playerInstance. The class keeps no state besides the bridge, so calls can
 * arrive in any order.
 */
package ad.events;

import app.player.api.ScriptExecutor;
import app.player.api.WebScriptRunner;

public final class AdEventDispatcher implements AdEvents {

    private final ScriptExecutor jsBridge;

    public AdEventDispatcher(WebScriptRunner jsBridge) {
        this.jsBridge = jsBridge;
    }

    // Runs the given call on the player's JavaScript instance.
    private void evaluate(String js) {
        jsBridge.runScript(String.format("playerInstance.%s", js));
    }

    @Override
    public final void adComplete(String adTag) {
        // The single quotes are part of the value, so the event name lands in the script as a
        // JavaScript string literal.
        String param = "'adComplete'";
        trigger(param, adTag);
    }

    @Override
    public final void adPlay(String adTag) {
        String param = "'adPlay'";
        trigger(param, adTag);
    }

    @Override
    public final void adPause(String adTag) {
        String param = "'adPause'";
        trigger(param, adTag);
    }

    @Override
    public final void adClick(String adTag) {
        String param = "'adClick'";
        trigger(param, adTag);
    }

    @Override
    public final void adSkipped(String adTag) {
        String param = "'adSkipped'";
        trigger(param, adTag);
    }

    @Override
    public final void adCompanions(String adTag) {
        String param = "'adCompanions'";
        trigger(param, adTag);
    }

    @Override
    public final void adBreakStart(String adTag) {
        String param = "'adBreakStart'";
        trigger(param, adTag);
    }

    @Override
    public final void adBreakEnd(String adTag) {
        String param = "'adBreakEnd'";
        trigger(param, adTag);
    }

    @Override
    public final void adError(String adTag) {
        String param = "'adError'";
        trigger(param, adTag);
    }

    @Override
    public final void adRequest(String adTag) {
        String param = "'adRequest'";
        trigger(param, adTag);
    }

    @Override
    public final void adTime(String adTag) {
        String param = "'adTime'";
        trigger(param, adTag);
    }

    @Override
    public final void adViewableImpression(String adTag) {
        String param = "'adViewableImpression'";
        trigger(param, adTag);
    }

    @Override
    public final void adImpression(String adTag) {
        String param = "'adImpression'";
        trigger(param, adTag);
    }

    private void trigger(String p1, String p2) {
        evaluate(String.format("trigger(%s, JSON.parse(%s));", p1, toJsStringLiteral(p2)));
    }

    private static String toJsStringLiteral(String value) {
        // A null tag becomes the literal 'null', so JSON.parse yields a JavaScript null instead of
        // the Java code failing.
        if (value == null) {
            return "'null'";
        }
        StringBuilder sb = new StringBuilder(value.length() + 2);
        sb.append('"');
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '"' || c == '\\' || c == '\'' || c == '<' || c == '>'
                    || c < 0x20 || c == 0x2028 || c == 0x2029 || c == 0x7f) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        sb.append('"');
        return sb.toString();
    }
}
