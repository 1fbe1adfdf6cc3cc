package com.valroto.android.velsavio.profile.api.client;

import com.valroto.android.velsavio.profile.api.responses.CreateBookmarkResponse;

import java.util.List;

/**
 * Told when the cached bookmark table changes.
 */
public interface BookmarkCacheObserver {
    /**
     * Receives the changed bookmarks as responses: the added ones after an insertion, the whole
     * table after a deletion.
     */
    void loadBookmarks(List<CreateBookmarkResponse> bookmarks);
}
