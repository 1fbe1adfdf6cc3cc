/*
 * Describes a request carrying an xid, a target Environment and an optional custom URL. A nested
 * Builder gathers the values through setters that return the builder, so calls can be chained. Its
 * create() hands the builder to the private constructor, which reads each field once.
 */
package com.valroto.android.velsavio.profile.api.requests

import com.valroto.android.velsavio.profile.api.enums.Enum.Environment

class XIDRequest private constructor(builder: Builder) {

    val xid: String? = builder.xid

    val environment: Environment = builder.environment

    val customUrl: String? = builder.customUrl

    class Builder {

        internal var xid: String? = null
            private set

        /**
         * Stays PRODUCTION unless setEnvironment is called.
         */
        internal var environment: Environment = Environment.PRODUCTION
            private set

        /**
         * Stays null unless setCustomUrl is called. Because that setter takes a non-null String,
         * the value cannot go back to null once set.
         */
        internal var customUrl: String? = null
            private set

        fun setEnvironment(environment: Environment): Builder {
            this.environment = environment
            return this
        }

        fun setCustomUrl(customUrl: String): Builder {
            this.customUrl = customUrl
            return this
        }

        fun create(): XIDRequest {
            return XIDRequest(this)
        }
    }

    /**
     * Null fields print as the text null, for example customUrl='null'.
     */
    override fun toString(): String {
        return "XIDRequest {" +
                "xid='" + xid + "'" +
                "environment='" + environment + "'" +
                "customUrl='" + customUrl + "'" +
                "}"
    }
}
