/*
 * Maps OPEN to a PlayEvent and CLOSE to a SeekEvent, each carrying only source(); params is never
 * read, and other constants give null.
 */
package app.event.parse;

import app.player.event.PlayEvent;
import app.player.event.PlayerEvent;
import app.player.event.SeekEvent;
import player.events.OpenCloseEventType;

import org.json.JSONObject;

public final class OpenCloseEventParser extends EventParser {
    @Override
    public final PlayerEvent parse(Enum type, JSONObject params) {

        switch ((OpenCloseEventType) type) {
            case OPEN:
                return new PlayEvent(source());
            case CLOSE:
                return new SeekEvent(source());
        }

        return null;
    }
}
