/*
 * Stores, clears and reads analytics event rows in ANALYTICS_EVENTS_TABLE through a RoomDatabase
 * passed in at construction. The constructor prepares an insert adapter, a delete-by-id adapter
 * and a shared delete-all statement once, and insertEvent and deleteAllEvents reuse them against
 * the same database. Each write runs in a transaction that is marked successful only after its
 * statement returns, so a throw leaves the table unchanged. The read binds the pattern, walks the
 * cursor row by row, and rebuilds each AnalyticsEventEntity from 29 constructor values plus the
 * id. Once the cursor is open, it is closed and the query released whether or not reading
 * succeeds.
 */
package com.valroto.android.velsavio.common.analytics.database.room.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.valroto.android.velsavio.common.analytics.database.room.entity.AnalyticsEventEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds no row data of its own, only the database and the statement helpers, so one instance can
 * serve repeated calls.
 */
public final class AnalyticsEventDao_Impl implements AnalyticsEventDao {
    /**
     * Database that every statement here runs against; it also owns the transactions begun and
     * ended in the write methods.
     */
    private final RoomDatabase __db;

    /**
     * Builds and binds the 30-parameter insert; its compiled statement is shared across
     * insertEvent calls rather than rebuilt each time.
     */
    private final EntityInsertionAdapter<AnalyticsEventEntity> __insertionAdapterOfAnalyticsEventEntity;

    /**
     * Matches rows by id alone; every other field of the entity passed to it is ignored.
     */
    private final EntityDeletionOrUpdateAdapter<AnalyticsEventEntity> __deletionAdapterOfAnalyticsEventEntity;

