/*
 * Stores and reads XidEntity rows of xid_table through Room. The constructor prepares three
 * statements: an insert that replaces a conflicting row, a delete matched on the primitive id, and
 * a statement that clears the table. insert, delete and deleteAll block the calling thread, and
 * each wraps its one statement in a database transaction. getXid is the suspending read:
 * CoroutinesRoom.execute runs it for the caller's continuation, and it maps every row to an
 * XidEntity.
 */
package com.valroto.android.velsavio.profile.api.room.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.valroto.android.velsavio.profile.api.room.entity.XidEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class XidDao_Impl implements XidDao {
  private final RoomDatabase db;

  private final EntityInsertionAdapter<XidEntity> __insertionAdapterOfXidEntity;

  private final EntityDeletionOrUpdateAdapter<XidEntity> __deletionAdapterOfXidEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public XidDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfXidEntity = new EntityInsertionAdapter<XidEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `xid_table` (`id`,`xid`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, XidEntity value) {
        // The id is a primitive long, so it is bound directly with no null branch, unlike the
        // nullable xid.
        stmt.bindLong(1, value.getId());
        if (value.getXid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getXid());
        }
      }
    };
    this.__deletionAdapterOfXidEntity = new EntityDeletionOrUpdateAdapter<XidEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `xid_table` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, XidEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM xid_table";
        return _query;
      }
    };
  }

  @Override
  public void insert(final XidEntity profile) {
    // This call blocks, so it fails fast if a coroutine-based transaction is open on this thread.
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      __insertionAdapterOfXidEntity.insert(profile);
      // Reached only if the insert did not throw; otherwise endTransaction rolls the write back.
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void delete(final XidEntity profile) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // handle returns the number of deleted rows, which is ignored here, so an id with no
      // matching row simply deletes nothing.
      __deletionAdapterOfXidEntity.handle(profile);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and released in finally, so it stays
    // reusable even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public Object getXid(final Continuation<? super List<XidEntity>> arg0) {
    final String _sql = "SELECT * FROM xid_table";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Lets the running SQLite query be cancelled when the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<XidEntity>>() {
      @Override
      public List<XidEntity> call() throws Exception {
        // The row loop runs inside the callable that CoroutinesRoom.execute invokes, not on the
        // caller's stack.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfXid = CursorUtil.getColumnIndexOrThrow(_cursor, "xid");
          final List<XidEntity> _result = new ArrayList<XidEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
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
          // Unlike a LiveData query, this one runs once, so the query object is released right
          // after the cursor closes.
          _statement.release();
        }
      }
    }, arg0);
  }

  // No type converters are needed, since both columns map to a long or a String.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
