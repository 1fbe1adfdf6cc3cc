/*
 * Attaches lifecycleObserver to the process lifecycle, removing it first so repeated calls keep
 * one registration.
 */
package com.selmemex.ats

import androidx.lifecycle.ProcessLifecycleOwner

internal suspend fun LRAtsManagerHelper.addLifecycleListener() {
    ProcessLifecycleOwner.get().lifecycle.removeObserver(lifecycleObserver)
    ProcessLifecycleOwner.get().lifecycle.addObserver(lifecycleObserver)
}
