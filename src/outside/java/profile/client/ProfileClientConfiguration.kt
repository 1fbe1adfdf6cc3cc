/*
 * Holds the settings a profile client needs and turns a routing strategy into concrete endpoint
 * URLs. The Builder collects credentials, the base URL, the debug flag and request-context values,
 * checks that the API key and base URL are present, and packs the shared settings into a new
 * CommonConfiguration that it hands to the constructor. While an instance is being built, each
 * endpoint field is resolved once by calling the matching function of routingStrategy with the
 * base URL, which is read through commonConfiguration. Credentials, app name, version and debug
 * mode are not stored here; each access reads from or writes to that shared CommonConfiguration.
 */
package profile.client

import Te.p_2
import common.CommonConfiguration
import base.BaseClientConfiguration
import model.ClientMetadata
import model.UserLocation
import app.profile.DefaultRoutingStrategy
import app.profile.ProfileEndpoints

/**
 * Identity, as used by equals, hashCode and toString, covers just the eight constructor
 * parameters; the resolved URL fields below are left out of all three.
 */
class ProfileClientConfiguration(
    private val commonConfiguration: CommonConfiguration?,
    val velsaVioClientMetadata: ClientMetadata?,
    val deviceIP: String?,
    val dma: String?,
    val userLocation: UserLocation?,
    val cohorts: Map<String, String>?,
    private val experimentGroup: Map<String, String>?,
    val routingStrategy: ProfileEndpoints,
) : BaseClientConfiguration() {

    /**
     * Each initializer runs during construction and calls the baseUrl getter declared further
     * down. That works because baseUrl has no backing field and only reads commonConfiguration,
     * which as a constructor property is already assigned. The results are stored, so if the base
     * URL seen through commonConfiguration changes later, these fields keep their
     * construction-time values. When commonConfiguration is null, null is what every route
     * function receives.
     */
    private val activeSessionUrl: String = routingStrategy.activeSessionUrl.invoke(baseUrl)
    private val exchangeTokenUrl: String = routingStrategy.exchangeTokenUrl.invoke(baseUrl)
    private val linkUrl: String = routingStrategy.linkUrl.invoke(baseUrl)
    private val linkUrlV2: String = routingStrategy.linkUrlV2.invoke(baseUrl)
    private val loginUrl: String = routingStrategy.loginUrl.invoke(baseUrl)
    private val loginUrlV2: String = routingStrategy.loginUrlV2.invoke(baseUrl)
    private val logoutUrl: String = routingStrategy.logoutUrl.invoke(baseUrl)
    private val logoutUrlV2: String = routingStrategy.logoutUrlV2.invoke(baseUrl)
    internal val refreshTokenUrl: String = routingStrategy.refreshTokenUrl.invoke(baseUrl)
    private val registerUrl: String = routingStrategy.registerUrl.invoke(baseUrl)
    private val registerUrlV2: String = routingStrategy.registerUrlV2.invoke(baseUrl)
    private val unlinkUrl: String = routingStrategy.unlinkUrl.invoke(baseUrl)
    private val unlinkUrlV2: String = routingStrategy.unlinkUrlV2.invoke(baseUrl)
    private val emailSendUrl: String = routingStrategy.emailSendUrl.invoke(baseUrl)
    private val accountRegCodePollStatusUrl: String = routingStrategy.accountRegCodePollStatusUrl.invoke(baseUrl)
    private val accountRegCodePollStatusUrlV2: String = routingStrategy.accountRegCodePollStatusUrlV2.invoke(baseUrl)
    private val accountRegCodeUrl: String = routingStrategy.accountRegCodeUrl.invoke(baseUrl)
    private val accountRegCodeUrlV2: String = routingStrategy.accountRegCodeUrlV2.invoke(baseUrl)
    private var generateQrCodeUrl: String = routingStrategy.generateQrCodeUrl.invoke(baseUrl)
    private val loginRegCodeUrl: String = routingStrategy.loginRegCodeUrl.invoke(baseUrl)
    private val magicLinkTokensUrl: String = routingStrategy.magicLinkTokensUrl.invoke(baseUrl)
    private val setAccountRegCodeStatusUrl: String = routingStrategy.setAccountRegCodeStatusUrl.invoke(baseUrl)

    private val updateJwtUrl: String = routingStrategy.updateJwtUrl.invoke(baseUrl)
    private val updateJwtUrlV2: String = routingStrategy.updateJwtUrlV2.invoke(baseUrl)
    private val validateRegCodeUrl: String = routingStrategy.validateRegCodeUrl.invoke(baseUrl)
    private val updateUrl: String = routingStrategy.updateUrl.invoke(baseUrl)
    private val updateDeleteUrl: String = routingStrategy.updateDeleteUrl.invoke(baseUrl)
    private val magicLinkUrl: String = routingStrategy.magicLinkUrl.invoke(baseUrl)
    private val profileFlagsUrl: String = routingStrategy.profileFlagsUrl.invoke(baseUrl)
    internal val userInfoUrl: String = routingStrategy.userInfoUrl.invoke(baseUrl)
    private val resetUrl: String = routingStrategy.resetUrl.invoke(baseUrl)
    private val resetUrlV2: String = routingStrategy.resetUrlV2.invoke(baseUrl)

    private val createBookmarksUrl = routingStrategy.createBookmarksUrl.invoke(baseUrl)
    private val createBookmarksUrlV2 = routingStrategy.createBookmarksUrlV2.invoke(baseUrl)
    private val getBookmarksUrl = routingStrategy.getBookmarksUrl.invoke(baseUrl)
    private val favoritesUrl = routingStrategy.favoritesUrl.invoke(baseUrl)
    private val consolidatedFavoritesUrl = routingStrategy.consolidatedFavoritesUrl.invoke(baseUrl)


    private val getWatchTrackerUrl = routingStrategy.getWatchTrackerUrl.invoke(baseUrl)
    private val putWatchTrackerUrl = routingStrategy.putWatchTrackerUrl.invoke(baseUrl)
    private val emailStatusUrl = routingStrategy.emailStatusUrl.invoke(baseUrl)
    private val preferencesUrl = routingStrategy.preferencesUrl.invoke(baseUrl)

    private val sportsFavoritesUrl = routingStrategy.sportsFavoritesUrl.invoke(baseUrl)
    /**
     * These identity and event endpoints are fixed per-environment strings and depend on neither
     * baseUrl nor routingStrategy.
     */
    internal val xidDevUrl = "https://dev.identity.example/v2/xid"
    internal val xidUatUrl = "https://uat.identity.example/v2/xid"
    internal val xidProdUrl = "https://prod.identity.example/v2/xid"
    internal val xidEventProdUrl = "https://prod.events.example/events/submit"
    internal val xidEventUatUrl = "https://uat.events.example/events/submit"
    internal val xidEventDevUrl = "https://dev.events.example/events/submit"
    /**
     * Picks the debug graph endpoint only when debugMode is exactly true. Since debugMode is read
     * once here during construction, the choice stays fixed for the life of the instance.
     */
    internal val graphUrl = if (debugMode == true) GraphUrl.GraphUrlDebug else GraphUrl.GraphUrlProduction

    internal val centralizedLogoutUrlV2 = "%s/account/logout/v2"
    /**
     * A constant base, not derived from baseUrl or the routing strategy.
     */
    private val centralizedBaseUrl = "https://dev-account.example/"
    private val ProspectUrlV2 = routingStrategy.ProspectUrlV2.invoke(baseUrl)

    private val bookmarksUrl = routingStrategy.bookmarksUrl.invoke(baseUrl)

    /**
     * Read live from commonConfiguration on every access; null when there is no common
     * configuration.
     */
    override val apiKey: String? get() = commonConfiguration?.apiKey

    val baseUrl: String? get() = commonConfiguration?.baseUrl

    /**
     * Despite the Boolean? type this yields false rather than null: both a null
     * commonConfiguration and a null flag inside it fall back to false.
     */
    val debugMode: Boolean? get() = commonConfiguration?.debugMode ?: false
    override val appVersion: String? get() = commonConfiguration?.appVersion

    /**
     * Writes go straight to commonConfiguration. If it is null, the assignment is silently dropped
     * and a later read returns null.
     */
    override var jwtAccessToken: String?
        set(value) {
            commonConfiguration?.setJwtAccessToken(value)
        }
        get() = commonConfiguration?.jwtAccessToken
    val refreshToken: String? get() = commonConfiguration?.refreshToken
    override val appName: String? get() = commonConfiguration?.appName

    /**
     * Lists the constructor parameters only; none of the resolved endpoint URLs appear.
     */
    override fun toString(): String {
        return "ProfileClientConfiguration(commonConfiguration=$commonConfiguration, velsaVioClientMetadata=$velsaVioClientMetadata, deviceIP=$deviceIP, dma=$dma, userLocation=$userLocation, cohorts=$cohorts, experimentGroup=$experimentGroup, routingStrategy=$routingStrategy)"
    }

    /**
     * Compares the eight constructor parameters in order and returns at the first mismatch.
     * commonConfiguration is compared with its own equals, and two instances with equal parameters
     * are equal even though their URL fields are never compared.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProfileClientConfiguration) return false
        if (commonConfiguration != other.commonConfiguration) return false
        if (velsaVioClientMetadata != other.velsaVioClientMetadata) return false
        if (deviceIP != other.deviceIP) return false
        if (dma != other.dma) return false
        if (userLocation != other.userLocation) return false
        if (cohorts != other.cohorts) return false
        if (experimentGroup != other.experimentGroup) return false
        if (routingStrategy != other.routingStrategy) return false
        return true
    }

    /**
     * Combines the same fields as equals with the usual multiply-by-31 scheme, using 0 for null,
     * so equal instances hash alike. routingStrategy is non-null and needs no fallback.
     */
    override fun hashCode(): Int {
        var result = commonConfiguration?.hashCode() ?: 0
        result = 31 * result + (velsaVioClientMetadata?.hashCode() ?: 0)
        result = 31 * result + (deviceIP?.hashCode() ?: 0)
        result = 31 * result + (dma?.hashCode() ?: 0)
        result = 31 * result + (userLocation?.hashCode() ?: 0)
        result = 31 * result + (cohorts?.hashCode() ?: 0)
        result = 31 * result + (experimentGroup?.hashCode() ?: 0)
        result = 31 * result + routingStrategy.hashCode()
        return result
    }

    /**
     * Builder for [ProfileClientConfiguration]
     */
    data class Builder internal constructor(
        internal var apiKey: String? = null,
        internal var jwtAccessToken: String? = null,
        internal var baseUrl: String? = null,
        internal var connectTimeout: Long? = null,
        internal var debugMode: Boolean? = false,
        internal var refreshToken: String? = null,
        internal var idToken: String? = null,
        internal var tokenExpiration: Long? = null,
        internal var velsaVioClientMetadata: ClientMetadata? = null,
        internal var deviceIP: String? = null,
        internal var dma: String? = null,
        internal var userLocation: UserLocation? = null,
        internal var cohorts: Map<String, String>? = null,
        internal var experimentGroup: Map<String, String>? = null,
        internal var routingStrategy: ProfileEndpoints = DefaultRoutingStrategy,
        internal var appName: String? = null,
        internal var appVersion: String? = null,
    ) {

        /**
         * Each setter assigns one field and returns the same Builder through apply, so calls can
         * be chained. Fields without a setter here, such as tokens, timeout or location, stay at
         * their defaults unless assigned through the internal properties.
         */
        fun setApiKey(apiKey: String) = apply { this.apiKey = apiKey }
        fun setJwtAccessToken(jwtAccessToken: String) = apply { this.jwtAccessToken = jwtAccessToken }
        /**
         * Stores the result of p_2.u0 applied to the given URL and "v2.0/", not the raw argument;
         * that stored value is what create validates and forwards.
         */
        fun setBaseUrl(baseUrl: String) = apply { this.baseUrl = p_2.u0(baseUrl, "v2.0/") }
        fun setDebugMode(debugMode: Boolean) = apply { this.debugMode = debugMode }
        fun setRoutingStrategy(routing: ProfileEndpoints) = apply { routingStrategy = routing }

        /**
         * Validates first, then copies the builder fields into a fresh CommonConfiguration. Each
         * call therefore produces a separate shared-settings object, and reassigning builder
         * fields afterwards does not affect configurations already created.
         */
        fun create(): ProfileClientConfiguration {
            // require throws IllegalArgumentException for both null and "". The API key is checked
            // first, so when both values are missing the message names the API key.
            require(!apiKey.isNullOrEmpty()) { "Failed to read ApiKey. This field can not be empty." }
            require(!baseUrl.isNullOrEmpty()) { "Failed to read BaseUrl. This field can not be empty." }
            // Credentials, tokens, timeout, expiry, debug flag and app name and version go into
            // CommonConfiguration, while metadata, device IP, dma, location, cohorts, experiment
            // group and routing are passed straight to the constructor.
            val commonProfileConfiguration = CommonConfiguration()
            commonProfileConfiguration.setApiKey(apiKey)
            commonProfileConfiguration.setJwtAccessToken(jwtAccessToken)
            commonProfileConfiguration.setBaseUrl(baseUrl)
            commonProfileConfiguration.setConnectTimeout(connectTimeout)
            commonProfileConfiguration.setDebugMode(debugMode)
            commonProfileConfiguration.setRefreshToken(refreshToken)
            commonProfileConfiguration.setIdToken(idToken)
            commonProfileConfiguration.setTokenExpiration(tokenExpiration)
            commonProfileConfiguration.setAppName(appName)
            commonProfileConfiguration.setAppVersion(appVersion)
            return ProfileClientConfiguration(
                commonConfiguration = commonProfileConfiguration,
                velsaVioClientMetadata = velsaVioClientMetadata,
                deviceIP = deviceIP,
                dma = dma,
                userLocation = userLocation,
                cohorts = cohorts,
                experimentGroup = experimentGroup,
                routingStrategy = routingStrategy
            )
        }
    }
}
