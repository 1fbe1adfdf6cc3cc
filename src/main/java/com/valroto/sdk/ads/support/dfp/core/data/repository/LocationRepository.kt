/*
 * Fetches the device's last known location from the fused location provider, or returns null when
 * neither coarse nor fine location permission is granted. Permission checks go through
 * ExternalSdkAbstraction, and the Task's listeners are bridged into a suspending call.
 */
package com.valroto.sdk.ads.support.dfp.core.data.repository

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.content.Context
import android.location.Location
import com.valroto.sdk.ads.support.dfp.core.data.provider.ExternalSdkAbstraction
import com.valroto.sdk.util.logger.Logger
import com.google.android.gms.location.FusedLocationProviderClient
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

internal class LocationRepository(
    private val context: Context,
    private val fusedLocationProviderClient: FusedLocationProviderClient,
    private val logger: Logger?,
    private val externalSdkAbstraction: ExternalSdkAbstraction,
) {

    suspend fun requestLastKnownLocation(): Location? {
        val hasCoarseLocationPermission = hasPermission(ACCESS_COARSE_LOCATION)
        val hasFineLocationPermission = hasPermission(ACCESS_FINE_LOCATION)
        logger?.d(TAG, "hasCoarseLocationPermission: $hasCoarseLocationPermission")
        logger?.d(TAG, "hasFineLocationPermission: $hasFineLocationPermission")
        // Either permission alone is enough. With neither, the provider is never queried.
        if (!(hasCoarseLocationPermission || hasFineLocationPermission)) return null
        // Suspends until the task succeeds, fails or is cancelled; failure or cancellation gives
        // null. lastLocation itself can be null when the device has no known location.
        return suspendCoroutine { continuation ->
            fusedLocationProviderClient.lastLocation.addOnSuccessListener { lastLocation ->
                logger?.d(TAG, "Last location is : $lastLocation")
                // A Task completes only once, as success, failure or cancellation, so at most one
                // of these resumes runs. suspendCoroutine does not react to coroutine
                // cancellation, so the caller waits until the Task completes.
                continuation.resume(lastLocation)
            }.addOnFailureListener { exception ->
                logger?.d(TAG, "Last location request failed: $exception")
                continuation.resume(null)
            }.addOnCanceledListener {
                logger?.d(TAG, "Last location request cancelled")
                continuation.resume(null)
            }
        }
    }

    /**
     * Silences the lint WrongConstant check on the permission string handed to
     * checkSelfPermission.
     */
    @Suppress("WrongConstant")
    private fun hasPermission(permission: String): Boolean =
        externalSdkAbstraction.checkSelfPermission(context, permission)

    private companion object {
        const val TAG = "LocationRepository"
    }
}
