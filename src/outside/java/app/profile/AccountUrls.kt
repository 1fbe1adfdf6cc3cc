/*
 * Builds full endpoint URLs for the identity, account, account-ops, registration-code, email,
 * identity hydra, password and status services by overriding the builder properties of
 * ProfileUrls. Each property is a function that takes a fallback base string and returns a string
 * made of a base, a service prefix, an optional version segment and a fixed path. The base comes
 * from the injected holder when it has a url, and otherwise from the argument. It is looked up
 * again on every call rather than stored when the object is built. Brace placeholders such as
 * {REG_CODE} stay in the returned strings, and nothing in this class fills them in.
 */
package app.profile

import app.config.UrlHolder

/**
 * baseUrl may be null, and then every builder uses the string passed to it. The lambdas capture
 * the holder, so its url is read each time a URL is built.
 */
class AccountUrls(baseUrl: UrlHolder?) : ProfileUrls() {

    /**
     * Where a builder uses these segments, it puts them right after the service prefix with a '/'
     * between, for example "/fox-idp/v1".
     */
    private val V1: String = "v1"
    private val V2: String = "v2"

    //Profile Endpoints
    private val IDP_SERVICE: String = "/fox-idp"
    /**
     * If the holder's url is null and the argument is "B", the result is
     * "B/fox-idp/v1/oauth2/magiclink/code". A non-null holder url replaces the argument
     * completely. The base is added exactly as given, so a base ending in '/' produces a doubled
     * slash.
     */
    internal override val magicLinkUrl: (String) -> String = {
        StringBuilder()
            .append(baseUrl?.url?: it)
            .append(IDP_SERVICE)
            .append('/')
            .append(V1)
            .append("/oauth2/magiclink/code")
            .toString()
    }
    /**
     * This follows the same pattern as magicLinkUrl and differs only in the last path: base "B"
     * gives "B/fox-idp/v1/profile/flags".
     */
    internal override val profileFlagsUrl: (String) -> String = {
        StringBuilder()
            .append(baseUrl?.url?: it)
            .append(IDP_SERVICE)
            .append('/')
            .append(V1)
            .append("/profile/flags")
            .toString()
    }

    //Account Endpoints
    private val ACCOUNT_SERVICE: String = "/account"
    /**
     * Account service paths have no version segment after the prefix. Their v2 variants put "/v2"
     * at the end of the fixed path instead. Base "B" gives "B/account/devicereg/sessions".
     */
    internal override val activeSessionUrl: (String) -> String = {
        StringBuilder()
            .append(baseUrl?.url?:it)
            .append(ACCOUNT_SERVICE)
            .append("/devicereg/sessions")
            .toString()
    }

    /**
     * Here the version is the last segment: base "B" gives "B/account/token/exchange/v2".
     */
    internal override val exchangeTokenUrl: (String) -> String = {
        StringBuilder()
            .append(baseUrl?.url?:it)
            .append(ACCOUNT_SERVICE)
            .append("/token/exchange/v2")
            .toString()
    }

    internal override val linkUrl: (String) -> String = {
        StringBuilder()
            .append(baseUrl?.url?: it)
            .append(ACCOUNT_SERVICE)
            .append("/link")
            .toString()
    }

    /**
     * Compared with linkUrl, only the "/v2" suffix differs. The same holds for the login, logout,
     * register and unlink pairs below.
     */
    internal override val linkUrlV2: (String) -> String = {
        StringBuilder()
            .append(baseUrl?.url?: it)
            .append(ACCOUNT_SERVICE)
            .append("/link/v2")
            .toString()
    }

    internal override val loginUrl: (String) -> String = {
        StringBuilder()
            .append(baseUrl?.url?: it)
            .append(ACCOUNT_SERVICE)
            .append("/login")
            .toString()
    }

    internal override val loginUrlV2: (String) -> String = {
        StringBuilder()
            .append(baseUrl?.url?: it)
            .append(ACCOUNT_SERVICE)
            .append("/login/v2")
            .toString()
    }

    internal override val logoutUrl: (String) -> String = {
        StringBuilder()
            .append(baseUrl?.url?:it)
            .append(ACCOUNT_SERVICE)
            .append("/logout")
            .toString()
    }

    internal override val logoutUrlV2: (String) -> String = {
        StringBuilder()
            .append(baseUrl?.url?:it)
            .append(ACCOUNT_SERVICE)
            .append("/logout/v2")
            .toString()
    }

