/*
 * Turns seek and time JSON into position events: SEEK carries a position and an offset, SEEKED
 * only a position, and TIME a position and a duration. Each number defaults to 0 when its key is
 * missing, so these cases do not throw for absent keys.
 */
package app.event.parse;

import app.player.event.PlayerEvent;
import app.player.event.PositionEvent;
import app.player.event.PositionOffsetEvent;
import app.player.event.TimeUpdateEvent;
import player.events.SeekEventType;

import org.json.JSONObject;

public final class SeekEventParser extends EventParser {
    @Override
    public final PlayerEvent parse(Enum type, JSONObject params) {

        switch ((SeekEventType) type) {
            case SEEK:
                // optDouble also converts numeric strings, so "12.5" becomes 12.5.
                double position = params.optDouble("position", 0);
                double offset = params.optDouble("offset", 0);
                return new PositionOffsetEvent(source(), position, offset);
            case SEEKED:
                position = params.optDouble("position", 0);
                return new PositionEvent(source(), position);
            case TIME:
                position = params.optDouble("position", 0);
                double duration = params.optDouble("duration", 0);
                return new TimeUpdateEvent(source(), position, duration);
        }

        return null;
    }
}
