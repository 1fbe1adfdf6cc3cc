/*
 * Room data access contract for the analytics events table: insert one row, delete every row, and
 * read the rows whose sdkName matches a LIKE pattern in ascending id order.
 */
package com.valroto.android.velsavio.common.analytics.database.room.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.valroto.android.velsavio.common.analytics.database.room.entity.AnalyticsEventEntity;

import java.util.List;

@Dao
public interface AnalyticsEventDao {
    @Insert
    void insertEvent(AnalyticsEventEntity event);

    @Query("DELETE FROM ANALYTICS_EVENTS_TABLE")
    void deleteAllEvents();

    @Query("SELECT * FROM ANALYTICS_EVENTS_TABLE WHERE sdkName LIKE :libraryName ORDER BY id asc")
    List<AnalyticsEventEntity> getAllEventEntities(String libraryName);
}
