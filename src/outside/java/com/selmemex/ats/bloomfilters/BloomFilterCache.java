/*
 * Deletes every stored bloom filter through a DatabaseManager, in Kotlin continuation-passing
 * form. The caller's continuation goes straight to the manager, and the result is either the
 * coroutine suspension marker or Unit.
 */
package com.selmemex.ats.bloomfilters;

import com.selmemex.ats.database.DatabaseManager;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class BloomFilterCache {

    private final DatabaseManager databaseManager;

    public BloomFilterCache(DatabaseManager databaseManager) {
        this.databaseManager = databaseManager;
    }

    public final DatabaseManager getDatabaseManager() {
        return this.databaseManager;
    }

    public final Object deleteAllBloomFilters(Continuation continuation) {
        DatabaseManager manager = this.getDatabaseManager();
        if (manager == null) {
            // The suspension marker is a non-null object, so with no manager this branch returns
            // Unit at once and deletes nothing.
            if (IntrinsicsKt.getCOROUTINE_SUSPENDED() == null) {
                return null;
            }
            return Unit.INSTANCE;
        }
        Object result = manager.deleteAllBloomFilters(continuation);
        // The marker is passed through so that the caller suspends; any other result is replaced
        // by Unit, so the manager's own return value never reaches the caller.
        return result == ((Object)IntrinsicsKt.getCOROUTINE_SUSPENDED()) ? result : Unit.INSTANCE;
    }
}
