/*
 * Forwards a refresh-ad event to the shared EventBus as a suspending call, returning the
 * suspension marker or Unit once publishing completes.
 */
package com.elrevel.refreshusecase;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class RefreshAdEventHandler {
	public final Object refreshAdEvent(RefreshAdEvent event, Continuation completion) {
		Object result = EventBus.INSTANCE.publish(event, completion);
		return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
	}
}
