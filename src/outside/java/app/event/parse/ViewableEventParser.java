/*
 * Builds a ViewabilityEvent from the integer "viewable" field: any positive value counts as
 * viewable, while 0, a negative number or a missing key counts as not viewable.
 */
package app.event.parse;

import app.player.event.PlayerEvent;
import app.player.event.ViewabilityEvent;
import player.events.ViewableEventType;

import org.json.JSONObject;

public final class ViewableEventParser extends EventParser{
    @Override
    public final PlayerEvent parse(Enum type, JSONObject params) {

        switch ((ViewableEventType) type) {
            case VIEWABLE:
                boolean viewable = params.optInt("viewable", 0) > 0;
                return new ViewabilityEvent(source(), viewable);
        }

        return null;
    }
}
