/*
 * Clears stored identifiers through databaseManager on the IO dispatcher, and does nothing when
 * databaseManager is null.
 */
package com.selmemex.ats

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun LRAtsManagerHelper.deleteAllIdentifiers() {
    withContext(Dispatchers.IO) {
        databaseManager?.deleteAllIdentifiers()
    }
}
