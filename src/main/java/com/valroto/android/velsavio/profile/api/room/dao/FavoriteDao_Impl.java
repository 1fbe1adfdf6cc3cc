/*
 * Stores and reads FavoriteEntity rows of favorite_table through Room. The constructor prepares
 * three statements against the given database: an insert that replaces a conflicting row, a delete
 * that matches on favoriteId, and a statement that clears the table. getGetFavoritesLiveData
 * returns the whole table as LiveData. The database's invalidation tracker runs that query again
 * after favorite_table changes, and each run builds a fresh list of entities. Timestamps are
 * stored as integers, and the nullable isDeleted flag is stored as 1, 0 or NULL.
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

import com.valroto.android.velsavio.profile.api.room.entity.FavoriteEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FavoriteDao_Impl implements FavoriteDao {
  // The one database that every adapter, shared statement and LiveData query here runs against.
  private final RoomDatabase db;

  // Uses INSERT OR REPLACE, so a row that conflicts with an existing key replaces that row instead
  // of raising a constraint error.
  private final EntityInsertionAdapter<FavoriteEntity> __insertionAdapterOfFavoriteEntity;

  private final EntityDeletionOrUpdateAdapter<FavoriteEntity> __deletionAdapterOfFavoriteEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public FavoriteDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfFavoriteEntity = new EntityInsertionAdapter<FavoriteEntity>(__db) {
      @Override
      public String createQuery() {
        // The seven placeholders are bound by position, so the order of the indexes in bind must
        // match the order of this column list.
        return "INSERT OR REPLACE INTO `favorite_table` (`favoriteId`,`id`,`favoriteType`,`userId`,`dateCreated`,`dateModified`,`isDeleted`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FavoriteEntity value) {
        // Each nullable field is checked before binding, so an absent value is written as SQL NULL
        // rather than passed to bindString or bindLong.
        if (value.getFavoriteId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getFavoriteId());
        }
        if (value.getId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getId());
        }
        if (value.getFavoriteType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFavoriteType());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUserId());
        }
        // getCreated and getModified are Long values stored in the dateCreated and dateModified
        // columns, and they are unboxed only after the null check.
        if (value.getCreated() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getCreated());
        }
        if (value.getModified() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getModified());
        }
        // Maps the Boolean to an integer column value: true gives 1, false gives 0 and null gives
        // SQL NULL.
        final Integer _tmp;
        if (value.isDeleted() == null) {
          _tmp = null;
        } else {
          _tmp = value.isDeleted() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp);
        }
      }
    };
    // Matches rows only by favoriteId; a null favoriteId binds NULL, and since "= NULL" is never
    // true in SQL, such a delete removes nothing.
    this.__deletionAdapterOfFavoriteEntity = new EntityDeletionOrUpdateAdapter<FavoriteEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `favorite_table` WHERE `favoriteId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FavoriteEntity value) {
        if (value.getFavoriteId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getFavoriteId());
        }
      }
    };
    // Compiled once and reused through acquire and release; it removes every row with no
    // condition.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM favorite_table";
        return _query;
      }
    };
  }

  @Override
  public LiveData<List<FavoriteEntity>> getGetFavoritesLiveData() {
    final String _sql = "SELECT * FROM favorite_table";
    // The query has no placeholders, so the argument count is 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Lists favorite_table as the table to observe, so any write to it invalidates the LiveData
    // and triggers another call; false means the query is not wrapped in a transaction.
    return db.getInvalidationTracker().createLiveData(new String[]{"favorite_table"}, false, new Callable<List<FavoriteEntity>>() {
      @Override
      public List<FavoriteEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // Column indexes are looked up once by name before the loop, and getColumnIndexOrThrow
          // fails if the table lacks a column.
          final int _cursorIndexOfFavoriteId = CursorUtil.getColumnIndexOrThrow(_cursor, "favoriteId");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfFavoriteType = CursorUtil.getColumnIndexOrThrow(_cursor, "favoriteType");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "dateCreated");
          final int _cursorIndexOfModified = CursorUtil.getColumnIndexOrThrow(_cursor, "dateModified");
          final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
          // Sized by the row count, so an empty table yields an empty list, never null.
          final List<FavoriteEntity> _result = new ArrayList<FavoriteEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final FavoriteEntity _item;
            final String _tmpFavoriteId;
            if (_cursor.isNull(_cursorIndexOfFavoriteId)) {
              _tmpFavoriteId = null;
            } else {
              _tmpFavoriteId = _cursor.getString(_cursorIndexOfFavoriteId);
            }
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpFavoriteType;
            if (_cursor.isNull(_cursorIndexOfFavoriteType)) {
              _tmpFavoriteType = null;
            } else {
              _tmpFavoriteType = _cursor.getString(_cursorIndexOfFavoriteType);
            }
            final String _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            }
            final Long _tmpCreated;
            if (_cursor.isNull(_cursorIndexOfCreated)) {
              _tmpCreated = null;
            } else {
              _tmpCreated = _cursor.getLong(_cursorIndexOfCreated);
            }
            final Long _tmpModified;
            if (_cursor.isNull(_cursorIndexOfModified)) {
              _tmpModified = null;
            } else {
              _tmpModified = _cursor.getLong(_cursorIndexOfModified);
            }
            final Boolean _tmpIsDeleted;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfIsDeleted)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfIsDeleted);
            }
            // Any nonzero stored value reads as true, for example 2 gives true and 0 gives false;
            // NULL stays null.
            _tmpIsDeleted = _tmp == null ? null : _tmp != 0;
            // The constructor arguments follow the entity's field order, not the column order of
            // the SELECT.
            _item = new FavoriteEntity(_tmpFavoriteId,_tmpId,_tmpFavoriteType,_tmpUserId,_tmpCreated,_tmpModified,_tmpIsDeleted);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally, so the cursor is not leaked when reading a row throws.
          _cursor.close();
        }
      }

      // The query object is reused on every re-run of the callable, so it is released only when
      // the callable itself is finalized.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Reports that no type converters are needed, since every column maps to a String, Long or
  // integer flag.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
