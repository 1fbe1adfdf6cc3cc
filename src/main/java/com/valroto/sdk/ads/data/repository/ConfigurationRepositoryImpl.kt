/*
 * Loads configurations from a URL, a JSON string or a raw resource id, and keeps a saved copy in
 * prefs. Remote fetches send the stored last-modified value along with the URL. JSON strings and
 * raw resources go through the same parser.
 */
package com.valroto.sdk.ads.data.repository

import com.valroto.sdk.ads.config.Config
import com.valroto.sdk.ads.data.repository.datasource.LocalDataSource
import com.valroto.sdk.ads.data.repository.datasource.PrefsDataSource
import com.valroto.sdk.ads.data.repository.datasource.RemoteDataSource
import com.valroto.sdk.ads.domain.ConfigurationRepository
import com.valroto.sdk.ads.domain.JsonRepository

internal class ConfigurationRepositoryImpl(
  private val remoteDataSource: RemoteDataSource,
  private val localDataSource: LocalDataSource,
  private val prefsDataSource: PrefsDataSource,
  private val jsonParser: JsonRepository
) : ConfigurationRepository {

  override fun fromUrl(url: String): Config? {
    return remoteDataSource.getConfig(url, prefsDataSource.getLastModified())
  }

  override fun fromJson(json: String): Config {
    return jsonParser.toJsonConfig(json)
  }

  override fun fromRaw(id: Int): Config {
    // The raw resource is read as a string first, then parsed the same way as fromJson.
    val data: String = localDataSource.getConfig(id)
    return jsonParser.toJsonConfig(data)
  }

  override fun saveConfig(config: Config) {
    prefsDataSource.saveLocalConfig(config)
  }

  override fun getLocalConfig(): Config? {
    return prefsDataSource.getLocalConfig()
  }
}
