/*
 * Entry point for bloom filter handling, built from a network provider, a cache and configuration
 * storage. Deleting all filters is passed to the cache, then to the DatabaseManager and on to the
 * DAO, and every layer forwards the same Kotlin continuation. The network provider and storage
 * fields are stored here, but no code in this class reads them.
 */
package com.selmemex.ats.bloomfilters;

import com.selmemex.ats.storage.ConfigurationStorage;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public class BloomFilterProvider {

    private final BloomFilterNetworkProvider bloomFilterNetworkProvider;
    private final BloomFilterCache bloomFilterCache;
    private final ConfigurationStorage configurationStorage;

    public BloomFilterProvider(BloomFilterNetworkProvider bloomFilterNetworkProvider,
                               BloomFilterCache bloomFilterCache,
                               ConfigurationStorage configurationStorage) {
        this.bloomFilterNetworkProvider = bloomFilterNetworkProvider;
        this.bloomFilterCache = bloomFilterCache;
        this.configurationStorage = configurationStorage;
    }

    public final BloomFilterCache getBloomFilterCache() {
        return this.bloomFilterCache;
    }

    /**
     * Suspends in continuation-passing form: it returns the suspension marker while the cache call
     * is pending and Unit otherwise.
     */
    public final Object deleteAllBloomFilters(Continuation continuation) {
        BloomFilterCache cache = this.getBloomFilterCache();
        // A null cache from the constructor turns this into a no-op that returns Unit, because the
        // suspension marker itself is never null.
        if (cache == null) {
            if (IntrinsicsKt.getCOROUTINE_SUSPENDED() == null) {
                return null;
            }
            return Unit.INSTANCE;
        }
        Object result = cache.deleteAllBloomFilters(continuation);
        return result == ((Object)IntrinsicsKt.getCOROUTINE_SUSPENDED()) ? result : Unit.INSTANCE;
    }
}
