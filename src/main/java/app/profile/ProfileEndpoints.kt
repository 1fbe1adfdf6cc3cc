/*
 * Builds REST URL strings for profile, login, registration-code, bookmark and favorites calls.
 * Each URL joins a base endpoint given by the caller, the fixed version segment and a path. Each
 * URL is a function-typed property rather than a method, so a subclass can replace an open
 * property while callers keep invoking it the same way. Brace tokens such as {PROFILE_ID} or
 * {REG_CODE} stay in the output as written, for the caller to replace before sending. A few
 * properties use singleton function objects in the companion, which pass the endpoint through
 * unchanged or return a fixed message instead of a URL.
 */
package app.profile

/**
 * The private constructor lets only subclasses nested in this class body call it, and sealing
 * keeps the set of subclasses closed.
 */
sealed class ProfileEndpoints private constructor() {
    /**
     * Each lambda reads this value when it runs, not when it is built, so every URL carries the
     * value this instance holds.
     */
    private val API_VERSION = "v2.0"

    /**
     * The endpoint is joined with no separator, so it needs its own trailing slash. An endpoint of
     * "base/" gives "base/v2.0/devicereg/sessions", while "base" would give
     * "basev2.0/devicereg/sessions".
     */
    internal open val activeSessionUrl: (endpoint: String) -> String = { endpoint -> "$endpoint$API_VERSION/devicereg/sessions" }
    internal open val exchangeTokenUrl: (endpoint: String) -> String = { endpoint -> "$endpoint$API_VERSION/token/exchange/v2" }
    internal open val linkUrl: (endpoint: String) -> String = { endpoint -> "$endpoint$API_VERSION/link" }
    internal open val linkUrlV2: (endpoint: String) -> String = { endpoint -> "$endpoint$API_VERSION/link/v2" }
    internal open val loginUrl: (endpoint: String) -> String = { endpoint -> "$endpoint$API_VERSION/login" }
    internal open val loginUrlV2: (endpoint: String) -> String = { endpoint -> "$endpoint$API_VERSION/login/v2" }
    internal open val logoutUrl: (endpoint: String) -> String = { endpoint -> "$endpoint$API_VERSION/logout" }
    internal open val logoutUrlV2: (endpoint: String) -> String = { endpoint -> "$endpoint$API_VERSION/logout/v2" }
    /**
     * {REFRESH_TOKEN} stays in the returned string, and the caller must swap in the token.
     */
    internal open val refreshTokenUrl: (endpoint: String) -> String = { endpoint -> "$endpoint$API_VERSION/token/v2/{REFRESH_TOKEN}" }
    internal open val registerUrl: (endpoint: String) -> String = { endpoint -> "$endpoint$API_VERSION/register" }
    internal open val registerUrlV2: (endpoint: String) -> String = { endpoint -> "$endpoint$API_VERSION/register/v2" }
    internal open val unlinkUrl: (endpoint: String) -> String = { endpoint -> "$endpoint$API_VERSION/unlink" }
    internal open val unlinkUrlV2: (endpoint: String) -> String = { endpoint -> "$endpoint$API_VERSION/unlink/v2" }
    internal open val emailSendUrl: (endpoint: String) -> String = { endpoint -> "$endpoint$API_VERSION/email/send" }
    /**
     * Yields exactly the same string as updateUrl below, ending in "/update/{PROFILE_ID}", so the
     * two differ only by which property a caller picks.
     */
    internal open val updateDeleteUrl: (endpoint: String) -> String = { endpoint -> "$endpoint$API_VERSION/update/{PROFILE_ID}" }
    internal open val updateUrl: (endpoint: String) -> String = { endpoint -> "$endpoint$API_VERSION/update/{PROFILE_ID}" }
    internal open val accountRegCodePollStatusUrl: (endpoint: String) -> String = { endpoint -> "$endpoint$API_VERSION/accountregcode/poll" }
    internal open val accountRegCodePollStatusUrlV2: (endpoint: String) -> String = { endpoint -> "$endpoint$API_VERSION/accountregcode/poll/v2" }
    internal open val accountRegCodeUrl: (endpoint: String) -> String = { endpoint -> "$endpoint$API_VERSION/accountregcode" }
    internal open val accountRegCodeUrlV2: (endpoint: String) -> String = { endpoint -> "$endpoint$API_VERSION/accountregcode/v2" }
    /**
     * Has three placeholders in path order, site id, code and size, and the caller fills all of
     * them.
     */
    internal open val generateQrCodeUrl: (endpoint: String) -> String = { endpoint -> "$endpoint$API_VERSION/qr/regcode/{QR_SITE_ID}/{QR_CODE}/{QR_SIZE}" }
    internal open val loginRegCodeUrl: (endpoint: String) -> String = { endpoint -> "$endpoint$API_VERSION/accountregcode/{REG_CODE}/profile" }
    internal open val magicLinkTokensUrl: (endpoint: String) -> String = { endpoint -> "$endpoint$API_VERSION/accountregcode/v2/oauth2/token" }
    internal open val setAccountRegCodeStatusUrl: (endpoint: String) -> String = { endpoint -> "$endpoint$API_VERSION/accountregcode/{REG_CODE}/status" }
    internal open val updateJwtUrl: (endpoint: String) -> String = { endpoint -> "$endpoint$API_VERSION/accountregcode/jwt" }
    internal open val updateJwtUrlV2: (endpoint: String) -> String = { endpoint -> "$endpoint$API_VERSION/accountregcode/jwt/v2" }
    internal open val validateRegCodeUrl: (endpoint: String) -> String = { endpoint -> "$endpoint$API_VERSION/accountregcode/{REG_CODE}" }
    internal open val magicLinkUrl: (endpoint: String) -> String = { endpoint -> "$endpoint$API_VERSION/oauth2/magiclink/code" }
    internal open val profileFlagsUrl: (endpoint: String) -> String = { endpoint -> "$endpoint$API_VERSION/profile/flags" }
    internal open val userInfoUrl: (endpoint: String) -> String = { endpoint -> "$endpoint$API_VERSION/update/{PROFILE_ID}/v2" }
    internal open val prospectUrlV2: (endpoint: String) -> String = { endpoint -> "$endpoint$API_VERSION/prospect/v2" }
    internal open val resetUrl: (endpoint: String) -> String = { endpoint -> "$endpoint$API_VERSION/reset" }
    internal open val resetUrlV2: (endpoint: String) -> String = { endpoint -> "$endpoint$API_VERSION/reset/v2" }
    internal open val createBookmarksUrl: (endpoint: String) -> String = { endpoint -> "$endpoint$API_VERSION/bookmarks" }
    internal open val createBookmarksUrlV2: (endpoint: String) -> String = { endpoint -> "$endpoint$API_VERSION/profiles/{PROFILE_ID}/bookmarks" }
    /**
     * Has the same path as createBookmarksUrlV2 above, and both take the profile id from
     * {PROFILE_ID}.
     */
    internal open val getBookmarksUrl: (endpoint: String) -> String = { endpoint -> "$endpoint$API_VERSION/profiles/{PROFILE_ID}/bookmarks" }
    internal open val favoritesUrl: (endpoint: String) -> String = { endpoint -> "$endpoint$API_VERSION/favorites" }
    internal open val consolidatedFavoritesUrl: (endpoint: String) -> String = { endpoint -> "$endpoint$API_VERSION/favorites/v4" }
    internal open val getWatchTrackerUrl: (endpoint: String) -> String = { endpoint -> "$endpoint$API_VERSION/product/watchtracker/v1/profiles/{PROFILE_ID}/bookmarks" }
    internal open val putWatchTrackerUrl: (endpoint: String) -> String = { endpoint -> "$endpoint$API_VERSION/product/watchtracker/v1/bookmarks" }
    /**
     * The {EMAIL} token sits in the query string, so whatever replaces it lands after "?email="
     * exactly as supplied.
     */
    internal open val emailStatusUrl: (endpoint: String) -> String = { endpoint -> "$endpoint$API_VERSION/status?email={EMAIL}" }
    internal open val preferencesUrl: (endpoint: String) -> String = { endpoint -> "$endpoint$API_VERSION/user-preferences/v1/preferences" }
    internal open val sportsFavoritesUrl: (endpoint: String) -> String = { endpoint -> "$endpoint$API_VERSION/favorites/sports-legacy" }
    /**
     * Private and not open, so subclasses can neither read nor override it. It returns the
     * endpoint unchanged, with no version segment added.
     */
    private val centralizedLogoutUrlV2: (endpoint: String) -> String = CentralizedLogoutEndpoint

    /**
     * Also maps the endpoint to itself: "base/" comes back as "base/".
     */
    private val centralizedBaseUrl: (endpoint: String) -> String = CentralizedBaseEndpoint
    /**
     * Returns the fixed message text for any endpoint passed in, so the result is a sentence
     * rather than a URL unless a subclass overrides it.
     */
    internal open val bookmarksUrl: (endpoint: String) -> String =
        UnavailableEndpoint

    companion object {
        /**
         * UnavailableEndpoint returns this text in place of a URL.
         */
        private const val UNAVAILABLE_ENDPOINT = "This endpoint is not available in v2.0"

        /**
         * Singleton objects that implement the function type can be assigned straight to the
         * function-typed properties, and every instance shares them.
         */
        private object CentralizedBaseEndpoint : (String) -> String {
            override fun invoke(endpoint: String): String {
                return endpoint
            }
        }

        private object CentralizedLogoutEndpoint : (String) -> String {
            override fun invoke(endpoint: String): String {
                return endpoint
            }
        }

        /**
         * Ignores its argument entirely.
         */
        private object UnavailableEndpoint : (String) -> String {
            override fun invoke(endpoint: String): String {
                return UNAVAILABLE_ENDPOINT
            }
        }
    }
}
