package com.selmemex.ats.testmode

import android.content.Context
import com.selmemex.ats.model.Configuration
import com.selmemex.ats.storage.ConfigurationStorage
import com.selmemex.ats.util.logE
import com.selmemex.ats.util.logI
import java.io.BufferedReader
import java.io.FileNotFoundException
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json

/**
 * Manages test mode configuration storage operations.
 *
 * This class extends [ConfigurationStorage] to provide test-specific functionality.
 * It reads configuration data from a predefined asset file in the app's assets.
 *
 * @param context The context used for asset access
 */
class TestModeConfigurationStorage(context: Context) : ConfigurationStorage(context) {

    /**
     * Retrieves the test configuration from assets.
     *
     * This method reads a predefined JSON configuration file from the app's assets folder
     * and deserializes it into a [Configuration] object. It's designed for testing scenarios
     * and logs file reading errors instead of throwing them.
     *
     * @return The deserialized configuration from the asset file, or null if reading fails
     */
    override suspend fun getConfiguration(): Configuration? {
        var storedConfiguration: Configuration? = null
        withContext(Dispatchers.IO) {
            var bufferedReader: BufferedReader? = null
            try {
                val inputStream = context.assets.open("ats_on_device_selmemex.json")
                bufferedReader = inputStream.bufferedReader()
                val configString = bufferedReader.use { it.readText() }
                val json = Json {
                    // Extra fields in the asset are skipped instead of failing decoding.
                    ignoreUnknownKeys = true
                }
                // A JSON literal null decodes to null here rather than throwing.
                storedConfiguration =
                    json.decodeFromString<Configuration?>(configString)
            } catch (e: FileNotFoundException) {
                logI("File reading failed because there's no stored file.")
            } catch (e: IOException) {
                logE("Error reading stored file.")
            } catch (e: Exception) {
                logE("File reading failed.")
            } finally {
                bufferedReader?.close()
            }
        }
        return storedConfiguration
    }
}
