/*
 * Declares one accessor returning raw-typed LiveData; BookmarkDao_Impl supplies the rows.
 */
package com.valroto.android.velsavio.profile.api.room.dao;

import androidx.lifecycle.LiveData;

public interface BookmarkDao {
    LiveData getGetBookmarksLiveData();
}
