/*
 * Converts quality JSON into three kinds of event: the list of available levels with the current
 * index, a bare change of current index, and a visual quality change with its mode, reason and
 * level. Level decoding uses one static QualityLevelJsonHelper shared by all instances.
 */
package app.event.parse;

import java.util.List;

import app.json.QualityLevelJsonHelper;
import app.player.event.LevelsEvent;
import app.player.event.PlayerEvent;
import app.player.event.QualityChangeEvent;
import app.player.event.QualityEvent;
import player.events.QualityEventType;
import quality.QualityLevel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class QualityEventParser extends EventParser {
    private static final QualityLevelJsonHelper parser = new QualityLevelJsonHelper();


    @Override
    public final PlayerEvent parse(Enum type, JSONObject params) throws JSONException {
        switch ((QualityEventType) type) {
            case LEVELS:
                int cur;
                // optJSONArray returns null when "levels" is absent or is not an array, and that
                // value goes to listFromJson unchanged.
                JSONArray levelsData = params.optJSONArray("levels");
                // A missing "currentQuality" becomes -1 here, whereas LEVELS_CHANGED below
                // defaults to 0.
                cur = params.optInt("currentQuality", -1);
                List<QualityLevel> levels = parser.listFromJson(levelsData);
                return new LevelsEvent(source(), levels, cur);

            case LEVELS_CHANGED:
                cur = params.optInt("currentQuality", 0);
                return new QualityEvent(source(), cur);

            case VISUAL_QUALITY:
                // Only a case-insensitive "manual" gives MANUAL; any other mode, or none at all,
                // gives AUTO.
                QualityChangeEvent.QualitySwitchMode switchType = params.optString("mode").equalsIgnoreCase("manual") ? QualityChangeEvent.QualitySwitchMode.MANUAL : QualityChangeEvent.QualitySwitchMode.AUTO;

                String reasonStr = params.optString("reason");
                QualityChangeEvent.QualityChangeReason reason;

                // Matching ignores case, so "API" or "Initial Choice" also map; anything else,
                // including a missing reason, becomes UNKNOWN.
                if (reasonStr.equalsIgnoreCase("initial choice")) {
                    reason = QualityChangeEvent.QualityChangeReason.INITIAL;
                } else if (reasonStr.equalsIgnoreCase("api")) {
                    reason = QualityChangeEvent.QualityChangeReason.API;
                } else if (reasonStr.equalsIgnoreCase("auto")) {
                    reason = QualityChangeEvent.QualityChangeReason.AUTO;
                } else {
                    reason = QualityChangeEvent.QualityChangeReason.UNKNOWN;
                }

                // optJSONObject yields null when "level" is missing or is not an object, and that
                // null is passed straight to parseJson.
                JSONObject levelJson = params.optJSONObject("level");
                QualityLevel level = parser.parseJson(levelJson);
                return new QualityChangeEvent(source(), switchType, reason, level);
        }

        return null;
    }
}
