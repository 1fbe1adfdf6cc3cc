/*
 * Decodes the "metadata" object of a META event into MediaFormatInfo through a shared
 * QualityInfoJsonHelper and wraps it in an AdEvent2; other constants give null.
 */
package app.event.parse;

import app.json.QualityInfoJsonHelper;
import app.player.event.AdEvent2;
import app.player.event.PlayerEvent;
import media.metadata.MediaFormatInfo;
import player.events.MetadataEventType;

import org.json.JSONException;
import org.json.JSONObject;

public final class MetaEventParser extends EventParser {

    /**
     * One static helper instance serves every parser object.
     */
    private static final QualityInfoJsonHelper parser = new QualityInfoJsonHelper();

    @Override
    public final PlayerEvent parse(Enum type, JSONObject params) throws JSONException {

        switch ((MetadataEventType) type) {
            case META:
                // getJSONObject throws JSONException when "metadata" is missing or is not an
                // object.
                MediaFormatInfo metadata = parser.parseJson(params.getJSONObject("metadata"));
                return new AdEvent2(source(), metadata);
        }

        return null;
    }
}
