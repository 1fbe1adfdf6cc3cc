package com.valroto.sdk.ads.domain;

import kotlin.jvm.internal.Reflection;

public abstract class RefreshAdUseCaseKt {

    static final String TAG;

    static {
        String simpleName = Reflection.getOrCreateKotlinClass(RefreshAdUseCase.class).getSimpleName();
        // getSimpleName can return null, so a fixed tag is used as a fallback.
        TAG = simpleName == null ? "RefreshAdUseCase" : simpleName;
    }
}
