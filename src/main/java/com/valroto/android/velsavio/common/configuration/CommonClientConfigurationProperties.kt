/*
 * Holds mutable client settings (tokens, API key, base URL, timeout), and normalises the access
 * token and base URL in their setters as they are assigned.
 */
package com.valroto.android.velsavio.common.configuration

class CommonClientConfigurationProperties {
    var debugMode: Boolean? = null

    var jwtAccessToken: String? = null
        set(value) {
            // Example: assigning "abc" stores "Bearer abc", a value already starting with "Bearer
            // " is kept unchanged, and null clears the field.
            field = if (value == null) {
                null
            } else if (!value.startsWith("Bearer ")) {
                "Bearer $value"
            } else {
                value
            }
        }
    var refreshToken: String? = null
    var idToken: String? = null
    var tokenExpiration: Long? = null

    var apiKey: String? = null

    /**
     * Assigning null throws, because the setter asserts non-null with !!.
     */
    var baseUrl: String? = null
        set(value) {
            // Ensures a trailing slash and defaults the scheme to https
            field = value!!.let { x -> if (x.endsWith("/")) x else "$x/" }
                .let { x -> if (x.startsWith("http://") || x.startsWith("https://")) x else "https://$x" }
        }

    var connectTimeout: Long? = null
}
