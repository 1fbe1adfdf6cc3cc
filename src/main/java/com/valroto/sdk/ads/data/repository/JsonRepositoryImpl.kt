package com.valroto.sdk.ads.data.repository

import com.valroto.sdk.ads.config.Config
import com.valroto.sdk.ads.config.DisplayRule
import com.valroto.sdk.ads.domain.JsonRepository
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * Keys the config does not know are skipped. Rules that cannot be read give null; a config that
 * cannot be read throws.
 */
internal class JsonRepositoryImpl : JsonRepository {

    private val json = Json { ignoreUnknownKeys = true }

    override fun toJsonConfig(config: String): Config = json.decodeFromString(config)

    override fun toJsonRules(rules: String): HashMap<String, DisplayRule>? = try {
        json.decodeFromString<HashMap<String, DisplayRule>>(rules)
    } catch (exception: IllegalArgumentException) {
        null
    }

    override fun fromJsonConfig(config: Config?): String = config?.let { json.encodeToString(it) } ?: ""

    override fun fromJsonRules(rules: HashMap<String, DisplayRule>): String = json.encodeToString(rules)
}
