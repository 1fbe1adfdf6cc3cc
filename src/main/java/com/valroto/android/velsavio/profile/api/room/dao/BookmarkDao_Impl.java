/*
 * Room data access for bookmark_table, built around one RoomDatabase passed to the constructor.
 * The constructor prepares three statements: an INSERT OR REPLACE adapter that binds all 24
 * columns of a BookmarkEntity, a delete adapter that matches on uid, and a shared statement that
 * empties the table. getGetBookmarksLiveData returns an observable query that Room reruns whenever
 * bookmark_table is invalidated, mapping every row back into a BookmarkEntity. The insert column
 * list, the bind positions, the cursor column names and the BookmarkEntity constructor argument
 * order all follow the same sequence and must be changed together.
 */
package com.valroto.android.velsavio.profile.api.room.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.valroto.android.velsavio.profile.api.room.entity.BookmarkEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class BookmarkDao_Impl implements BookmarkDao {
    /**
     * Database that every prepared statement and the live query run against; it also provides the
     * invalidation tracker that drives the LiveData.
     */
    private final RoomDatabase __db;
    /**
     * Binds only the uid, so a delete affects exactly the row whose uid equals the entity's uid,
     * whatever its other fields hold.
     */
    private final EntityDeletionOrUpdateAdapter<BookmarkEntity> __deletionAdapterOfBookmarkEntity;
    /**
     * Writes a full row per entity; on a key conflict the existing row is replaced rather than the
     * insert failing.
     */
    private final EntityInsertionAdapter<BookmarkEntity> __insertionAdapterOfBookmarkEntity;
    /**
     * One compiled statement that Room hands out and reuses across calls; it clears every row of
     * the table.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public BookmarkDao_Impl(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfBookmarkEntity = new EntityInsertionAdapter<BookmarkEntity>(database) {
            @Override
            public String createQuery() {
                // The order of this column list fixes placeholder positions 1 to 24 used by bind
                // below. Five properties use different column names: bookmarkTime is stored in
                // `bookmark`, and userAgents, ipAddresses, deviceIds and platforms in the singular
                // `userAgent`, `ipAddress`, `deviceId` and `platform`.
                return "INSERT OR REPLACE INTO `bookmark_table` (`uid`,`title`,`format`,`offset`,`totalCount`,`id`,`videoTitle`,`showCode`,`showTitle`,`bookmark`,`videoType`,`season`,`episodeNumber`,`percentWatched`,`watched`,`userAgent`,`ipAddress`,`deviceId`,`platform`,`modified`,`videoLength`,`bookmarkUpdated`,`pubTimestamp`,`created`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Each nullable field is bound as SQL NULL when absent and otherwise by its type;
            // positions are 1-based and must match the column list, so moving a column means
            // renumbering every later bind.
            public void bind(SupportSQLiteStatement statement, BookmarkEntity bookmark) {
                if (bookmark.getUid() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, bookmark.getUid());
                }
                if (bookmark.getTitle() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, bookmark.getTitle());
                }
                if (bookmark.getFormat() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, bookmark.getFormat());
                }
                if (bookmark.getOffset() == null) {
                    statement.bindNull(4);
                } else {
                    // Integer fields are widened to long for bindLong, so an offset of 120 is
                    // stored as the INTEGER 120.
                    statement.bindLong(4, bookmark.getOffset().intValue());
                }
                if (bookmark.getTotalCount() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, bookmark.getTotalCount().intValue());
                }
                if (bookmark.getId() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, bookmark.getId());
                }
                if (bookmark.getVideoTitle() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, bookmark.getVideoTitle());
                }
                if (bookmark.getShowCode() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, bookmark.getShowCode());
                }
                if (bookmark.getShowTitle() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, bookmark.getShowTitle());
                }
                // Bookmark time goes into position 10, the `bookmark` column, not a column named
                // after the property.
                if (bookmark.getBookmarkTime() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindLong(10, bookmark.getBookmarkTime().intValue());
                }
                if (bookmark.getVideoType() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, bookmark.getVideoType());
                }
                if (bookmark.getSeason() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindLong(12, bookmark.getSeason().intValue());
                }
                if (bookmark.getEpisodeNumber() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindLong(13, bookmark.getEpisodeNumber().intValue());
                }
                if (bookmark.getPercentWatched() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindLong(14, bookmark.getPercentWatched().intValue());
                }
                // SQLite has no boolean type, so watched is stored as 1 for true and 0 for false,
                // while a null Boolean stays NULL rather than defaulting to 0.
                Integer _tmp = bookmark.getWatched() == null ? null : Integer.valueOf(bookmark.getWatched().booleanValue() ? 1 : 0);
                if (_tmp == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindLong(15, _tmp.intValue());
                }
                // Positions 16 to 19 take the plural getters' strings as-is into the
                // singular-named columns.
                if (bookmark.getUserAgents() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, bookmark.getUserAgents());
                }
                if (bookmark.getIpAddresses() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, bookmark.getIpAddresses());
                }
                if (bookmark.getDeviceIds() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, bookmark.getDeviceIds());
                }
                if (bookmark.getPlatforms() == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, bookmark.getPlatforms());
                }
                if (bookmark.getModified() == null) {
                    statement.bindNull(20);
                } else {
                    // Long fields such as modified and the timestamps that follow are auto-unboxed
                    // and bound at full 64-bit width, without the intValue narrowing used for the
                    // Integer fields.
                    statement.bindLong(20, bookmark.getModified());
                }
                if (bookmark.getVideoLength() == null) {
                    statement.bindNull(21);
                } else {
                    // Video length is stored as text, not as a number.
                    statement.bindString(21, bookmark.getVideoLength());
                }
                if (bookmark.getBookmarkUpdated() == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindLong(22, bookmark.getBookmarkUpdated());
                }
                if (bookmark.getPubTimestamp() == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindLong(23, bookmark.getPubTimestamp());
                }
                if (bookmark.getCreated() == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindLong(24, bookmark.getCreated());
                }
            }
        };
        // Removes a single row by uid; the other 23 fields of the entity are ignored.
        this.__deletionAdapterOfBookmarkEntity = new EntityDeletionOrUpdateAdapter<BookmarkEntity>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `bookmark_table` WHERE `uid` = ?";
            }

            public void bind(SupportSQLiteStatement statement, BookmarkEntity bookmark) {
                // A null uid binds NULL, and `uid = NULL` is never true in SQL, so deleting an
                // entity without a uid removes no rows.
                if (bookmark.getUid() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, bookmark.getUid());
                }
            }
        };
        // Unlike the delete adapter, this statement takes no arguments and empties bookmark_table
        // in one call.
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM bookmark_table";
            }
        };
    }

    /**
     * Returns no converter classes, since every column maps directly to a string, integer or long,
     * with booleans handled inline as 0 and 1.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public LiveData<List<BookmarkEntity>> getGetBookmarksLiveData() {
        // Takes a pooled query object with zero arguments; it is kept for the life of the LiveData
        // because every rerun executes the same query.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM bookmark_table", 0);
        // The table list tells Room which invalidations trigger a rerun, so any write to
        // bookmark_table through this database makes active observers receive a fresh list; false
        // means the query is not wrapped in a transaction.
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"bookmark_table"}, false, new Callable<List<BookmarkEntity>>() {
            // Releases the pooled query only when the Callable itself is garbage collected;
            // releasing it after one call would break the later reruns.
            protected void finalize() {
                statement.release();
            }

            @Override
            public List<BookmarkEntity> call() throws Exception {
                // Runs the SELECT without copying the cursor into memory and without a
                // cancellation signal.
                Cursor _cursor = DBUtil.query(BookmarkDao_Impl.this.__db, statement, false, null);
                try {
                    // Column indexes are looked up once by name before iterating;
                    // getColumnIndexOrThrow throws if a column is missing from the result, for
                    // example after a schema rename.
                    int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
                    int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    int _cursorIndexOfFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "format");
                    int _cursorIndexOfOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "offset");
                    int _cursorIndexOfTotalCount = CursorUtil.getColumnIndexOrThrow(_cursor, "totalCount");
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    int _cursorIndexOfVideoTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "videoTitle");
                    int _cursorIndexOfShowCode = CursorUtil.getColumnIndexOrThrow(_cursor, "showCode");
                    int _cursorIndexOfShowTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "showTitle");
                    // The bookmark time is read from the `bookmark` column, matching where bind
                    // stored it.
                    int _cursorIndexOfBookmarkTime = CursorUtil.getColumnIndexOrThrow(_cursor, "bookmark");
                    int _cursorIndexOfVideoType = CursorUtil.getColumnIndexOrThrow(_cursor, "videoType");
                    int _cursorIndexOfSeason = CursorUtil.getColumnIndexOrThrow(_cursor, "season");
                    int _cursorIndexOfEpisodeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeNumber");
                    int _cursorIndexOfPercentWatched = CursorUtil.getColumnIndexOrThrow(_cursor, "percentWatched");
                    int _cursorIndexOfWatched = CursorUtil.getColumnIndexOrThrow(_cursor, "watched");
                    int _cursorIndexOfUserAgents = CursorUtil.getColumnIndexOrThrow(_cursor, "userAgent");
                    int _cursorIndexOfIpAddresses = CursorUtil.getColumnIndexOrThrow(_cursor, "ipAddress");
                    int _cursorIndexOfDeviceIds = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
                    int _cursorIndexOfPlatforms = CursorUtil.getColumnIndexOrThrow(_cursor, "platform");
                    int _cursorIndexOfModified = CursorUtil.getColumnIndexOrThrow(_cursor, "modified");
                    int _cursorIndexOfVideoLength = CursorUtil.getColumnIndexOrThrow(_cursor, "videoLength");
                    int _cursorIndexOfBookmarkUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "bookmarkUpdated");
                    int _cursorIndexOfPubTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "pubTimestamp");
                    int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
                    // Presized to the row count; an empty table yields an empty list, never null.
                    List<BookmarkEntity> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        // Each column is checked with isNull first because Cursor getters return 0
                        // or similar defaults for NULL, which would turn a missing value into a
                        // real-looking one.
                        String _tmpUid = _cursor.isNull(_cursorIndexOfUid) ? null : _cursor.getString(_cursorIndexOfUid);
                        String _tmpTitle = _cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle);
                        String _tmpFormat = _cursor.isNull(_cursorIndexOfFormat) ? null : _cursor.getString(_cursorIndexOfFormat);
                        Integer _tmpOffset = _cursor.isNull(_cursorIndexOfOffset) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfOffset));
                        Integer _tmpTotalCount = _cursor.isNull(_cursorIndexOfTotalCount) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfTotalCount));
                        String _tmpId = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId);
                        String _tmpVideoTitle = _cursor.isNull(_cursorIndexOfVideoTitle) ? null : _cursor.getString(_cursorIndexOfVideoTitle);
                        String _tmpShowCode = _cursor.isNull(_cursorIndexOfShowCode) ? null : _cursor.getString(_cursorIndexOfShowCode);
                        String _tmpShowTitle = _cursor.isNull(_cursorIndexOfShowTitle) ? null : _cursor.getString(_cursorIndexOfShowTitle);
                        Integer _tmpBookmarkTime = _cursor.isNull(_cursorIndexOfBookmarkTime) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfBookmarkTime));
                        String _tmpVideoType = _cursor.isNull(_cursorIndexOfVideoType) ? null : _cursor.getString(_cursorIndexOfVideoType);
                        Integer _tmpSeason = _cursor.isNull(_cursorIndexOfSeason) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfSeason));
                        Integer _tmpEpisodeNumber = _cursor.isNull(_cursorIndexOfEpisodeNumber) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfEpisodeNumber));
                        Integer _tmpPercentWatched = _cursor.isNull(_cursorIndexOfPercentWatched) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfPercentWatched));
                        Integer _tmpWatched = _cursor.isNull(_cursorIndexOfWatched) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfWatched));
                        // Any non-zero integer reads back as true, so 1 gives true, 0 gives false,
                        // and a stray 2 would also give true; NULL stays null.
                        Boolean _tmpWatched2 = _tmpWatched == null ? null : Boolean.valueOf(_tmpWatched.intValue() != 0);
                        String _tmpUserAgents = _cursor.isNull(_cursorIndexOfUserAgents) ? null : _cursor.getString(_cursorIndexOfUserAgents);
                        String _tmpIpAddresses = _cursor.isNull(_cursorIndexOfIpAddresses) ? null : _cursor.getString(_cursorIndexOfIpAddresses);
                        String _tmpDeviceIds = _cursor.isNull(_cursorIndexOfDeviceIds) ? null : _cursor.getString(_cursorIndexOfDeviceIds);
                        String _tmpPlatforms = _cursor.isNull(_cursorIndexOfPlatforms) ? null : _cursor.getString(_cursorIndexOfPlatforms);
                        Long _tmpModified = _cursor.isNull(_cursorIndexOfModified) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfModified));
                        String _tmpVideoLength = _cursor.isNull(_cursorIndexOfVideoLength) ? null : _cursor.getString(_cursorIndexOfVideoLength);
                        Long _tmpBookmarkUpdated = _cursor.isNull(_cursorIndexOfBookmarkUpdated) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfBookmarkUpdated));
                        Long _tmpPubTimestamp = _cursor.isNull(_cursorIndexOfPubTimestamp) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfPubTimestamp));
                        Long _tmpCreated = _cursor.isNull(_cursorIndexOfCreated) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfCreated));
                        // Arguments follow the same 24-column order as the insert statement;
                        // because many neighbouring fields share a type, a swapped pair would
                        // still compile but would place values in the wrong fields.
                        BookmarkEntity _item = new BookmarkEntity(_tmpUid, _tmpTitle, _tmpFormat, _tmpOffset, _tmpTotalCount, _tmpId, _tmpVideoTitle, _tmpShowCode, _tmpShowTitle, _tmpBookmarkTime, _tmpVideoType, _tmpSeason, _tmpEpisodeNumber, _tmpPercentWatched, _tmpWatched2, _tmpUserAgents, _tmpIpAddresses, _tmpDeviceIds, _tmpPlatforms, _tmpModified, _tmpVideoLength, _tmpBookmarkUpdated, _tmpPubTimestamp, _tmpCreated);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Closed in finally so the cursor is released even when a column lookup or a
                    // conversion throws.
                    _cursor.close();
                }
            }
        });
    }
}
