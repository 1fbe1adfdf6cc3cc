package app.storage;

import androidx.lifecycle.LiveData;

import java.util.List;

import app.entities.BookmarkEntity;

/**
 * Read access to bookmark_table as an observable list of rows.
 */
public interface BookmarkDao {
    /**
     * Observes all rows of bookmark_table.
     */
    LiveData<List<BookmarkEntity>> getGetBookmarksLiveData();
}
