/*
 * Room data-access implementation for xid_table, whose rows pair a long id with a nullable xid
 * string. insert, delete and deleteAll each run synchronously inside their own transaction, which
 * commits only if the statement finishes without throwing. getXid runs SELECT * through Room's
 * coroutine support and hands the list back through the supplied Continuation.
 */
package app.storage;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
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

import app.entities.XidEntity;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class XidDaoImpl implements XidDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<XidEntity> __insertionAdapterOfXidEntity;

  private final EntityDeletionOrUpdateAdapter<XidEntity> __deletionAdapterOfXidEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public XidDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfXidEntity = new EntityInsertionAdapter<XidEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Replaces any existing row with the same key rather than failing, so inserting the same
        // id again overwrites its xid.
        return "INSERT OR REPLACE INTO `xid_table` (`id`,`xid`) VALUES (?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          final XidEntity entity) {
        // id is bound without a null check and read back with getLong, so only xid may be stored
        // as NULL.
        statement.bindLong(1, entity.getId());
        if (entity.getXid() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getXid());
        }
      }
    };
    this.__deletionAdapterOfXidEntity = new EntityDeletionOrUpdateAdapter<XidEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM `xid_table` WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          final XidEntity entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String query = "DELETE FROM xid_table";
        return query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(final XidEntity team) {
    // Throws if this blocking call is made from inside a suspending Room transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfXidEntity.insert(team);
      // Marks the transaction for commit; if insert throws first, this is skipped and
      // endTransaction rolls the transaction back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final XidEntity xidEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the entity's id into the DELETE; an id with no matching row changes nothing.
      __deletionAdapterOfXidEntity.handle(xidEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and released in finally after the
    // transaction ends, so it returns for reuse even when the delete fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public Object getXid(final Continuation<? super List<XidEntity>> continuation) {
    final String _sql = "SELECT * FROM xid_table";
    // Acquired on each call and released in the callable's finally block, because this query runs
    // only once, unlike a LiveData query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Lets Room cancel the running query if the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false argument runs the read outside a transaction. The return value is either the list
    // or Kotlin's suspension marker, in which case the list arrives later through continuation.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<XidEntity>>() {
      @Override
      @Nullable
      public List<XidEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfXid = CursorUtil.getColumnIndexOrThrow(_cursor, "xid");
          final List<XidEntity> _result = new ArrayList<XidEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final XidEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpXid;
            if (_cursor.isNull(_cursorIndexOfXid)) {
              _tmpXid = null;
            } else {
              _tmpXid = _cursor.getString(_cursorIndexOfXid);
            }
            _item = new XidEntity(_tmpId,_tmpXid);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }
}
