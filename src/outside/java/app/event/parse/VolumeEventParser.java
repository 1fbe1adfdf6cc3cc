/*
 * Maps MUTE to a MuteEvent whose flag defaults to false, and VOLUME to a VolumeEvent; other
 * constants give null.
 */
package app.event.parse;

import app.player.event.MuteEvent;
import app.player.event.PlayerEvent;
import app.player.event.VolumeEvent;
import player.events.VolumeEventType;

import org.json.JSONException;
import org.json.JSONObject;

public final class VolumeEventParser extends EventParser {
    @Override
    public final PlayerEvent parse(Enum type, JSONObject params) throws JSONException {

        switch ((VolumeEventType) type) {
            case MUTE:
                boolean mute = params.optBoolean("mute", false);
                return new MuteEvent(source(), mute);
            case VOLUME:
                // getInt throws JSONException if "volume" is absent, and org.json truncates a
                // fractional value, so 55.7 becomes 55.
                int volume = params.getInt("volume");
                return new VolumeEvent(eventSource, volume);
        }

        return null;
    }
}
