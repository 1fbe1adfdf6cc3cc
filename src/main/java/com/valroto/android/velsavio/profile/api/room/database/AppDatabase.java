package com.valroto.android.velsavio.profile.api.room.database;

import android.content.Context;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

import com.valroto.android.velsavio.profile.api.room.dao.BookmarkDao;
import com.valroto.android.velsavio.profile.api.room.dao.BookmarkDao_Impl;
import com.valroto.android.velsavio.profile.api.room.dao.FavoriteDao;
import com.valroto.android.velsavio.profile.api.room.dao.FavoriteDao_Impl;
import com.valroto.android.velsavio.profile.api.room.dao.XidDao;
import com.valroto.android.velsavio.profile.api.room.dao.XidDao_Impl;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * The profile client's Room database over xid_table, bookmark_table and favorite_table, written
 * by hand in the shape Room's generated AppDatabase_Impl has, so the DAO _Impl classes run on it.
 * The constructor does what Room.databaseBuilder(context, ..., DATABASE_NAME).build() does with
 * its defaults, except that the journal mode is always TRUNCATE. Each instance opens its own
 * connection to the same file.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase extends RoomDatabase {
  public static final String DATABASE_NAME = "velsavio_profile.db";

  /**
   * Written to room_master_table when the file is created and checked on every open. The version
   * and this hash must change whenever a CREATE TABLE statement below changes.
   */
  private static final String IDENTITY_HASH = "velsavio_profile_v1";

  private volatile XidDao _xidDao;

  private volatile BookmarkDao _bookmarkDao;

  private volatile FavoriteDao _favoriteDao;

  public AppDatabase(Context context) {
    // Room's builder runs queries and transactions on the arch IO executor when none is given.
    final Executor ioExecutor = ArchTaskExecutor.getIOThreadExecutor();
    init(new DatabaseConfiguration(context, DATABASE_NAME, new FrameworkSQLiteOpenHelperFactory(),
        new MigrationContainer(), null, false, JournalMode.TRUNCATE, ioExecutor, ioExecutor,
        null, true, false, null, null, null, null, null,
        Collections.emptyList(), Collections.emptyList()));
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(final SupportSQLiteDatabase db) {
        // Columns follow each entity's constructor order. RoomOpenHelper writes room_master_table
        // itself after this.
        db.execSQL("CREATE TABLE IF NOT EXISTS `xid_table` (`id` INTEGER NOT NULL, `xid` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `bookmark_table` (`uid` TEXT, `title` TEXT, `format` TEXT, `offset` INTEGER, `totalCount` INTEGER, `id` TEXT, `videoTitle` TEXT, `showCode` TEXT, `showTitle` TEXT, `bookmark` INTEGER, `videoType` TEXT, `season` INTEGER, `episodeNumber` INTEGER, `percentWatched` INTEGER, `watched` INTEGER, `userAgent` TEXT, `ipAddress` TEXT, `deviceId` TEXT, `platform` TEXT, `modified` INTEGER, `videoLength` TEXT, `bookmarkUpdated` INTEGER, `pubTimestamp` INTEGER, `created` INTEGER, PRIMARY KEY(`uid`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `favorite_table` (`favoriteId` TEXT, `id` TEXT, `favoriteType` TEXT, `userId` TEXT, `dateCreated` INTEGER, `dateModified` INTEGER, `isDeleted` INTEGER, PRIMARY KEY(`favoriteId`))");
      }

      @Override
      public void dropAllTables(final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `xid_table`");
        db.execSQL("DROP TABLE IF EXISTS `bookmark_table`");
        db.execSQL("DROP TABLE IF EXISTS `favorite_table`");
      }

      @Override
      public void onCreate(final SupportSQLiteDatabase db) {
        // No RoomDatabase.Callback is configured, so there is nothing to notify.
      }

      @Override
      public void onOpen(final SupportSQLiteDatabase db) {
        // Without this the invalidation tracker never starts, and the DAOs' LiveData would not
        // rerun after a write.
        mDatabase = db;
        internalInitInvalidationTracker(db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
        // The tables are not compared column by column with the entities; the identity hash check
        // is the only schema check. The default implementation throws instead.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, IDENTITY_HASH, IDENTITY_HASH);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "xid_table", "bookmark_table", "favorite_table");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `xid_table`");
      _db.execSQL("DELETE FROM `bookmark_table`");
      _db.execSQL("DELETE FROM `favorite_table`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(XidDao.class, XidDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(BookmarkDao.class, BookmarkDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FavoriteDao.class, FavoriteDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  public XidDao xidDao() {
    if (_xidDao != null) {
      return _xidDao;
    } else {
      synchronized(this) {
        if(_xidDao == null) {
          _xidDao = new XidDao_Impl(this);
        }
        return _xidDao;
      }
    }
  }

  public BookmarkDao bookmarkDao() {
    if (_bookmarkDao != null) {
      return _bookmarkDao;
    } else {
      synchronized(this) {
        if(_bookmarkDao == null) {
          _bookmarkDao = new BookmarkDao_Impl(this);
        }
        return _bookmarkDao;
      }
    }
  }

  public FavoriteDao favoriteDao() {
    if (_favoriteDao != null) {
      return _favoriteDao;
    } else {
      synchronized(this) {
        if(_favoriteDao == null) {
          _favoriteDao = new FavoriteDao_Impl(this);
        }
        return _favoriteDao;
      }
    }
  }
}
