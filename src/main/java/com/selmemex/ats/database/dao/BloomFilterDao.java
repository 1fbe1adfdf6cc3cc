/*
 * Room DAO whose one query clears every row of the bloom_filter table as a suspending call taking
 * a Kotlin continuation.
 */
package com.selmemex.ats.database.dao;

import androidx.room.Dao;
import androidx.room.Query;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@Dao
public interface BloomFilterDao {
    @Query("DELETE FROM bloom_filter")
    Object deleteAll(Continuation<? super Unit> continuation);
}
