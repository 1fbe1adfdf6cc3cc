/*
 * Room data-access implementation for favorite_table. The constructor prepares an
 * insert-or-replace adapter, a delete-by-favoriteId adapter and a shared delete-all statement on
 * one RoomDatabase. getGetFavoritesLiveData returns a LiveData that requeries the whole table
 * whenever it changes. The write and read sides must agree on the seven column names and types,
 * including the isDeleted flag stored as 0 or 1.
 */
package app.storage;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import app.entities.FavoriteEntity;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FavoriteDaoImpl implements FavoriteDao {
  // Database that every helper and the LiveData query run against.
  private final RoomDatabase __db;

  // Insert helper whose conflict rule replaces any existing row with the same key.
  private final EntityInsertionAdapter<FavoriteEntity> __insertionAdapterOfFavoriteEntity;

  private final EntityDeletionOrUpdateAdapter<FavoriteEntity> __deletionAdapterOfFavoriteEntity;

  // Parameterless statement that empties favorite_table; it must be acquired and released around
  // each execution.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public FavoriteDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFavoriteEntity = new EntityInsertionAdapter<FavoriteEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The seven columns are bound by position in bind below, with favoriteId at 1 and
        // isDeleted at 7. The entity's created and modified values go to the dateCreated and
        // dateModified columns.
        return "INSERT OR REPLACE INTO `favorite_table` (`favoriteId`,`id`,`favoriteType`,`userId`,`dateCreated`,`dateModified`,`isDeleted`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          final FavoriteEntity entity) {
        if (entity.getFavoriteId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getFavoriteId());
        }
        if (entity.getId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getId());
        }
        if (entity.getFavoriteType() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getFavoriteType());
        }
        if (entity.getUserId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getUserId());
        }
        if (entity.getCreated() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getCreated());
        }
        if (entity.getModified() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getModified());
        }
        // The deleted flag is written as an integer: true becomes 1, false becomes 0, and null
        // becomes NULL, so an unknown state stays distinct from not deleted.
        final Integer _tmp;
        if (entity.isDeleted() == null) {
          _tmp = null;
        } else {
          _tmp = entity.isDeleted() ? 1 : 0;
        }
        if (_tmp == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, _tmp);
        }
      }
    };
    this.__deletionAdapterOfFavoriteEntity = new EntityDeletionOrUpdateAdapter<FavoriteEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Rows are matched by favoriteId only; a null favoriteId binds NULL, which matches no row.
        return "DELETE FROM `favorite_table` WHERE `favoriteId` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          final FavoriteEntity entity) {
        if (entity.getFavoriteId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getFavoriteId());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String query = "DELETE FROM favorite_table";
        return query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public LiveData<List<FavoriteEntity>> getGetFavoritesLiveData() {
    final String _sql = "SELECT * FROM favorite_table";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Registers the callable with the invalidation tracker for favorite_table. While the LiveData
    // has observers, any write to that table makes call run again and publish a fresh list.
    return __db.getInvalidationTracker().createLiveData(new String[]{"favorite_table"}, false, new Callable<List<FavoriteEntity>>() {
      @Override
      @Nullable
      public List<FavoriteEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up by name once per run; a missing column throws instead of
          // silently reading the wrong field.
          final int _cursorIndexOfFavoriteId = CursorUtil.getColumnIndexOrThrow(_cursor, "favoriteId");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfFavoriteType = CursorUtil.getColumnIndexOrThrow(_cursor, "favoriteType");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "dateCreated");
          final int _cursorIndexOfModified = CursorUtil.getColumnIndexOrThrow(_cursor, "dateModified");
          final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
          final List<FavoriteEntity> _result = new ArrayList<FavoriteEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final FavoriteEntity _item;
            final String _tmpFavoriteId;
            // Each value is checked for NULL before it is read, since getLong and getInt return 0
            // for NULL and would hide a missing timestamp or flag.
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
            final Integer _tmpDeleted;
            if (_cursor.isNull(_cursorIndexOfDeleted)) {
              _tmpDeleted = null;
            } else {
              _tmpDeleted = _cursor.getInt(_cursorIndexOfDeleted);
            }
            // Nonzero means deleted: a stored 1 gives true, 0 gives false and NULL gives null.
            final Boolean _tmpDeleted1;
            if (_tmpDeleted == null) {
              _tmpDeleted1 = null;
            } else {
              _tmpDeleted1 = _tmpDeleted != 0;
            }
            // Arguments follow the same order as the insert column list, with favoriteId first and
            // the deleted flag last.
            _item = new FavoriteEntity(_tmpFavoriteId,_tmpId,_tmpFavoriteType,_tmpUserId,_tmpCreated,_tmpModified,_tmpDeleted1);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally, so a failed column lookup still frees the cursor.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Frees the shared query only once the callable is garbage-collected.
        _statement.release();
      }
    });
  }
}
