/*
 * Converts playback-state JSON into events, most of which carry the state the player left.
 * parseOldState turns "oldstate" into a PlayerState for PLAY, PAUSE, BUFFER and IDLE. PLAY and
 * PAUSE also scan their reason enums for a name match, BUFFER maps "reason" through valueOf, and
 * the other cases read numbers and strings with defaults.
 */
package app.event.parse;

import java.util.Locale;

import app.player.event.LoadState;
import app.player.event.LoadStateEvent;
import app.player.event.IdleEvent;
import app.player.event.PlayerEvent;
import app.player.event.LoadTimeEvent;
import app.player.event.ItemDetailEvent;
import app.player.event.ItemSourceEvent;
import app.player.event.PlaybackRateEvent;
import app.player.event.PlayerErrorEvent;
import app.player.event.ItemEvent;
import playback.ClickSource;
import playback.PlayerState;
import playback.ResumeReason;
import player.events.MediaTrackItem;
import player.events.PlaybackEventType;

import org.json.JSONException;
import org.json.JSONObject;

public final class StateEventParser extends EventParser {

    private static PlayerState parseOldState(JSONObject params) throws JSONException {
        String oldState = params.getString("oldstate");
        return PlayerState.valueOf(oldState.toUpperCase(Locale.US));
    }

    @Override
    public final PlayerEvent parse(Enum type, JSONObject params) throws JSONException {

        switch ((PlaybackEventType) type) {
            case PLAY:
                PlayerState oldState = parseOldState(params);

                // UNKNOWN stays the result when "playReason" is absent or no constant matches
                // through equalsName.
                ResumeReason rp = ResumeReason.UNKNOWN;
                for (ResumeReason reason : ResumeReason.values()) {
                    // The has check runs before getString on each pass, so an absent key never
                    // reaches getString, which would throw.
                    if (params.has("playReason") && reason.equalsName(params.getString("playReason"))) {
                        rp = reason;
                        break;
                    }
                }

                return new ItemSourceEvent(source(), oldState, rp);

            case PAUSE:
                oldState = parseOldState(params);

                ClickSource pp = ClickSource.UNKNOWN;
                for (ClickSource reason : ClickSource.values()) {
                    if (params.has("pauseReason") && reason.equalsName(params.getString("pauseReason"))) {
                        pp = reason;
                        break;
                    }
                }

                return new ItemDetailEvent(source(), oldState, pp);

            case BUFFER:
                oldState = parseOldState(params);
                // Unlike the play and pause reasons, an unmatched buffer reason throws
                // IllegalArgumentException instead of falling back to a default.
                LoadState reason = LoadState.valueOf(params.getString("reason").toUpperCase(Locale.US));
                return new LoadStateEvent(source(), oldState, reason);

            case IDLE:
                oldState = parseOldState(params);
                return new ItemEvent(source(), oldState);

            case COMPLETE:
                return new IdleEvent(source());

            case FIRST_FRAME:
                double loadTime = params.optDouble("loadTime", 0);
                return new LoadTimeEvent(source(), loadTime);

            case ERROR:
                String message = params.optString("message", "");
                // The two identifiers default to -1 independently: "exceptionIdentifier" becomes
                // the player identifier and "code" the source identifier.
                int code = params.optInt("exceptionIdentifier", -1);
                int playerExceptionIdentifier = code;
                int sourceExceptionIdentifier = params.optInt("code", -1);

                return new MediaTrackItem(source(), message, playerExceptionIdentifier, sourceExceptionIdentifier);

            case WARNING:
                String warningData = params.optString("message", "");
                int warningCode = params.optInt("code", -1);
                return new PlayerErrorEvent(source(), warningData, warningCode);

            case PLAYBACK_RATE_CHANGED:
                // getDouble throws JSONException if "playbackRate" is missing or not numeric.
                double rate = params.getDouble("playbackRate");
                return new PlaybackRateEvent(source(), rate);
        }

        return null;
    }

}
