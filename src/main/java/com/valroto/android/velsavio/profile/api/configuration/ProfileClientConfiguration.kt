/*
 * Holds the settings a profile client needs: a shared common configuration plus device IP, dma,
 * cohorts and experiment group. Callers go through Builder, whose create() checks the required
 * strings, copies the builder values into a new CommonClientConfigurationProperties and passes it
 * to the constructor. While the constructor runs, each endpoint property is computed once by
 * appending a path to baseUrl, which reads through to the common configuration. Both classes
 * define equals, hashCode and toString by hand over their stored fields only.
 */
package com.valroto.android.velsavio.profile.api.configuration

import com.valroto.android.velsavio.common.configuration.CommonClientConfigurationProperties
import com.valroto.android.velsavio.core.configuration.BaseClientConfiguration
import com.valroto.android.velsavio.profile.api.model.VelsaVioClientMetadata
import com.valroto.android.velsavio.profile.api.model.UserLocation

/**
 * velsaVioClientMetadata and userLocation are plain parameters, not properties, so they are dropped
 * after construction and play no part in equals, hashCode or toString.
 */
class ProfileClientConfiguration(
        private val commonConfiguration: CommonClientConfigurationProperties?,
        velsaVioClientMetadata: VelsaVioClientMetadata?,
        private val deviceIP: String?,
        private val dma: String?,
        userLocation: UserLocation?,
        private val cohorts: Map<*, *>?,
        private val experimentGroup: Map<*, *>?) : BaseClientConfiguration() {

    /**
     * Read on every access rather than stored, so it follows later changes to the common
     * configuration's baseUrl and is null when commonConfiguration is null.
     */
    val baseUrl: String?
        get() = commonConfiguration?.baseUrl

    /**
     * Delegates the base class hook to the shared configuration and gives null when there is none.
     */
    override fun getConnectTimeout(): Long? = commonConfiguration?.connectTimeout

    // API endpoints
    private val loginUrl: String = "${this.baseUrl}login"
    /**
     * Each endpoint string is built once during construction from baseUrl as it is at that moment,
     * so later changes to the common configuration leave these strings unchanged. Paths are
     * appended with no separator: a baseUrl of "api/" gives "api/login/v2", but "api" would give
     * "apilogin/v2".
     */
    internal val loginUrlV2: String = "${this.baseUrl}login/v2"
    private val logoutUrl: String = "${this.baseUrl}logout"
    internal val logoutUrlV2: String = "${this.baseUrl}logout/v2"
    private val registerUrl: String = "${this.baseUrl}register"
    internal val registerUrlV2: String = "${this.baseUrl}register/v2"
    private val resetUrl: String = "${this.baseUrl}reset"
    internal val resetUrlV2: String = "${this.baseUrl}reset/v2"
    /**
     * Tokens in braces such as {PROFILE_ID} stay as literal text, and nothing in this class
     * replaces them. updateUrl and updateDeleteUrl hold the same path, as do createBookmarksUrlV2
     * and getBookmarksUrl.
     */
    private val updateUrl : String = "${this.baseUrl}update/{PROFILE_ID}"
    private val createBookmarksUrl: String = "${this.baseUrl}bookmarks"
    internal val createBookmarksUrlV2: String = "${this.baseUrl}profiles/{PROFILE_ID}/bookmarks"
    private val getBookmarksUrl: String = "${this.baseUrl}profiles/{PROFILE_ID}/bookmarks"
    private val favoritesUrl: String = "${this.baseUrl}favorites"
    internal val consolidatedFavoritesUrl: String = "${this.baseUrl}favorites/v4"
    private val getWatchTrackerUrl: String = "${this.baseUrl}product/watchtracker/v1/profiles/{PROFILE_ID}/bookmarks"
    internal val putWatchTrackerUrl: String = "${this.baseUrl}product/watchtracker/v1/bookmarks"
    private val magicLinkUrl: String = "${this.baseUrl}oauth2/magiclink/code"
    private val magicLinkTokensUrl: String = "${this.baseUrl}accountregcode/v2/oauth2/token"
    private val accountRegCodeUrl: String = "${this.baseUrl}accountregcode"
    private val validateRegCodeUrl: String = "${this.baseUrl}accountregcode/{REG_CODE}"
    private val accountRegCodeStatusUrl: String = "${this.baseUrl}accountregcode/poll"
    private val loginRegCodeUrl: String = "${this.baseUrl}accountregcode/{REG_CODE}/profile"
    private val updateJwtUrl: String = "${this.baseUrl}accountregcode/jwt"
    private val updateJwtUrlV2: String = "${this.baseUrl}accountregcode/jwt/v2"
    /**
     * Here the {EMAIL} token sits in the query string rather than in the path.
     */
    private val emailStatusUrl: String = "${this.baseUrl}status?email={EMAIL}"
    private val emailSendUrl: String = "${this.baseUrl}email/send"
    private val linkUrl: String = "${this.baseUrl}link"
    internal val linkUrlV2: String = "${this.baseUrl}link/v2"
    private val unlinkUrl: String = "${this.baseUrl}unlink"
    internal val unlinkUrlV2: String = "${this.baseUrl}unlink/v2"
    private val updateDeleteUrl: String = "${this.baseUrl}update/{PROFILE_ID}"
    /**
     * The refresh token travels in the path through the {REFRESH_TOKEN} token.
     */
    internal val refreshTokenUrl: String = "${this.baseUrl}token/v2/{REFRESH_TOKEN}"
    private val activeSessionUrl: String = "${this.baseUrl}devicereg/sessions"
    /**
     * Unlike its neighbours, this one does not read baseUrl. It keeps a literal {BASE_URL} token
     * at the front.
     */
    private val preferencesUrl: String = "{BASE_URL}user-preferences/v1/preferences"
    internal val profileFlagsUrl: String = "${this.baseUrl}profile/flags"
    internal val exchangeTokenUrl: String = "${this.baseUrl}token/exchange/v2"
    internal val sportsFavoritesUrl: String = "${this.baseUrl}favorites/sports-legacy"

    /**
     * These identity endpoints are fixed absolute addresses, one per environment, and do not
     * depend on baseUrl. This class never picks among them.
     */
    internal val xidDevUrl = "https://dev.xid.streaming.example/v2/xid"
    internal val xidUatUrl = "https://uat.xid.streaming.example/v2/xid"
    internal val xidProdUrl = "https://prod.xid.streaming.example/v2/xid"

    /**
     * Event submission addresses follow the same dev, uat and prod split.
     */
    internal val xidEventProdUrl = "https://prod.pyxis.streaming.example/pyxis/submit"
    internal val xidEventUatUrl = "https://uat.pyxis.streaming.example/pyxis/submit"
    internal val xidEventDevUrl = "https://dev.pyxis.streaming.example/pyxis/submit"

    /**
     * A fixed production address, independent of baseUrl.
     */
    private val graphUrl: String = "https://prod.idgraph.streaming.example/api/v1/item"

    // QR Code URLs
    internal val generateQrCodeUrl: String = "${baseQrCodeUrl}{QR_SITE_ID}/{QR_CODE}/{QR_SIZE}"

    /**
     * Only apiKey, jwtAccessToken and baseUrl have setters; the other values come only from
     * constructor arguments. velsaVioClientMetadata and userLocation are accepted but discarded.
     */
    class Builder(
            private var apiKey: String? = null,
            private var jwtAccessToken: String? = null,
            private var baseUrl: String? = null,
            private var connectTimeout: Long? = null,
            private var debugMode: Boolean? = false,
            private var refreshToken: String? = null,
            private var idToken: String? = null,
            private var tokenExpiration: Long? = null,
            velsaVioClientMetadata: VelsaVioClientMetadata? = null,
            private var deviceIP: String? = null,
            private var dma: String? = null,
            userLocation: UserLocation? = null,
            private var cohorts: Map<*, *>? = null,
            private var experimentGroup: Map<*, *>? = null) {

        /**
         * Setters change this builder and return it for chaining, so a builder reused after
         * create() keeps its earlier values.
         */
        fun setApiKey(apiKey: String): Builder = apply {
            this.apiKey = apiKey
        }

        fun setJwtAccessToken(jwtAccessToken: String): Builder = apply {
            this.jwtAccessToken = jwtAccessToken
        }

        fun setBaseUrl(baseUrl: String): Builder = apply {
            this.baseUrl = baseUrl
        }

        /**
         * Produces a new configuration each call, or throws before building anything if a required
         * value is missing.
         */
        @Suppress("UNNECESSARY_NOT_NULL_ASSERTION", "SENSELESS_COMPARISON")
        fun create(): ProfileClientConfiguration {

            // require throws IllegalArgumentException carrying this message, and both null and ""
            // fail. The checks run in order, so when several values are missing only the apiKey
            // message is reported.
            require(!apiKey.isNullOrEmpty()) {
                "Failed to read ApiKey. This field can not be empty."
            }

            require(!jwtAccessToken.isNullOrEmpty()) {
                "Failed to read JwtAccessToken. This field can not be empty."
            }

            require(!baseUrl.isNullOrEmpty()) {
                "Failed to read BaseUrl. This field can not be empty."
            }

            // A fresh properties object is made on every call, so configurations from separate
            // create() calls never share one.
            val commonConfiguration = CommonClientConfigurationProperties()
            commonConfiguration.apply {
                apiKey = this@Builder.apiKey
                jwtAccessToken = this@Builder.jwtAccessToken
                baseUrl = this@Builder.baseUrl
                connectTimeout = this@Builder.connectTimeout
                debugMode = this@Builder.debugMode
                refreshToken = this@Builder.refreshToken
                idToken = this@Builder.idToken
                tokenExpiration = this@Builder.tokenExpiration
            }

            // The two nulls fill the metadata and location slots, since the builder keeps no value
            // for either.
            return ProfileClientConfiguration(
                    commonConfiguration,
                    null,
                    deviceIP,
                    dma,
                    null,
                    cohorts,
                    experimentGroup,
            )
        }
        /**
         * Compares the twelve stored fields, so builders holding the same values are equal even if
         * they are different objects.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other)
                return true
            return other is Builder
                    && apiKey == other.apiKey
                    && jwtAccessToken == other.jwtAccessToken
                    && baseUrl == other.baseUrl
                    && connectTimeout == other.connectTimeout
                    && debugMode == other.debugMode
                    && refreshToken == other.refreshToken
                    && idToken == other.idToken
                    && tokenExpiration == other.tokenExpiration
                    && deviceIP == other.deviceIP
                    && dma == other.dma
                    && cohorts == other.cohorts
                    && experimentGroup == other.experimentGroup
        }

        override fun hashCode(): Int {
            // hashCode on a nullable value uses Kotlin's extension, which returns 0 for null, so
            // unset fields add 0 instead of throwing. Because setters change these fields, the
            // hash changes too, so a builder should not be changed while it sits in a hash-based
            // collection.
            var result = apiKey.hashCode()
            result = 31 * result + jwtAccessToken.hashCode()
            result = 31 * result + baseUrl.hashCode()
            result = 31 * result + connectTimeout.hashCode()
            result = 31 * result + debugMode.hashCode()
            result = 31 * result + refreshToken.hashCode()
            result = 31 * result + idToken.hashCode()
            result = 31 * result + tokenExpiration.hashCode()
            // Multiplying without adding keeps a slot for the dropped argument, so the fields
            // after it keep the same position weights.
            result = 31 * result // velsaVioClientMetadata is not stored
            result = 31 * result + deviceIP.hashCode()
            result = 31 * result + dma.hashCode()
            result = 31 * result // userLocation is not stored
            result = 31 * result + cohorts.hashCode()
            result = 31 * result + experimentGroup.hashCode()

            return result
        }

        /**
         * Prints every stored field as is and shows the two discarded arguments as the fixed text
         * null.
         */
        override fun toString(): String {
            return "Builder(apiKey=$apiKey, jwtAccessToken=$jwtAccessToken, " +
                    "baseUrl=$baseUrl, connectTimeout=$connectTimeout, debugMode=$debugMode, " +
                    "refreshToken=$refreshToken, idToken=$idToken, tokenExpiration=$tokenExpiration, " +
                    "velsaVioClientMetadata=null, deviceIP=$deviceIP, dma=$dma, " +
                    "userLocation=null, cohorts=$cohorts, experimentGroup=$experimentGroup)"
        }
    }

    /**
     * Uses the same five fields as hashCode, which keeps the two consistent. The endpoint strings
     * are not compared.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        return (other is ProfileClientConfiguration
                && commonConfiguration == other.commonConfiguration
                && deviceIP == other.deviceIP
                && dma == other.dma
                && cohorts == other.cohorts
                && experimentGroup == other.experimentGroup)
    }

    override fun hashCode(): Int {
        // A null commonConfiguration contributes 0 through the nullable extension. If every field
        // is null, each step multiplies 0 by 31, so the result is 0.
        var result = commonConfiguration.hashCode()
        result = 31 * result // velsaVioClientMetadata is not stored
        result = 31 * result + deviceIP.hashCode()
        result = 31 * result + dma.hashCode()
        result = 31 * result // userLocation is not stored
        result = 31 * result + cohorts.hashCode()
        result = 31 * result + experimentGroup.hashCode()

        return result
    }

    /**
     * commonConfiguration appears through its own toString, and the two discarded values are
     * printed as the fixed text null.
     */
    override fun toString(): String {
        return "ProfileClientConfiguration(commonConfiguration=$commonConfiguration, " +
                "velsaVioClientMetadata=null, deviceIP=$deviceIP, " +
                "dma=$dma, userLocation=null, cohorts=$cohorts, " +
                "experimentGroup=$experimentGroup)"
    }

    companion object {
        /**
         * Companion values are set up with the class, so this prefix is already available when the
         * constructor builds generateQrCodeUrl. That URL appends the {QR_SITE_ID}, {QR_CODE} and
         * {QR_SIZE} tokens to it.
         */
        private var baseQrCodeUrl: String = "https://api3.streaming.example/v2.0/qr/regcode/"
    }
}
