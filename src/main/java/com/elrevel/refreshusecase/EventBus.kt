/*
 * Process-wide broadcast: each value passed to publish reaches every current collector of events.
 */
package com.elrevel.refreshusecase

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

object EventBus {
    /**
     * With no replay or buffer, emit waits for collectors, and an event nobody is collecting is
     * lost.
     */
    private val _events = MutableSharedFlow<Any?>()
    val events: SharedFlow<Any?> = _events.asSharedFlow()

    suspend fun publish(event: Any?) {
        _events.emit(event)
    }
}
