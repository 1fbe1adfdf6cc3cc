package com.valroto.android.velsavio.profile.api.client;

import androidx.lifecycle.LifecycleObserver;

import com.valroto.android.velsavio.core.response.VelsaVioResponseCallback;
import com.valroto.android.velsavio.profile.api.requests.XIDEventRequest;
import com.valroto.android.velsavio.profile.api.requests.XIDRequest;

import kotlin.coroutines.Continuation;

/**
 * Extends LifecycleObserver so an implementation can be registered with an Android Lifecycle.
 */
public interface VelsaVioProfileApiInterface extends LifecycleObserver {
    /**
     * Takes a Continuation, so Kotlin callers call it as a suspending function; getXidEvent does
     * not.
     */
    Object getUniqueId(XIDRequest xidRequest, VelsaVioResponseCallback velsaVioResponseCallback, Continuation continuation);

    void getXidEvent(XIDEventRequest xidEventRequest, VelsaVioResponseCallback velsaVioResponseCallback);
}