    /**
     * Delete-all statement that must be acquired before use and released afterwards so that later
     * calls can share it.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAllEvents;

    /**
     * All three helpers are tied to the same database, so writes through any of them fall under
     * the transactions begun on __db.
     */
    public AnalyticsEventDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfAnalyticsEventEntity = new EntityInsertionAdapter<AnalyticsEventEntity>(__db) {
            @Override
            public String createQuery() {
                // The column list fixes the bind indices below: column n in the list is parameter
                // n, so adding or reordering a column means shifting every later index. OR ABORT
                // makes a constraint failure, such as a duplicate id, fail this statement and
                // throw. The last placeholder passes through nullif(?, 0): an id of 0 is written
                // as NULL so the table can assign a key, while an id of 42 is written as 42.
                return "INSERT OR ABORT INTO `ANALYTICS_EVENTS_TABLE` (`eventTimestampUTC`,`appName`,`appVersion`,`sdkName`,`sdkVersion`,`sdkCommonVersion`,`sdkPlatform`,`platform`,`device`,`osVersion`,`environment`,`applicationId`,`sessionId`,`event`,`eventType`,`eventSubType`,`eventDetail`,`exceptionType`,`exceptionSubType`,`exceptionMessage`,`customErrorCode`,`httpCode`,`httpMessage`,`httpResponseTimeMs`,`performanceBenchmarkTimeMs`,`baseUrl`,`urlPath`,`fullUrl`,`qosQueueDepth`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, AnalyticsEventEntity value) {
                // The timestamp is bound without a null branch, so every inserted row carries one.
                statement.bindLong(1, value.getEventTimestampUTC());
                // Each object field is checked first and bound as SQL NULL when absent, because
                // bindString does not accept null; the same pattern repeats up to parameter 29.
                if (value.getAppName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getAppName());
                }
                if (value.getAppVersion() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getAppVersion());
                }
                if (value.getSdkName() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getSdkName());
                }
                if (value.getSdkVersion() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getSdkVersion());
                }
                if (value.getSdkCommonVersion() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getSdkCommonVersion());
                }
                if (value.getSdkPlatform() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getSdkPlatform());
                }
                if (value.getPlatform() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.getPlatform());
                }
                if (value.getDevice() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value.getDevice());
                }
                if (value.getOsVersion() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, value.getOsVersion());
                }
                if (value.getEnvironment() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, value.getEnvironment());
                }
                if (value.getApplicationId() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, value.getApplicationId());
                }
                if (value.getSessionId() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, value.getSessionId());
                }
                if (value.getEvent() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, value.getEvent());
                }
                if (value.getEventType() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, value.getEventType());
                }
                if (value.getEventSubType() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, value.getEventSubType());
                }
                if (value.getEventDetail() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, value.getEventDetail());
                }
                if (value.getExceptionType() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, value.getExceptionType());
                }
                if (value.getExceptionSubType() == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, value.getExceptionSubType());
                }
                if (value.getExceptionMessage() == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, value.getExceptionMessage());
                }
                if (value.getCustomErrorCode() == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, value.getCustomErrorCode());
                }
                // httpCode is bound as an integer, so a status of 404 is stored as 404 and a
                // missing code as NULL.
                if (value.getHttpCode() == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindLong(22, value.getHttpCode());
                }
                if (value.getHttpMessage() == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindString(23, value.getHttpMessage());
                }
                // Timing values keep their absence: a null response time is stored as NULL rather
                // than as 0.
                if (value.getHttpResponseTimeMs() == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindLong(24, value.getHttpResponseTimeMs());
                }
                if (value.getPerformanceBenchmarkTimeMs() == null) {
                    statement.bindNull(25);
                } else {
                    statement.bindLong(25, value.getPerformanceBenchmarkTimeMs());
                }
                if (value.getBaseUrl() == null) {
                    statement.bindNull(26);
                } else {
                    statement.bindString(26, value.getBaseUrl());
                }
                if (value.getUrlPath() == null) {
                    statement.bindNull(27);
                } else {
                    statement.bindString(27, value.getUrlPath());
                }
                if (value.getFullUrl() == null) {
                    statement.bindNull(28);
                } else {
                    statement.bindString(28, value.getFullUrl());
                }
                // Parameter 29 is the last nullable column, directly before the id.
                if (value.getQosQueueDepth() == null) {
                    statement.bindNull(29);
                } else {
                    statement.bindLong(29, value.getQosQueueDepth());
                }
                // Bound with no null branch; the zero case is handled by the nullif in the SQL,
                // not here.
                statement.bindLong(30, value.getId());
            }
        };
        // Two entities with the same id address the same row here, whatever their other fields
        // hold.
        this.__deletionAdapterOfAnalyticsEventEntity = new EntityDeletionOrUpdateAdapter<AnalyticsEventEntity>(__db) {
            @Override
            public String createQuery() {
                // Exactly one placeholder, filled by the single bind below.
                return "DELETE FROM `ANALYTICS_EVENTS_TABLE` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, AnalyticsEventEntity value) {
                statement.bindLong(1, value.getId());
            }
        };
        // The delete-all statement takes no parameters, so it is compiled once and reused each
        // time it is acquired.
        this.__preparedStmtOfDeleteAllEvents = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Removes every row with no WHERE clause, across all sdkName values.
                final String _query = "DELETE FROM ANALYTICS_EVENTS_TABLE";
                return _query;
            }
        };
    }

    @Override
    public void insertEvent(AnalyticsEventEntity event) {
        // Checks that the caller is not inside a suspending Room transaction before this method
        // blocks on the database.
        __db.assertNotSuspendingTransaction();
        // The transaction wraps the single insert, so a throw from the insert leaves nothing
        // written.
        __db.beginTransaction();
        try {
            __insertionAdapterOfAnalyticsEventEntity.insert(event);
            // Reached only when the insert returns normally; without this mark, endTransaction
            // rolls the insert back.
            __db.setTransactionSuccessful();
        } finally {
            // Runs on both paths, committing when the transaction was marked successful and
            // rolling back when the insert threw.
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAllEvents() {
        __db.assertNotSuspendingTransaction();
        // Acquired before the transaction starts; the matching release sits in the finally block,
        // so the statement goes back for reuse even on failure.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllEvents.acquire();
        __db.beginTransaction();
        try {
            // The count of deleted rows is discarded, so clearing an already empty table is not an
            // error.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Released last, after the transaction has ended, so the next deleteAllEvents call can
            // acquire it again.
            __preparedStmtOfDeleteAllEvents.release(_stmt);
        }
    }

    @Override
    public List<AnalyticsEventEntity> getAllEventEntities(String libraryName) {
        // The argument is a LIKE pattern, not an exact name: "%" and "_" in libraryName act as
        // wildcards, and SQLite compares ASCII letters without regard to case, so "Sdk" also finds
        // rows whose sdkName is "sdk".
        final String _sql = "SELECT * FROM ANALYTICS_EVENTS_TABLE WHERE sdkName LIKE ? ORDER BY id asc";
        // Pooled query sized for one bound argument; it is released in the finally block below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null libraryName binds NULL, and sdkName LIKE NULL is never true, so the call returns
        // an empty list instead of throwing.
        if (libraryName == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, libraryName);
        }
        __db.assertNotSuspendingTransaction();
        // The read runs outside any transaction, without copying the cursor and with no
        // cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are looked up by name once, before the loop; a missing column makes
            // this throw before any row is read.
            final int _cursorIndexOfEventTimestampUTC = CursorUtil.getColumnIndexOrThrow(_cursor, "eventTimestampUTC");
            final int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "appName");
            final int _cursorIndexOfAppVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "appVersion");
            final int _cursorIndexOfSdkName = CursorUtil.getColumnIndexOrThrow(_cursor, "sdkName");
            final int _cursorIndexOfSdkVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "sdkVersion");
            final int _cursorIndexOfSdkCommonVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "sdkCommonVersion");
            final int _cursorIndexOfSdkPlatform = CursorUtil.getColumnIndexOrThrow(_cursor, "sdkPlatform");
            final int _cursorIndexOfPlatform = CursorUtil.getColumnIndexOrThrow(_cursor, "platform");
            final int _cursorIndexOfDevice = CursorUtil.getColumnIndexOrThrow(_cursor, "device");
            final int _cursorIndexOfOsVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "osVersion");
            final int _cursorIndexOfEnvironment = CursorUtil.getColumnIndexOrThrow(_cursor, "environment");
            final int _cursorIndexOfApplicationId = CursorUtil.getColumnIndexOrThrow(_cursor, "applicationId");
            final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
            final int _cursorIndexOfEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "event");
            final int _cursorIndexOfEventType = CursorUtil.getColumnIndexOrThrow(_cursor, "eventType");
            final int _cursorIndexOfEventSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "eventSubType");
            final int _cursorIndexOfEventDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "eventDetail");
            final int _cursorIndexOfExceptionType = CursorUtil.getColumnIndexOrThrow(_cursor, "exceptionType");
            final int _cursorIndexOfExceptionSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "exceptionSubType");
            final int _cursorIndexOfExceptionMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "exceptionMessage");
            final int _cursorIndexOfCustomErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "customErrorCode");
            final int _cursorIndexOfHttpCode = CursorUtil.getColumnIndexOrThrow(_cursor, "httpCode");
            final int _cursorIndexOfHttpMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "httpMessage");
            final int _cursorIndexOfHttpResponseTimeMs = CursorUtil.getColumnIndexOrThrow(_cursor, "httpResponseTimeMs");
            final int _cursorIndexOfPerformanceBenchmarkTimeMs = CursorUtil.getColumnIndexOrThrow(_cursor, "performanceBenchmarkTimeMs");
            final int _cursorIndexOfBaseUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "baseUrl");
            final int _cursorIndexOfUrlPath = CursorUtil.getColumnIndexOrThrow(_cursor, "urlPath");
            final int _cursorIndexOfFullUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "fullUrl");
            final int _cursorIndexOfQosQueueDepth = CursorUtil.getColumnIndexOrThrow(_cursor, "qosQueueDepth");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            // Presized to the cursor's row count; no matching rows gives an empty list, never
            // null.
            final List<AnalyticsEventEntity> _result = new ArrayList<AnalyticsEventEntity>(_cursor.getCount());
            // The cursor starts before the first row, so each pass reads exactly one row, in
            // ascending id order.
            while (_cursor.moveToNext()) {
                final AnalyticsEventEntity _item;
                final long _tmpEventTimestampUTC;
                // Read with no null check, matching the insert side, which always binds a
                // timestamp.
                _tmpEventTimestampUTC = _cursor.getLong(_cursorIndexOfEventTimestampUTC);
                final String _tmpAppName;
                // Each nullable column is tested with isNull first so that a stored NULL comes
                // back as a Java null.
                if (_cursor.isNull(_cursorIndexOfAppName)) {
                    _tmpAppName = null;
                } else {
                    _tmpAppName = _cursor.getString(_cursorIndexOfAppName);
                }
                final String _tmpAppVersion;
                if (_cursor.isNull(_cursorIndexOfAppVersion)) {
                    _tmpAppVersion = null;
                } else {
                    _tmpAppVersion = _cursor.getString(_cursorIndexOfAppVersion);
                }
                final String _tmpSdkName;
                if (_cursor.isNull(_cursorIndexOfSdkName)) {
                    _tmpSdkName = null;
                } else {
                    _tmpSdkName = _cursor.getString(_cursorIndexOfSdkName);
                }
                final String _tmpSdkVersion;
                if (_cursor.isNull(_cursorIndexOfSdkVersion)) {
                    _tmpSdkVersion = null;
                } else {
                    _tmpSdkVersion = _cursor.getString(_cursorIndexOfSdkVersion);
                }
                final String _tmpSdkCommonVersion;
                if (_cursor.isNull(_cursorIndexOfSdkCommonVersion)) {
                    _tmpSdkCommonVersion = null;
                } else {
                    _tmpSdkCommonVersion = _cursor.getString(_cursorIndexOfSdkCommonVersion);
                }
                final String _tmpSdkPlatform;
                if (_cursor.isNull(_cursorIndexOfSdkPlatform)) {
                    _tmpSdkPlatform = null;
                } else {
                    _tmpSdkPlatform = _cursor.getString(_cursorIndexOfSdkPlatform);
                }
                final String _tmpPlatform;
                if (_cursor.isNull(_cursorIndexOfPlatform)) {
                    _tmpPlatform = null;
                } else {
                    _tmpPlatform = _cursor.getString(_cursorIndexOfPlatform);
                }
                final String _tmpDevice;
                if (_cursor.isNull(_cursorIndexOfDevice)) {
                    _tmpDevice = null;
                } else {
                    _tmpDevice = _cursor.getString(_cursorIndexOfDevice);
                }
                final String _tmpOsVersion;
                if (_cursor.isNull(_cursorIndexOfOsVersion)) {
                    _tmpOsVersion = null;
                } else {
                    _tmpOsVersion = _cursor.getString(_cursorIndexOfOsVersion);
                }
                final String _tmpEnvironment;
                if (_cursor.isNull(_cursorIndexOfEnvironment)) {
                    _tmpEnvironment = null;
                } else {
                    _tmpEnvironment = _cursor.getString(_cursorIndexOfEnvironment);
                }
                final String _tmpApplicationId;
                if (_cursor.isNull(_cursorIndexOfApplicationId)) {
                    _tmpApplicationId = null;
                } else {
                    _tmpApplicationId = _cursor.getString(_cursorIndexOfApplicationId);
                }
                final String _tmpSessionId;
                if (_cursor.isNull(_cursorIndexOfSessionId)) {
                    _tmpSessionId = null;
                } else {
                    _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
                }
                final String _tmpEvent;
                if (_cursor.isNull(_cursorIndexOfEvent)) {
                    _tmpEvent = null;
                } else {
                    _tmpEvent = _cursor.getString(_cursorIndexOfEvent);
                }
                final String _tmpEventType;
                if (_cursor.isNull(_cursorIndexOfEventType)) {
                    _tmpEventType = null;
                } else {
                    _tmpEventType = _cursor.getString(_cursorIndexOfEventType);
                }
                final String _tmpEventSubType;
                if (_cursor.isNull(_cursorIndexOfEventSubType)) {
                    _tmpEventSubType = null;
                } else {
                    _tmpEventSubType = _cursor.getString(_cursorIndexOfEventSubType);
                }
                final String _tmpEventDetail;
                if (_cursor.isNull(_cursorIndexOfEventDetail)) {
                    _tmpEventDetail = null;
                } else {
                    _tmpEventDetail = _cursor.getString(_cursorIndexOfEventDetail);
                }
                final String _tmpExceptionType;
                if (_cursor.isNull(_cursorIndexOfExceptionType)) {
                    _tmpExceptionType = null;
                } else {
                    _tmpExceptionType = _cursor.getString(_cursorIndexOfExceptionType);
                }
                final String _tmpExceptionSubType;
                if (_cursor.isNull(_cursorIndexOfExceptionSubType)) {
                    _tmpExceptionSubType = null;
                } else {
                    _tmpExceptionSubType = _cursor.getString(_cursorIndexOfExceptionSubType);
                }
                final String _tmpExceptionMessage;
                if (_cursor.isNull(_cursorIndexOfExceptionMessage)) {
                    _tmpExceptionMessage = null;
                } else {
                    _tmpExceptionMessage = _cursor.getString(_cursorIndexOfExceptionMessage);
                }
                final String _tmpCustomErrorCode;
                if (_cursor.isNull(_cursorIndexOfCustomErrorCode)) {
                    _tmpCustomErrorCode = null;
                } else {
                    _tmpCustomErrorCode = _cursor.getString(_cursorIndexOfCustomErrorCode);
                }
                // For numeric columns the isNull check is what preserves absence: getInt and
                // getLong return primitives and cannot yield null, so without it a NULL httpCode
                // would come back as some number.
                final Integer _tmpHttpCode;
                if (_cursor.isNull(_cursorIndexOfHttpCode)) {
                    _tmpHttpCode = null;
                } else {
                    // A stored 404 is read back here as the Integer 404.
                    _tmpHttpCode = _cursor.getInt(_cursorIndexOfHttpCode);
                }
                final String _tmpHttpMessage;
                if (_cursor.isNull(_cursorIndexOfHttpMessage)) {
                    _tmpHttpMessage = null;
                } else {
                    _tmpHttpMessage = _cursor.getString(_cursorIndexOfHttpMessage);
                }
                final Long _tmpHttpResponseTimeMs;
                if (_cursor.isNull(_cursorIndexOfHttpResponseTimeMs)) {
                    _tmpHttpResponseTimeMs = null;
                } else {
                    _tmpHttpResponseTimeMs = _cursor.getLong(_cursorIndexOfHttpResponseTimeMs);
                }
                final Long _tmpPerformanceBenchmarkTimeMs;
                if (_cursor.isNull(_cursorIndexOfPerformanceBenchmarkTimeMs)) {
                    _tmpPerformanceBenchmarkTimeMs = null;
                } else {
                    _tmpPerformanceBenchmarkTimeMs = _cursor.getLong(_cursorIndexOfPerformanceBenchmarkTimeMs);
                }
                final String _tmpBaseUrl;
                if (_cursor.isNull(_cursorIndexOfBaseUrl)) {
                    _tmpBaseUrl = null;
                } else {
                    _tmpBaseUrl = _cursor.getString(_cursorIndexOfBaseUrl);
                }
                final String _tmpUrlPath;
                if (_cursor.isNull(_cursorIndexOfUrlPath)) {
                    _tmpUrlPath = null;
                } else {
                    _tmpUrlPath = _cursor.getString(_cursorIndexOfUrlPath);
                }
                final String _tmpFullUrl;
                if (_cursor.isNull(_cursorIndexOfFullUrl)) {
                    _tmpFullUrl = null;
                } else {
                    _tmpFullUrl = _cursor.getString(_cursorIndexOfFullUrl);
                }
                // qosQueueDepth follows the same rule as httpCode: a stored 3 reads back as 3, and
                // NULL reads back as null.
                final Integer _tmpQosQueueDepth;
                if (_cursor.isNull(_cursorIndexOfQosQueueDepth)) {
                    _tmpQosQueueDepth = null;
                } else {
                    _tmpQosQueueDepth = _cursor.getInt(_cursorIndexOfQosQueueDepth);
                }
                // The constructor takes 29 positional values in column order, without the id;
                // swapping two String arguments here would silently exchange their contents.
                _item = new AnalyticsEventEntity(_tmpEventTimestampUTC,_tmpAppName,_tmpAppVersion,_tmpSdkName,_tmpSdkVersion,_tmpSdkCommonVersion,_tmpSdkPlatform,_tmpPlatform,_tmpDevice,_tmpOsVersion,_tmpEnvironment,_tmpApplicationId,_tmpSessionId,_tmpEvent,_tmpEventType,_tmpEventSubType,_tmpEventDetail,_tmpExceptionType,_tmpExceptionSubType,_tmpExceptionMessage,_tmpCustomErrorCode,_tmpHttpCode,_tmpHttpMessage,_tmpHttpResponseTimeMs,_tmpPerformanceBenchmarkTimeMs,_tmpBaseUrl,_tmpUrlPath,_tmpFullUrl,_tmpQosQueueDepth);
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                // The id is not a constructor argument, so it is set afterwards from its own
                // column, which keeps the key from the database on each entity.
                _item.setId(_tmpId);
                _result.add(_item);
            }
            // The list is fully built before the finally block closes the cursor, so the returned
            // entities do not depend on it.
            return _result;
        } finally {
            // Closed even when a column lookup or read throws, so no cursor is left open.
            _cursor.close();
            // Returns the query object to Room's pool; it must not be used after this point.
            _statement.release();
        }
    }

    /**
     * Lists no type converters, since every column is read and written here as a string or a
     * number.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