    /**
     * The version sits in the middle of the path here, and {REFRESH_TOKEN} is a literal
     * placeholder. Base "B" gives "B/account/token/v2/{REFRESH_TOKEN}", which still has to be
     * substituted before use.
     */
    internal override val refreshTokenUrl: (String) -> String = {
        StringBuilder()
            .append(baseUrl?.url?:it)
            .append(ACCOUNT_SERVICE)
            .append("/token/v2/{REFRESH_TOKEN}")
            .toString()
    }

    internal override val registerUrl: (String) -> String = {
        StringBuilder()
            .append(baseUrl?.url?:it)
            .append(ACCOUNT_SERVICE)
            .append("/register")
            .toString()
    }

    internal override val registerUrlV2: (String) -> String = {
        StringBuilder()
            .append(baseUrl?.url?:it)
            .append(ACCOUNT_SERVICE)
            .append("/register/v2")
            .toString()
    }

    internal override val unlinkUrl: (String) -> String = {
        StringBuilder()
            .append(baseUrl?.url?:it)
            .append(ACCOUNT_SERVICE)
            .append("/unlink")
            .toString()
    }

    internal override val unlinkUrlV2: (String) -> String = {
        StringBuilder()
            .append(baseUrl?.url?:it)
            .append(ACCOUNT_SERVICE)
            .append("/unlink/v2")
            .toString()
    }


    //Account Ops - Update Account Endpoint
    private val ACCOUNT_OPS_SERVICE: String = "/accountops"
    /**
     * Base "B" gives "B/accountops/v1/account/{PROFILE_ID}". The caller is left to replace the
     * profile-id placeholder.
     */
    internal override val updateUrl: (String) -> String = {
        StringBuilder()
            .append(baseUrl?.url?:it)
            .append(ACCOUNT_OPS_SERVICE)
            .append('/')
            .append(V1)
            .append("/account/{PROFILE_ID}")
            .toString()
    }

    /**
     * This returns exactly the same string as updateUrl. The two builders are separate lambdas, so
     * editing one path does not change the other.
     */
    internal override val updateDeleteUrl: (String) -> String = {
        StringBuilder()
            .append(baseUrl?.url?:it)
            .append(ACCOUNT_OPS_SERVICE)
            .append('/')
            .append(V1)
            .append("/account/{PROFILE_ID}")
            .toString()
    }


    //Account RegCode Endpoints
    private val ACCOUNT_REG_CODE_SERVICE: String = "/accountregcode"
    /**
     * The service name appears twice, once as the prefix and once in the fixed path. Base "B"
     * gives "B/accountregcode/v1/accountregcode/poll", and the V2 builder below differs only in
     * "v2".
     */
    internal override val accountRegCodePollStatusUrl: (String) -> String = {
        StringBuilder()
            .append(baseUrl?.url?:it)
            .append(ACCOUNT_REG_CODE_SERVICE)
            .append('/')
            .append(V1)
            .append("/accountregcode/poll")
            .toString()
    }

    internal override val accountRegCodePollStatusUrlV2: (String) -> String = {
        StringBuilder()
            .append(baseUrl?.url?:it)
            .append(ACCOUNT_REG_CODE_SERVICE)
            .append('/')
            .append(V2)
            .append("/accountregcode/poll")
            .toString()
    }

    internal override val accountRegCodeUrl: (String) -> String = {
        StringBuilder()
            .append(baseUrl?.url?: it)
            .append(ACCOUNT_REG_CODE_SERVICE)
            .append('/')
            .append(V1)
            .append("/accountregcode")
            .toString()
    }

    internal override val accountRegCodeUrlV2: (String) -> String = {
        StringBuilder()
            .append(baseUrl?.url?: it)
            .append(ACCOUNT_REG_CODE_SERVICE)
            .append('/')
            .append(V2)
            .append("/accountregcode")
            .toString()
    }

    /**
     * The three placeholders for site id, code and size are left in this order for the caller to
     * fill: "B/accountregcode/v1/qr/regcode/{QR_SITE_ID}/{QR_CODE}/{QR_SIZE}".
     */
    internal override val generateQrCodeUrl: (String) -> String = {
        StringBuilder()
            .append(baseUrl?.url?: it)
            .append(ACCOUNT_REG_CODE_SERVICE)
            .append('/')
            .append(V1)
            .append("/qr/regcode/{QR_SITE_ID}/{QR_CODE}/{QR_SIZE}")
            .toString()
    }

    internal override val loginRegCodeUrl: (String) -> String = {
        StringBuilder()
            .append(baseUrl?.url?: it)
            .append(ACCOUNT_REG_CODE_SERVICE)
            .append('/')
            .append(V1)
            .append("/accountregcode/{REG_CODE}/profile")
            .toString()
    }

