/*
 * Process-wide registry of ad plugins keyed by each plugin's adTypeName. Registering a second
 * plugin with the same name replaces the first.
 */
package com.valroto.sdk.ads

import com.valroto.sdk.ads.plugin.AdPlugin
import com.valroto.sdk.ads.plugin.AdType

object AdServiceRegistry {
    private val services = mutableMapOf<String, AdPlugin<*>>()

    fun <T : AdType> register(adService: AdPlugin<T>) {
        services[adService.adTypeName] = adService
    }

    fun <T : AdType> getService(adType: T?): AdPlugin<T>? {
        // Returns null for a null adType or for a name with no registered plugin.
        return adType?.let { services[it.adTypeName] } as? AdPlugin<T>
    }

    fun clearServices() {
        services.clear()
    }
}
