package app.storage;

import androidx.lifecycle.LiveData;

import java.util.List;

import app.entities.FavoriteEntity;

/**
 * Observes every row of favorite_table, with no isDeleted filter.
 */
public interface FavoriteDao {
    /**
     * Get all favorites from the table.
     */
    LiveData<List<FavoriteEntity>> getGetFavoritesLiveData();
}
