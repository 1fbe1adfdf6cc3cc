/*
 * Room implementation of BloomFilterDao over the bloom_filter table. The constructor prepares four
 * statements on the database: an insert-or-replace and an update keyed by dealId for
 * BloomFilterData rows, a delete for one deal and a delete of all rows. Only deleteAll is exposed
 * here, and it runs the shared delete in a transaction through CoroutinesRoom, which resumes the
 * caller's continuation when the work is done. Both adapters bind the eight entity columns in one
 * fixed order and write SQL NULL for any null property.
 */
package com.selmemex.ats.database.dao;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.selmemex.ats.model.BloomFilterData;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class BloomFilterDao_Impl implements BloomFilterDao {
    /**
     * The database that owns every statement here and runs the transactions.
     */
    private final RoomDatabase __db;
    /**
     * Writes a BloomFilterData with INSERT OR REPLACE, so a row that conflicts with an existing
     * one on a unique constraint replaces it instead of failing.
     */
    private final EntityInsertionAdapter __insertionAdapterOfBloomFilterData;
    /**
     * Updates the row that matches the entity's dealId; UPDATE OR ABORT stops the statement when a
     * constraint conflict occurs.
     */
    private final EntityDeletionOrUpdateAdapter __updateAdapterOfBloomFilterData;
    private final SharedSQLiteStatement __preparedStmtOfDeleteBloomFilterForDeal;
    /**
     * Reusable DELETE of every row, acquired and released by deleteAll.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public BloomFilterDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfBloomFilterData = new EntityInsertionAdapter(__db) {
            @Override
            public String createQuery() {
                // The column order here fixes the bind indexes 1 to 8 used below, so changing one
                // without the other puts values into the wrong columns.
                return "INSERT OR REPLACE INTO `bloom_filter` (`dealId`,`filePath`,`expirationDate`,`salt`,`size`,`inputSize`,`accuracy`,`creator`) VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Object value) {
                // Room calls this untyped overload; the cast throws ClassCastException for
                // anything other than a BloomFilterData.
                bind(stmt, (BloomFilterData) value);
            }

            public void bind(SupportSQLiteStatement stmt, BloomFilterData value) {
                // Each nullable property is bound as SQL NULL when it is null and otherwise by its
                // own type; dealId goes to index 1.
                if (value.getDealId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getDealId());
                }

                if (value.getFilePath() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getFilePath());
                }

                if (value.getExpirationDate() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getExpirationDate());
                }

                if (value.getSalt() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getSalt());
                }

                // Checking for null before bindLong avoids the NullPointerException that unboxing
                // a null size would throw.
                if (value.getSize() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindLong(5, value.getSize());
                }

                // inputSize is widened to long explicitly before binding, because SQLite integers
                // are bound only as long.
                if (value.getInputSize() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindLong(6, (long) value.getInputSize());
                }

                // accuracy is bound as a floating-point value through bindDouble.
                if (value.getAccuracy() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindDouble(7, value.getAccuracy());
                }

                if (value.getCreator() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getCreator());
                }

            }
        };
        this.__updateAdapterOfBloomFilterData = new EntityDeletionOrUpdateAdapter(__db) {
            @Override
            public String createQuery() {
                // Parameters 1 to 8 set every column and parameter 9 is the WHERE key. Both take
                // the same entity's dealId, so this update can never change a row's dealId.
                return "UPDATE OR ABORT `bloom_filter` SET `dealId` = ?,`filePath` = ?,`expirationDate` = ?,`salt` = ?,`size` = ?,`inputSize` = ?,`accuracy` = ?,`creator` = ? WHERE `dealId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Object value) {
                bind(stmt, (BloomFilterData) value);
            }

            public void bind(SupportSQLiteStatement stmt, BloomFilterData value) {
                if (value.getDealId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getDealId());
                }

                if (value.getFilePath() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getFilePath());
                }

                if (value.getExpirationDate() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getExpirationDate());
                }

                if (value.getSalt() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getSalt());
                }

                if (value.getSize() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindLong(5, value.getSize());
                }

                if (value.getInputSize() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindLong(6, (long) value.getInputSize());
                }

                if (value.getAccuracy() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindDouble(7, value.getAccuracy());
                }

                if (value.getCreator() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getCreator());
                }

                // The dealId is bound again, this time for the WHERE clause; a null dealId turns
                // it into dealId = NULL, which in SQL matches no row.
                if (value.getDealId() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getDealId());
                }

            }
        };
        // Reusable delete of the rows for one dealId, which is bound at index 1 when the statement
        // runs.
        this.__preparedStmtOfDeleteBloomFilterForDeal = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                String _query = "DELETE FROM bloom_filter WHERE bloom_filter.dealId = ?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                String _query = "DELETE FROM bloom_filter";
                return _query;
            }
        };
    }

    @Override
    public Object deleteAll(Continuation continuation) {
        // The true argument asks Room to run the callable in a transaction context; the returned
        // object is either the suspension marker or the result for the continuation.
        return CoroutinesRoom.execute(__db, true, new Callable<kotlin.Unit>() {
            @Override
            public kotlin.Unit call() throws Exception {
                // The statement comes from the shared holder and must go back on every path, which
                // the finally block ensures.
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
                // This explicit transaction needs setTransactionSuccessful before endTransaction,
                // otherwise the delete is rolled back.
                __db.beginTransaction();
                try {
                    // Deletes every row and discards the affected-row count that the call returns.
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return kotlin.Unit.INSTANCE;
                } finally {
                    // endTransaction commits only if setTransactionSuccessful ran, so an exception
                    // from the delete rolls it back; release then returns the statement for reuse.
                    __db.endTransaction();
                    __preparedStmtOfDeleteAll.release(_stmt);
                }
            }
        }, continuation);
    }

    /**
     * Lists no type converters, since every bound column is a string, an integer or a double.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
