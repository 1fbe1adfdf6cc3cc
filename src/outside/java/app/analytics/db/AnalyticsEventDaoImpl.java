/*
 * Persists, bulk-deletes and reads analytics event rows in the ANALYTICS_EVENTS_TABLE of one Room
 * database. The constructor prepares three statement holders bound to that database: an insert
 * that binds all 53 event columns, a delete keyed by id, and a delete of every row. insertEvent
 * and deleteByIds wrap their writes in a transaction begun and ended on the shared database, so a
 * failed write leaves no partial change. getEventsBySdkName runs a LIKE query, finds each column
 * by name, rebuilds AnalyticsEvent objects through their constructor, and sets the id afterwards.
 * The insert SQL column list and the bind indices must stay in the same order; the read path does
 * not depend on column order.
 */
package app.analytics.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import analyticsmodel.AnalyticsEvent;

/**
 * Room-backed implementation of AnalyticsEventDao. Each public method goes through the single
 * RoomDatabase held in __db. Each method asserts it is not running inside a suspending transaction
 * before it touches the database, so these blocking calls are meant for ordinary threads or
 * blocking transactions.
 */
public final class AnalyticsEventDaoImpl implements AnalyticsEventDao {
  /**
   * The database every adapter and query in this class runs against. The same instance is passed
   * to each adapter in the constructor, so all statements share its connection and transaction
   * state.
   */
  private final RoomDatabase __db;
  /**
   * Holds the INSERT statement built from createQuery and the bind logic for one AnalyticsEvent.
   * Only insertEvent uses it.
   */
  private final EntityInsertionAdapter __insertionAdapterOfAnalyticsEvent;
  /**
   * Holds the DELETE-by-primary-key statement. Only its id binding matters, because the WHERE
   * clause compares id alone.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfAnalyticsEvent;
  /**
   * Statement that empties the whole table. Room's SharedSQLiteStatement lets one compiled
   * statement be reused while no other caller holds it.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearTable;
  /**
   * Builds the three statement holders and does no database work itself. The SQL text is supplied
   * only through each createQuery, which the library calls when it needs a compiled statement.
   */
  public AnalyticsEventDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // Insertion adapter. createQuery gives the SQL, and bind fills its 53 placeholders from one
    // event.
    this.__insertionAdapterOfAnalyticsEvent = new EntityInsertionAdapter<AnalyticsEvent>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR ABORT makes a constraint conflict, such as an id that already exists, throw
        // instead of replacing the row. insertEvent then skips setTransactionSuccessful and the
        // change is rolled back. The last placeholder is wrapped in nullif(?, 0), so an event
        // whose id is 0 is stored with a NULL id and SQLite assigns the next row id. For example,
        // id 0 becomes the next free rowid, while id 7 is stored as 7.
        return "INSERT OR ABORT INTO `ANALYTICS_EVENTS_TABLE` (`eventTimestampUTC`,`appName`,`appVersion`,`sdkName`,`sdkVersion`,`sdkCommonVersion`,`sdkPlatform`,`platform`,`device`,`environment`,`browser`,`browserVersion`,`deviceMake`,`deviceModel`,`deviceType`,`os`,`osVersion`,`eventId`,`build`,`timezone`,`eventName`,`xid`,`lastXid`,`usPrivacy`,`advertisingId`,`manufacturerId`,`accountId`,`namespace`,`schemaVersion`,`locale`,`applicationId`,`sessionId`,`event`,`eventType`,`eventSubType`,`eventDetail`,`exceptionType`,`exceptionSubType`,`exceptionMessage`,`customErrorCode`,`httpCode`,`httpMessage`,`httpResponseTimeMs`,`performanceBenchmarkTimeMs`,`baseUrl`,`urlPath`,`fullUrl`,`qosQueueDepth`,`source`,`businessUnit`,`owner`,`application`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
      }

      // Binds one event into the insert statement. Placeholder n takes the n-th column of the
      // INSERT list, from 1 for eventTimestampUTC to 53 for id. A nullable getter that returns
      // null binds SQL NULL instead of calling bindString or bindLong, so absent values stay NULL
      // in the table.
      @Override
      public void bind(SupportSQLiteStatement stmt, AnalyticsEvent value) {
        // eventTimestampUTC is bound as a primitive long with no null branch, so this column
        // always gets a number.
        stmt.bindLong(1, value.getEventTimestampUTC());
        if (value.getAppName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAppName());
        }
        if (value.getAppVersion() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAppVersion());
        }
        if (value.getSdkName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSdkName());
        }
        if (value.getSdkVersion() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSdkVersion());
        }
        if (value.getSdkCommonVersion() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSdkCommonVersion());
        }
        if (value.getSdkPlatform() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSdkPlatform());
        }
        if (value.getPlatform() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getPlatform());
        }
        if (value.getDevice() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getDevice());
        }
        if (value.getEnvironment() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getEnvironment());
        }
        if (value.getBrowser() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getBrowser());
        }
        if (value.getBrowserVersion() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getBrowserVersion());
        }
        if (value.getDeviceMake() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getDeviceMake());
        }
        if (value.getDeviceModel() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getDeviceModel());
        }
        if (value.getDeviceType() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getDeviceType());
        }
        if (value.getOs() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getOs());
        }
        if (value.getOsVersion() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getOsVersion());
        }
        if (value.getEventId() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getEventId());
        }
        if (value.getBuild() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getBuild());
        }
        if (value.getTimezone() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getTimezone());
        }
        if (value.getEventName() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getEventName());
        }
        if (value.getXid() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getXid());
        }
        if (value.getLastXid() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getLastXid());
        }
        if (value.getUsPrivacy() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getUsPrivacy());
        }
        if (value.getAdvertisingId() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getAdvertisingId());
        }
        if (value.getManufacturerId() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getManufacturerId());
        }
        if (value.getAccountId() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getAccountId());
        }
        if (value.getNamespace() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getNamespace());
        }
        if (value.getSchemaVersion() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getSchemaVersion());
        }
        if (value.getLocale() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getLocale());
        }
        if (value.getApplicationId() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getApplicationId());
        }
        if (value.getSessionId() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getSessionId());
        }
        if (value.getEvent() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getEvent());
        }
        if (value.getEventType() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getEventType());
        }
        if (value.getEventSubType() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.getEventSubType());
        }
        if (value.getEventDetail() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, value.getEventDetail());
        }
        if (value.getExceptionType() == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, value.getExceptionType());
        }
        if (value.getExceptionSubType() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, value.getExceptionSubType());
        }
        if (value.getExceptionMessage() == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindString(39, value.getExceptionMessage());
        }
        if (value.getCustomErrorCode() == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindString(40, value.getCustomErrorCode());
        }
        // httpCode is a boxed number, so a null check guards it. A present value is widened to
        // long, because SQLite integers are bound through bindLong.
        if (value.getHttpCode() == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindLong(41, value.getHttpCode());
        }
        if (value.getHttpMessage() == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindString(42, value.getHttpMessage());
        }
        // Response time is nullable and numeric. NULL and 0 stay distinct: 0 ms is stored as 0,
        // not as NULL.
        if (value.getHttpResponseTimeMs() == null) {
          stmt.bindNull(43);
        } else {
          stmt.bindLong(43, value.getHttpResponseTimeMs());
        }
        // The benchmark time follows the same nullable-long rule as the response time above.
        if (value.getPerformanceBenchmarkTimeMs() == null) {
          stmt.bindNull(44);
        } else {
          stmt.bindLong(44, value.getPerformanceBenchmarkTimeMs());
        }
        if (value.getBaseUrl() == null) {
          stmt.bindNull(45);
        } else {
          stmt.bindString(45, value.getBaseUrl());
        }
        if (value.getUrlPath() == null) {
          stmt.bindNull(46);
        } else {
          stmt.bindString(46, value.getUrlPath());
        }
        if (value.getFullUrl() == null) {
          stmt.bindNull(47);
        } else {
          stmt.bindString(47, value.getFullUrl());
        }
        // Queue depth is an Integer bound as long. A null depth stays NULL rather than becoming 0.
        if (value.getQosQueueDepth() == null) {
          stmt.bindNull(48);
        } else {
          stmt.bindLong(48, value.getQosQueueDepth());
        }
        if (value.getSource() == null) {
          stmt.bindNull(49);
        } else {
          stmt.bindString(49, value.getSource());
        }
        if (value.getBusinessUnit() == null) {
          stmt.bindNull(50);
        } else {
          stmt.bindString(50, value.getBusinessUnit());
        }
        if (value.getOwner() == null) {
          stmt.bindNull(51);
        } else {
          stmt.bindString(51, value.getOwner());
        }
        if (value.getApplication() == null) {
          stmt.bindNull(52);
        } else {
          stmt.bindString(52, value.getApplication());
        }
        // id is bound last at index 53, where nullif(?, 0) turns 0 into NULL. An event whose id
        // has not been set yet, with a value of 0, therefore gets a fresh key.
        stmt.bindLong(53, value.getId());
      }
    };
    // Deletion adapter. It matches rows only by id, so the other fields of the passed event have
    // no effect on which row is removed.
    this.__deletionAdapterOfAnalyticsEvent = new EntityDeletionOrUpdateAdapter<AnalyticsEvent>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `ANALYTICS_EVENTS_TABLE` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AnalyticsEvent value) {
        // The single placeholder in the WHERE clause receives the event's id. An id with no
        // matching row deletes nothing.
        stmt.bindLong(1, value.getId());
      }
    };
    // Statement for emptying the table. Because it is a SharedSQLiteStatement, its compiled form
    // can be reused across calls.
    this.__preparedStmtOfClearTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so running this removes every event row at once.
        final String _query = "DELETE FROM ANALYTICS_EVENTS_TABLE";
        return _query;
      }
    };
  }

  /**
   * Reports the type converters this DAO needs. The list is empty because every column maps
   * straight to a long, int or String without conversion.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Inserts one event in its own transaction. setTransactionSuccessful is reached only if insert
   * returns normally, and endTransaction in finally then commits; on any exception, including an
   * ABORT conflict, endTransaction rolls back and the exception reaches the caller.
   */
  @Override
  public void insertEvent(final AnalyticsEvent event) {
    // Fails fast if the caller is inside a suspending transaction, where a blocking transaction on
    // this thread could conflict.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAnalyticsEvent.insert(event);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes every row whose id appears in the list, using a single statement. The SQL is built per
   * call with one placeholder per element. For ids [3, 9, 12] it becomes DELETE FROM
   * ANALYTICS_EVENTS_TABLE WHERE id IN (?,?,?), with 3, 9 and 12 bound at indices 1 to 3. A null
   * list throws at ids.size(). Because the placeholder count grows with the list, its size is
   * bounded by SQLite's host-parameter limit.
   */
  @Override
  public void deleteByIds(final List<Long> ids) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM ANALYTICS_EVENTS_TABLE WHERE id IN (");
    // Appends exactly ids.size() comma-separated question marks. With an empty list nothing is
    // appended, giving IN (). SQLite accepts that and matches no rows.
    StringUtil.appendPlaceholders(_stringBuilder, ids.size());
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The statement is compiled fresh on each call, because its placeholder count depends on the
    // list length and cannot be prepared once in the constructor.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    // SQLite parameters are 1-based, so the first id goes to index 1 and each later id to the next
    // index, in list order.
    int _argIndex = 1;
    for (Long _item : ids) {
      // A null element binds SQL NULL. Under IN's equality test, NULL never equals a stored id, so
      // it removes nothing and the other ids still apply.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Only the execution runs inside the transaction; building and binding happen before it
    // begins. The affected-row count from executeUpdateDelete is not returned, because the method
    // is void.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns all events whose sdkName matches the given LIKE pattern, sorted by ascending id. The
   * caller controls wildcards. For example, "core%" matches "core" and "coreLib", while "core"
   * alone matches only an equal name, case-insensitively for ASCII under SQLite's default LIKE. A
   * null sdkName binds NULL; LIKE NULL is never true, so the result is an empty list.
   */
  @Override
  public List<AnalyticsEvent> getEventsBySdkName(final String sdkName) {
    final String _sql = "SELECT * FROM ANALYTICS_EVENTS_TABLE WHERE sdkName LIKE ? ORDER BY id asc";
    // Takes a pooled query object sized for one argument. It must be returned with release, which
    // the finally block below does even when reading fails.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (sdkName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sdkName);
    }
    __db.assertNotSuspendingTransaction();
    // Runs the query directly on __db. false asks for the cursor without copying it into memory
    // first, and null supplies no cancellation signal, so the query cannot be cancelled midway.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column index is resolved by name once, before the loop, so rows are read the same way
      // however SELECT * orders the columns. getColumnIndexOrThrow throws if a column is absent,
      // which exposes a table whose schema does not match these names.
      final int _cursorIndexOfEventTimestampUTC = CursorUtil.getColumnIndexOrThrow(_cursor, "eventTimestampUTC");
      final int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "appName");
      final int _cursorIndexOfAppVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "appVersion");
      final int _cursorIndexOfSdkName = CursorUtil.getColumnIndexOrThrow(_cursor, "sdkName");
      final int _cursorIndexOfSdkVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "sdkVersion");
      final int _cursorIndexOfSdkCommonVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "sdkCommonVersion");
      final int _cursorIndexOfSdkPlatform = CursorUtil.getColumnIndexOrThrow(_cursor, "sdkPlatform");
      final int _cursorIndexOfPlatform = CursorUtil.getColumnIndexOrThrow(_cursor, "platform");
      final int _cursorIndexOfDevice = CursorUtil.getColumnIndexOrThrow(_cursor, "device");
      final int _cursorIndexOfEnvironment = CursorUtil.getColumnIndexOrThrow(_cursor, "environment");
      final int _cursorIndexOfBrowser = CursorUtil.getColumnIndexOrThrow(_cursor, "browser");
      final int _cursorIndexOfBrowserVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "browserVersion");
      final int _cursorIndexOfDeviceMake = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceMake");
      final int _cursorIndexOfDeviceModel = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceModel");
      final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceType");
      final int _cursorIndexOfOs = CursorUtil.getColumnIndexOrThrow(_cursor, "os");
      final int _cursorIndexOfOsVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "osVersion");
      final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "eventId");
      final int _cursorIndexOfBuild = CursorUtil.getColumnIndexOrThrow(_cursor, "build");
      final int _cursorIndexOfTimezone = CursorUtil.getColumnIndexOrThrow(_cursor, "timezone");
      final int _cursorIndexOfEventName = CursorUtil.getColumnIndexOrThrow(_cursor, "eventName");
      final int _cursorIndexOfXid = CursorUtil.getColumnIndexOrThrow(_cursor, "xid");
      final int _cursorIndexOfLastXid = CursorUtil.getColumnIndexOrThrow(_cursor, "lastXid");
      final int _cursorIndexOfUsPrivacy = CursorUtil.getColumnIndexOrThrow(_cursor, "usPrivacy");
      final int _cursorIndexOfAdvertisingId = CursorUtil.getColumnIndexOrThrow(_cursor, "advertisingId");
      final int _cursorIndexOfManufacturerId = CursorUtil.getColumnIndexOrThrow(_cursor, "manufacturerId");
      final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "accountId");
      final int _cursorIndexOfNamespace = CursorUtil.getColumnIndexOrThrow(_cursor, "namespace");
      final int _cursorIndexOfSchemaVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "schemaVersion");
      final int _cursorIndexOfLocale = CursorUtil.getColumnIndexOrThrow(_cursor, "locale");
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
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfBusinessUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "businessUnit");
      final int _cursorIndexOfOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "owner");
      final int _cursorIndexOfApplication = CursorUtil.getColumnIndexOrThrow(_cursor, "application");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      // The list is presized to the cursor's row count, so adding rows does not regrow it. When
      // nothing matches, an empty list is returned rather than null.
      final List<AnalyticsEvent> _result = new ArrayList<AnalyticsEvent>(_cursor.getCount());
      // Each pass turns the current row into one AnalyticsEvent. moveToNext returns false after
      // the last row, ending the loop.
      while (_cursor.moveToNext()) {
        final AnalyticsEvent _item;
        final long _tmpEventTimestampUTC;
        // The timestamp is read as a primitive long without an isNull check, matching the
        // always-bound value on the insert side.
        _tmpEventTimestampUTC = _cursor.getLong(_cursorIndexOfEventTimestampUTC);
        final String _tmpAppName;
        // Checking isNull before getString keeps an SQL NULL as a Java null. The same pattern
        // repeats for every nullable string column below.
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
        final String _tmpEnvironment;
        if (_cursor.isNull(_cursorIndexOfEnvironment)) {
          _tmpEnvironment = null;
        } else {
          _tmpEnvironment = _cursor.getString(_cursorIndexOfEnvironment);
        }
        final String _tmpBrowser;
        if (_cursor.isNull(_cursorIndexOfBrowser)) {
          _tmpBrowser = null;
        } else {
          _tmpBrowser = _cursor.getString(_cursorIndexOfBrowser);
        }
        final String _tmpBrowserVersion;
        if (_cursor.isNull(_cursorIndexOfBrowserVersion)) {
          _tmpBrowserVersion = null;
        } else {
          _tmpBrowserVersion = _cursor.getString(_cursorIndexOfBrowserVersion);
        }
        final String _tmpDeviceMake;
        if (_cursor.isNull(_cursorIndexOfDeviceMake)) {
          _tmpDeviceMake = null;
        } else {
          _tmpDeviceMake = _cursor.getString(_cursorIndexOfDeviceMake);
        }
        final String _tmpDeviceModel;
        if (_cursor.isNull(_cursorIndexOfDeviceModel)) {
          _tmpDeviceModel = null;
        } else {
          _tmpDeviceModel = _cursor.getString(_cursorIndexOfDeviceModel);
        }
        final String _tmpDeviceType;
        if (_cursor.isNull(_cursorIndexOfDeviceType)) {
          _tmpDeviceType = null;
        } else {
          _tmpDeviceType = _cursor.getString(_cursorIndexOfDeviceType);
        }
        final String _tmpOs;
        if (_cursor.isNull(_cursorIndexOfOs)) {
          _tmpOs = null;
        } else {
          _tmpOs = _cursor.getString(_cursorIndexOfOs);
        }
        final String _tmpOsVersion;
        if (_cursor.isNull(_cursorIndexOfOsVersion)) {
          _tmpOsVersion = null;
        } else {
          _tmpOsVersion = _cursor.getString(_cursorIndexOfOsVersion);
        }
        final String _tmpEventId;
        if (_cursor.isNull(_cursorIndexOfEventId)) {
          _tmpEventId = null;
        } else {
          _tmpEventId = _cursor.getString(_cursorIndexOfEventId);
        }
        final String _tmpBuild;
        if (_cursor.isNull(_cursorIndexOfBuild)) {
          _tmpBuild = null;
        } else {
          _tmpBuild = _cursor.getString(_cursorIndexOfBuild);
        }
        final String _tmpTimezone;
        if (_cursor.isNull(_cursorIndexOfTimezone)) {
          _tmpTimezone = null;
        } else {
          _tmpTimezone = _cursor.getString(_cursorIndexOfTimezone);
        }
        final String _tmpEventName;
        if (_cursor.isNull(_cursorIndexOfEventName)) {
          _tmpEventName = null;
        } else {
          _tmpEventName = _cursor.getString(_cursorIndexOfEventName);
        }
        final String _tmpXid;
        if (_cursor.isNull(_cursorIndexOfXid)) {
          _tmpXid = null;
        } else {
          _tmpXid = _cursor.getString(_cursorIndexOfXid);
        }
        final String _tmpLastXid;
        if (_cursor.isNull(_cursorIndexOfLastXid)) {
          _tmpLastXid = null;
        } else {
          _tmpLastXid = _cursor.getString(_cursorIndexOfLastXid);
        }
        final String _tmpUsPrivacy;
        if (_cursor.isNull(_cursorIndexOfUsPrivacy)) {
          _tmpUsPrivacy = null;
        } else {
          _tmpUsPrivacy = _cursor.getString(_cursorIndexOfUsPrivacy);
        }
        final String _tmpAdvertisingId;
        if (_cursor.isNull(_cursorIndexOfAdvertisingId)) {
          _tmpAdvertisingId = null;
        } else {
          _tmpAdvertisingId = _cursor.getString(_cursorIndexOfAdvertisingId);
        }
        final String _tmpManufacturerId;
        if (_cursor.isNull(_cursorIndexOfManufacturerId)) {
          _tmpManufacturerId = null;
        } else {
          _tmpManufacturerId = _cursor.getString(_cursorIndexOfManufacturerId);
        }
        final String _tmpAccountId;
        if (_cursor.isNull(_cursorIndexOfAccountId)) {
          _tmpAccountId = null;
        } else {
          _tmpAccountId = _cursor.getString(_cursorIndexOfAccountId);
        }
        final String _tmpNamespace;
        if (_cursor.isNull(_cursorIndexOfNamespace)) {
          _tmpNamespace = null;
        } else {
          _tmpNamespace = _cursor.getString(_cursorIndexOfNamespace);
        }
        final String _tmpSchemaVersion;
        if (_cursor.isNull(_cursorIndexOfSchemaVersion)) {
          _tmpSchemaVersion = null;
        } else {
          _tmpSchemaVersion = _cursor.getString(_cursorIndexOfSchemaVersion);
        }
        final String _tmpLocale;
        if (_cursor.isNull(_cursorIndexOfLocale)) {
          _tmpLocale = null;
        } else {
          _tmpLocale = _cursor.getString(_cursorIndexOfLocale);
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
        // httpCode is read as int into a boxed Integer only when the column is not NULL. A missing
        // code stays null instead of turning into 0.
        final Integer _tmpHttpCode;
        if (_cursor.isNull(_cursorIndexOfHttpCode)) {
          _tmpHttpCode = null;
        } else {
          _tmpHttpCode = _cursor.getInt(_cursorIndexOfHttpCode);
        }
        final String _tmpHttpMessage;
        if (_cursor.isNull(_cursorIndexOfHttpMessage)) {
          _tmpHttpMessage = null;
        } else {
          _tmpHttpMessage = _cursor.getString(_cursorIndexOfHttpMessage);
        }
        // The response time is read as a long and kept nullable, mirroring the nullable bindLong
        // on insert.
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
        // Queue depth is read back as an Integer, so the value inserted through bindLong returns
        // with its null or numeric state intact.
        final Integer _tmpQosQueueDepth;
        if (_cursor.isNull(_cursorIndexOfQosQueueDepth)) {
          _tmpQosQueueDepth = null;
        } else {
          _tmpQosQueueDepth = _cursor.getInt(_cursorIndexOfQosQueueDepth);
        }
        final String _tmpSource;
        if (_cursor.isNull(_cursorIndexOfSource)) {
          _tmpSource = null;
        } else {
          _tmpSource = _cursor.getString(_cursorIndexOfSource);
        }
        final String _tmpBusinessUnit;
        if (_cursor.isNull(_cursorIndexOfBusinessUnit)) {
          _tmpBusinessUnit = null;
        } else {
          _tmpBusinessUnit = _cursor.getString(_cursorIndexOfBusinessUnit);
        }
        final String _tmpOwner;
        if (_cursor.isNull(_cursorIndexOfOwner)) {
          _tmpOwner = null;
        } else {
          _tmpOwner = _cursor.getString(_cursorIndexOfOwner);
        }
        final String _tmpApplication;
        if (_cursor.isNull(_cursorIndexOfApplication)) {
          _tmpApplication = null;
        } else {
          _tmpApplication = _cursor.getString(_cursorIndexOfApplication);
        }
        // The constructor receives every column except id, in its own parameter order. That order
        // must match the AnalyticsEvent constructor exactly, because several adjacent arguments
        // are all Strings and a swap would still compile.
        _item = new AnalyticsEvent(_tmpEventTimestampUTC,_tmpAppName,_tmpAppVersion,_tmpSdkName,_tmpSdkVersion,_tmpSdkCommonVersion,_tmpSdkPlatform,_tmpPlatform,_tmpDevice,_tmpEnvironment,_tmpBrowser,_tmpBrowserVersion,_tmpDeviceMake,_tmpDeviceModel,_tmpDeviceType,_tmpOs,_tmpOsVersion,_tmpEventId,_tmpBuild,_tmpTimezone,_tmpEventName,_tmpXid,_tmpLastXid,_tmpUsPrivacy,_tmpAdvertisingId,_tmpManufacturerId,_tmpAccountId,_tmpNamespace,_tmpSchemaVersion,_tmpLocale,_tmpApplicationId,_tmpSessionId,_tmpEvent,_tmpEventType,_tmpEventSubType,_tmpEventDetail,_tmpExceptionType,_tmpExceptionSubType,_tmpExceptionMessage,_tmpCustomErrorCode,_tmpHttpCode,_tmpHttpMessage,_tmpHttpResponseTimeMs,_tmpPerformanceBenchmarkTimeMs,_tmpBaseUrl,_tmpUrlPath,_tmpFullUrl,_tmpQosQueueDepth,_tmpSource,_tmpBusinessUnit,_tmpOwner,_tmpApplication);
        final long _tmpId;
        // id is not a constructor argument, so it is read separately and applied through setId.
        // Each returned event then carries the row key that deleteByIds and the deletion adapter
        // use.
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        _result.add(_item);
      }
      // Rows are returned in ascending id order, as the ORDER BY clause requires.
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query happen in finally, so both are freed
      // whether the loop finishes or a column lookup throws.
      _cursor.close();
      _statement.release();
    }
  }
}
