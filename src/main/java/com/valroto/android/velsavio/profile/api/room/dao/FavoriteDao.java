/*
 * Declares one accessor returning raw-typed LiveData, leaving the element type unstated.
 */
package com.valroto.android.velsavio.profile.api.room.dao;

import androidx.lifecycle.LiveData;

public interface FavoriteDao {
    LiveData getGetFavoritesLiveData();
}
