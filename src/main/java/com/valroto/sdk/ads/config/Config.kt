/*
 * Models the decoded ad configuration: pyxis settings, service maps and display rules, with EMPTY
 * as a blank default.
 */
package com.valroto.sdk.ads.config

import com.valroto.sdk.ads.config.service.Service
import com.valroto.sdk.ads.config.service.ServiceSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Config(
  val lastModified: String = "",
  @SerialName("pyxis")
  val pyxisConfig: PyxisConfig? = PyxisConfig.EMPTY,
  val services: List<Map<String, @Serializable(with = ServiceSerializer::class) Service>>? = listOf(),
  val rules: List<DisplayRule>? = listOf(),
) {

  companion object {

    val EMPTY = Config(
      lastModified = "",
      pyxisConfig = PyxisConfig.EMPTY,
      services = listOf(),
      rules = listOf(),
    )

  }

  fun getService(name: String): Service? {
    // Matching uses each Service's own name, not its map key; the first match in list order wins,
    // and null services yields null.
    return services?.firstNotNullOfOrNull {
      it.values.firstOrNull { service ->
        service.name == name
      }
    }
  }
}
