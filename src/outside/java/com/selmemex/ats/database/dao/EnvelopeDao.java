/*
 * Suspending data access for envelope records: insert, update, delete by a numeric id or delete
 * all, and find an envelope, each taking a Kotlin continuation.
 */
package com.selmemex.ats.database.dao;

import com.selmemex.ats.model.EnvelopeData;

import kotlin.coroutines.Continuation;

public interface EnvelopeDao {

    Object insert(EnvelopeData envelope, Continuation continuation);

    Object update(EnvelopeData envelope, Continuation continuation);

    Object deleteEnvelopeForId(long id, Continuation continuation);

    Object findEnvelope(Continuation continuation);

    Object deleteAll(Continuation continuation);
}
