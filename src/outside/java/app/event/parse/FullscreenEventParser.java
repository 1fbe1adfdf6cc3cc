/*
 * Turns fullscreen JSON parameters into a FullscreenEvent tied to source().
 */
package app.event.parse;

import app.player.event.FullscreenEvent;
import app.player.event.PlayerEvent;
import player.events.FullscreenEventType;

import org.json.JSONObject;

public final class FullscreenEventParser extends EventParser {
    @Override
    public final PlayerEvent parse(Enum type, JSONObject params) {

        // The cast throws ClassCastException for an enum of another type; FULLSCREEN is the only
        // handled constant, so any other value falls through to null, and a missing "fullscreen"
        // flag reads as false.
        switch ((FullscreenEventType) type) {
            case FULLSCREEN:
                boolean fullscreen = params.optBoolean("fullscreen", false);
                return new FullscreenEvent(source(), fullscreen);
        }

        return null;
    }
}
