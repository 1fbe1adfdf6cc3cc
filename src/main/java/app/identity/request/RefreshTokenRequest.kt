/*
 * Holds a refresh token and a header map for a request. A nested Builder collects the values, and
 * its create() passes the builder to the private constructor, which reads them once.
 */
package app.identity.request

class RefreshTokenRequest private constructor(builder: Builder) {

    /**
     * A null token from the builder becomes an empty string, so this property is never null.
     */
    val refreshToken: String = builder.refreshToken ?: ""

    /**
     * This is the same HashMap instance the builder created, not a copy, so a change made through
     * either one shows in both.
     */
    val headers: HashMap<String, String> = builder.headers

    override fun toString(): String {
        // Only the token is printed; the headers are left out.
        return "RefreshTokenRequest {" +
                "refreshToken='" + refreshToken + "'" +
                "}"
    }

    class Builder {
        internal var refreshToken: String? = null
            private set

        internal var headers: HashMap<String, String>
            private set

        init {
            headers = HashMap()
        }

        fun setRefreshToken(refreshToken: String?): Builder {
            this.refreshToken = refreshToken
            return this
        }

        fun create(): RefreshTokenRequest {
            return RefreshTokenRequest(this)
        }
    }
}