    /**
     * The prefix constant is added a second time after the version instead of a literal path
     * segment. Base "B" therefore gives "B/accountregcode/v2/accountregcode/oauth2/token".
     */
    internal override val magicLinkTokensUrl: (String) -> String = {
        StringBuilder()
            .append(baseUrl?.url?: it)
            .append(ACCOUNT_REG_CODE_SERVICE)
            .append('/')
            .append(V2)
            .append(ACCOUNT_REG_CODE_SERVICE)
            .append("/oauth2/token")
            .toString()
    }

    /**
     * This shares the "/accountregcode/{REG_CODE}" stem with validateRegCodeUrl and
     * loginRegCodeUrl and adds "/status". The placeholder is left unfilled.
     */
    internal override val setAccountRegCodeStatusUrl: (String) -> String = {
        StringBuilder()
            .append(baseUrl?.url?: it)
            .append(ACCOUNT_REG_CODE_SERVICE)
            .append('/')
            .append(V1)
            .append("/accountregcode/{REG_CODE}/status")
            .toString()
    }

    internal override val updateJwtUrl: (String) -> String = {
        StringBuilder()
            .append(baseUrl?.url?: it)
            .append(ACCOUNT_REG_CODE_SERVICE)
            .append('/')
            .append(V1)
            .append("/accountregcode/jwt")
            .toString()
    }

    /**
     * Only the version segment separates this from updateJwtUrl: base "B" gives
     * "B/accountregcode/v2/accountregcode/jwt".
     */
    internal override val updateJwtUrlV2: (String) -> String = {
        StringBuilder()
            .append(baseUrl?.url?: it)
            .append(ACCOUNT_REG_CODE_SERVICE)
            .append('/')
            .append(V2)
            .append("/accountregcode/jwt")
            .toString()
    }

    internal override val validateRegCodeUrl: (String) -> String = {
        StringBuilder()
            .append(baseUrl?.url?: it)
            .append(ACCOUNT_REG_CODE_SERVICE)
            .append('/')
            .append(V1)
            .append("/accountregcode/{REG_CODE}")
            .toString()
    }


    //Account Email Endpoints
    private val ACCOUNT_EMAIL_SERVICE: String = "/accountemail"
    /**
     * Base "B" gives "B/accountemail/v1/email/send". This builder has no placeholder.
     */
    internal override val emailSendUrl: (String) -> String = {
        StringBuilder()
            .append(baseUrl?.url?: it)
            .append(ACCOUNT_EMAIL_SERVICE)
            .append('/')
            .append(V1)
            .append("/email/send")
            .toString()
    }


    //IDENTITY HYDRA ENDPOINTS
    private val IDENTITY_HYDRA_SERVICE: String = "/identityhydra"
    /**
     * This builder has no version segment and no placeholder: base "B" gives
     * "B/identityhydra/userinfo".
     */
    internal override val userInfoUrl: (String) -> String = {
        StringBuilder()
            .append(baseUrl?.url?: it)
            .append(IDENTITY_HYDRA_SERVICE)
            .append("/userinfo")
            .toString()
    }


    //Password Endpoints
    private val PASSWORD_SERVICE: String = "/password"
    /**
     * Base "B" gives "B/password/v1/reset". resetUrlV2 below swaps in "v2" and leaves the rest
     * unchanged.
     */
    internal override val resetUrl: (String) -> String = {
        StringBuilder()
            .append(baseUrl?.url?: it)
            .append(PASSWORD_SERVICE)
            .append('/')
            .append(V1)
            .append("/reset")
            .toString()
    }

    internal override val resetUrlV2: (String) -> String = {
        StringBuilder()
            .append(baseUrl?.url?: it)
            .append(PASSWORD_SERVICE)
            .append('/')
            .append(V2)
            .append("/reset")
            .toString()
    }


    //Status Endpoints
    private val STATUS_SERVICE: String = "/status"
    /**
     * This is the only builder that ends in a query string: base "B" gives
     * "B/status/v1/status?email={EMAIL}". The {EMAIL} text stays literal, and this class applies
     * no encoding to whatever later replaces it.
     */
    internal override val emailStatusUrl: (String) -> String = {
        StringBuilder()
            .append(baseUrl?.url?: it)
            .append(STATUS_SERVICE)
            .append('/')
            .append(V1)
            .append("/status?email={EMAIL}")
            .toString()
    }
}
