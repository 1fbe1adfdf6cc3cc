/*
 * Converts player lifecycle JSON (OPEN, CLOSE, PLAY) into a playlist-load event, a message event
 * or an item-select event, handing item decoding to the PlaylistItemJsonHelper given to the
 * constructor. OPEN and CLOSE read only optional keys with defaults, while PLAY requires an "item"
 * object and throws JSONException without it.
 */
package app.event.parse;

import java.util.List;

import app.feed.item.PlaylistItem;
import app.json.PlaylistItemJsonHelper;
import app.player.event.MessageEvent;
import app.player.event.PlayerEvent;
import app.player.event.PlaylistItemSelectEvent;
import app.player.event.PlaylistLoadEvent;
import player.events.PlayerLifecycleEventType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MediaEventParser extends EventParser {
    /**
     * Both OPEN and PLAY call this helper without a null check, so a null helper makes those cases
     * throw NullPointerException.
     */
    private PlaylistItemJsonHelper parser;


    public MediaEventParser(PlaylistItemJsonHelper parser) {
        this.parser = parser;
    }

    @Override
    public final PlayerEvent parse(Enum type, JSONObject params) throws JSONException {

        switch ((PlayerLifecycleEventType) type) {
            case OPEN:
                // Starting from an empty array means a payload without "items" still yields an
                // empty item list instead of an exception.
                JSONArray itemsJson = new JSONArray();
                if (params.has("items")) {
                    itemsJson = params.getJSONArray("items");
                }
                List<PlaylistItem> items = parser.listFromJson(itemsJson);
                // A missing "method" or "relatedFile" becomes an empty string rather than null.
                String method = params.optString("method", "");
                String src = params.optString("relatedFile", "");
                return new PlaylistLoadEvent(source(), method, src, items);


            case CLOSE:
                method = params.optString("method", "");
                return new MessageEvent(source(), method);

            case PLAY:
                JSONObject itemData = params.getJSONObject("item");
                PlaylistItem item = parser.parseJson(itemData);
                // An absent "auto" counts as an automatic selection, and an absent "position"
                // becomes 0.
                boolean auto = params.optBoolean("auto", true);
                return new PlaylistItemSelectEvent(source(), item, auto, params.optInt("position", 0));
        }

        return null;
    }
}
