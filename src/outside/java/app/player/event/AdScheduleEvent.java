/*
 * Player event describing one scheduled ad. At construction it can also parse an ad break from raw
 * JSON and pass it to c_2.a. The parse runs before any field is set and only when the JSON has an
 * "adschedule" key, and the JSON itself is not kept. Every other argument is stored in a final
 * field, and no getters are declared.
 */
package app.player.event;

import advertising.AdClient;
import advertising.AdPosition;
import app.json.AdBreakJsonParser;
import org.json.JSONException;
import org.json.JSONObject;
import playback.MediaSourceInfo;

public class AdScheduleEvent extends PlayerEvent {

    private final int sequence;
    private final String adSystem;
    private final String adTitle;
    private final AdClient client;
    private final AdPosition adPosition;
    private final String creativeType;
    private final int width;
    private final int height;
    private final String mediaUrl;
    private final String tag;
    private final int duration;
    private final String clickThroughUrl;
    private final String description;

    public AdScheduleEvent(MediaSourceInfo mediaSourceInfo, int sequence,
                           JSONObject adData, String adSystem,
                           String adTitle, AdClient client,
                           AdPosition adPosition, String creativeType,
                           int width, int height, String mediaUrl,
                           String tag, int duration,
                           String clickThroughUrl, String description,
                           AdBreakJsonParser adBreakJsonParser) {
        super(mediaSourceInfo);
        // A null adData, or one without "adschedule", skips parsing entirely, and construction
        // still completes.
        if (adData != null && adData.has("adschedule")) {
            try {
                android.support.v4.media.session.c_2.a(AdBreakJsonParser.parseAdBreak(adData));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        this.sequence = sequence;
        this.adSystem = adSystem;
        this.adTitle = adTitle;
        this.client = client;
        this.adPosition = adPosition;
        this.creativeType = creativeType;
        this.width = width;
        this.height = height;
        this.mediaUrl = mediaUrl;
        this.tag = tag;
        this.duration = duration;
        this.clickThroughUrl = clickThroughUrl;
        this.description = description;
    }
}
