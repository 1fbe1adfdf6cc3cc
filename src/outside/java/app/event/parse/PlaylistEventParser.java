/*
 * Decodes playlist JSON into a full-playlist event, a single-item event or, on PLAYLIST_COMPLETE,
 * an AdStartEvent. Items are decoded by the injected PlaylistItemJsonHelper. For PLAYLIST_ITEM,
 * the public override field, which outside code can set at any time, can replace the title,
 * description and image of the item whose index matches.
 */
package app.event.parse;

import java.util.List;

import app.feed.item.PlaylistItem;
import app.json.PlaylistItemJsonHelper;
import app.player.event.AdStartEvent;
import app.player.event.PlayerEvent;
import app.player.event.PlaylistEvent;
import app.player.event.PlaylistItemEvent;
import player.events.PlaylistEventType;

import org.json.JSONException;
import org.json.JSONObject;

public final class PlaylistEventParser extends EventParser {
    private PlaylistItemJsonHelper parser;
    /**
     * Volatile, so a value set on another thread is seen by parse; null turns overriding off.
     */
    public volatile PlaylistItemOverride override;

    public PlaylistEventParser(PlaylistItemJsonHelper parser) {
        this.parser = parser;
    }

    @Override
    public final PlayerEvent parse(Enum type, JSONObject params) throws JSONException {

        switch ((PlaylistEventType) type) {
            case PLAYLIST:
                // getJSONArray throws JSONException if "playlist" is absent or is not an array.
                List<PlaylistItem> playlist = parser.listFromJson(params.getJSONArray("playlist"));
                return new PlaylistEvent(source(), playlist);

            case PLAYLIST_ITEM:
                int index = params.getInt("index");
                PlaylistItem item = parser.parseJson(params.getJSONObject("item"));
                // Apply the set override values to the item at the matching index
                PlaylistItemOverride override = this.override;
                // Example: with an override for index 2 that sets only a title, item 2 gets the
                // new title and keeps its parsed description and image, while item 3 is left as
                // parsed.
                if (override != null && index == override.index) {
                    if (override.title != null) {
                        item.setTitle(override.title);
                    }
                    if (override.description != null) {
                        item.setDescription(override.description);
                    }
                    if (override.image != null) {
                        item.setImage(override.image);
                    }
                }
                return new PlaylistItemEvent(source(), index, item);

            case PLAYLIST_COMPLETE:
                return new AdStartEvent(source());
        }

        return null;
    }

    /**
     * Immutable set of replacement values; a null field leaves the matching item property as
     * parsed.
     */
    public static final class PlaylistItemOverride {
        final int index;
        public final String title;
        public final String description;
        public final String image;

        public PlaylistItemOverride(int index, String title, String description, String image) {
            this.index = index;
            this.title = title;
            this.description = description;
            this.image = image;
        }
    }
}
