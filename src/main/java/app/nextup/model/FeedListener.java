/*
 * Receives a parsed related feed: its raw feed data and its list of items.
 */
package app.nextup.model;

import java.util.List;

import org.json.JSONObject;

public interface FeedListener {

    void onItems(final List playlistItems);

    void onFeedData(final JSONObject object);
}
