/*
 * Deletes all identifier deals through an optional DatabaseManager as a suspending call. With no
 * manager it finishes at once with Unit; otherwise it returns the manager's suspension marker or
 * Unit.
 */
package com.selmemex.ats.deal;

import com.selmemex.ats.database.DatabaseManager;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public class DealIDProvider{

	private final DatabaseManager databaseManager;

	public DealIDProvider(DatabaseManager databaseManager) {
		this.databaseManager = databaseManager;
	}

	public final Object deleteAllIdentifierDeals(Continuation<? super Unit> completion) {
		if (this.getDatabaseManager() == null) {
			return Unit.INSTANCE;
		} else {
			Object result = this.getDatabaseManager().deleteAllIdentifierDeals(completion);
			return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
		}
	}

	public final DatabaseManager getDatabaseManager() {
		return this.databaseManager;
	}
}
