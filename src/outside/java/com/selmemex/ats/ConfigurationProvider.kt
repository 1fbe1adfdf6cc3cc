/*
 * Keeps an in-memory Configuration in step with a remote service, a local ConfigurationStorage and
 * a date saved in shared preferences. fetchConfiguration first calls isNewConfigurationAvailable,
 * which sends a check request and compares its Expires header with the saved date. When that check
 * is true, downloadNewConfiguration retrieves the configuration and branches on the response code.
 * A successful download stores the body and the new date, while error responses reload whatever
 * ConfigurationStorage holds. Both storage dependencies are nullable, so their save and load steps
 * are skipped when they are absent.
 */
package com.selmemex.ats

import com.selmemex.ats.communication.RetrofitClient
import com.selmemex.ats.model.Configuration
import com.selmemex.ats.model.LRAtsConfiguration
import com.selmemex.ats.persistance.SharedPreferencesStorage
import com.selmemex.ats.storage.ConfigurationStorage
import com.selmemex.ats.util.Constants
import com.selmemex.ats.util.DateTimeHandler
import com.selmemex.ats.util.logD
import com.selmemex.ats.util.logI
import com.selmemex.ats.util.logW

import java.util.Calendar

import retrofit2.Response

open class ConfigurationProvider(
    private val retrofitClient: RetrofitClient,
    private val configurationStorage: ConfigurationStorage?,
    private val atsConfiguration: LRAtsConfiguration,
    private val sharedPrefs: SharedPreferencesStorage?
) {

    /**
     * Null until a fetch sets it, and it can stay null if storage is absent or empty or a 200
     * response has no body.
     */
    var configuration: Configuration? = null

    suspend fun fetchConfiguration(): Boolean {
        val downloadConfiguration = isNewConfigurationAvailable()

        return if (downloadConfiguration) {
            downloadNewConfiguration()
        } else {
            logD("Configuration is up to date, no need to fetch it.")
            // Loads from storage only when nothing is held in memory yet, and the method reports
            // true either way.
            if (configuration == null) {
                configuration = configurationStorage?.getConfiguration()
            }
            true
        }
    }

    open suspend fun isNewConfigurationAvailable(): Boolean {
        logD("Checking if new configuration should be downloaded.")
        return try {
            val headResponse =
                retrofitClient.getConfigurationService().checkConfiguration("1.4.0")
            // A missing saved date, as with no sharedPrefs, is passed on as null, and
            // DateTimeHandler.isDateNewer alone decides the answer.
            DateTimeHandler.isDateNewer(
                sharedPrefs?.getConfigurationDateModified(),
                headResponse.headers()["Expires"]
            )
        } catch (e: Exception) {
            logW("Error while parsing configuration last modified date. ${e.message}")
            // When the check fails, assume a new configuration should be downloaded
            true
        }
    }

    suspend fun downloadNewConfiguration(): Boolean {
        logI("Fetching configuration...")
        try {
            val response =
                retrofitClient.getConfigurationService().retrieveConfiguration("1.4.0")
            logD("Configuration fetched: $response")
            // Only 403 and 404 return false; any other code, such as 500, and any thrown exception
            // return true after falling back to stored data.
            return when (response.code()) {
                Constants.ResponseCode.OK.value -> responseOk(response)
                Constants.ResponseCode.FORBIDDEN.value -> responseForbidden()
                Constants.ResponseCode.NOT_FOUND.value -> responseNotFound()
                else -> handleFetchingFailure()
            }
        } catch (e: Exception) {
            logW("Fetching configuration error. $e")
            return handleFetchingFailure()
        }
    }

    private suspend fun responseOk(response: Response<Configuration>): Boolean {
        configuration = response.body()
        configurationStorage?.storeConfiguration(configuration)
        // Without an Expires header the current time is saved, so the next check compares against
        // the moment of download.
        sharedPrefs?.saveConfigurationDateModified(response.headers()["Expires"] ?: DateTimeHandler.calendarToDate(Calendar.getInstance()))
        return true
    }

    private suspend fun responseForbidden(): Boolean {
        logW("Response code 403: Configuration authorization error.")
        handleInvalidConfiguration()
        return false
    }

    private suspend fun responseNotFound(): Boolean {
        logW("Response code 404: Configuration not found.")
        handleInvalidConfiguration()
        return false
    }

    private suspend fun handleFetchingFailure(): Boolean {
        handleInvalidConfiguration()
        return true
    }

    private suspend fun handleInvalidConfiguration(): Configuration? {
        logD("Fetching configuration failed with error response, use last good configuration.")
        configuration = configurationStorage?.getConfiguration()
        // Writes the just-loaded value straight back, so storeConfiguration receives it even when
        // the load returned null.
        configurationStorage?.storeConfiguration(configuration)
        return configuration
    }
}
