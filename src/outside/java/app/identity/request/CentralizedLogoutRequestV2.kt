/*
 * Describes a logout request made of a refresh token and a base URL string. The Builder holds the
 * token and a UrlHolder that defaults to DefaultCentralizedBaseUrl. Its create() calls the private
 * constructor, which checks the token and resolves the URL.
 */
package app.identity.request

import app.config.CentralizedBaseUrlFactory.DefaultCentralizedBaseUrl
import app.config.UrlHolder

class CentralizedLogoutRequestV2 private constructor(
    builder: Builder
) {

    /**
     * create() throws IllegalArgumentException when setRefreshToken was never called or was given
     * null; an empty string still passes.
     */
    val refreshToken: String = builder.refreshToken ?: throw IllegalArgumentException("refreshToken must be set for a proper request to be formed.")

    /**
     * getUrl() is called once, when create() runs, so later results from the holder do not change
     * this string.
     */
    val baseUrl: String = builder.baseUrl.getUrl()

    open class Builder {
        internal var refreshToken: String? = null
            private set
        internal var baseUrl: UrlHolder

        init {
            // This default applies until setBaseUrl replaces it.
            baseUrl = DefaultCentralizedBaseUrl()
        }

        fun setBaseUrl(baseUrl: UrlHolder): Builder{
            this.baseUrl = baseUrl
            return this
        }

        fun setRefreshToken(refreshToken: String?): Builder{
            this.refreshToken = refreshToken;
            return this
        }

        fun create(): CentralizedLogoutRequestV2{
            return CentralizedLogoutRequestV2(this)
        }
    }

    override fun toString(): String {
        return "CentralizedLogoutRequestV2 {" + "refreshToken='" + refreshToken + "'}"
    }
}
