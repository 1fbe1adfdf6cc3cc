/*
 * Describes an identity request made of headers, an optional xid, three Boolean flags and an
 * optional GraphUrl override. The nested Builder starts every flag at false. Its create() passes
 * the builder to the private constructor, which reads each value once and throws
 * IllegalArgumentException for any flag that is null.
 */
package app.identity.request

import Te.p_2
import nd.J_2
import profile.client.GraphUrl

class IdentityRequest private constructor(builder: Builder) {

    private val headers: Map<String, String> = builder.headers
    var xid: String? = builder.xid
        private set

    private var fetchSelmeMexEnvelope = builder.fetchSelmeMexEnvelope
        ?: throw java.lang.IllegalArgumentException("fetchTradeDeskToken is required!")

    private var fetchTradeDeskToken = builder.fetchTradeDeskToken
        ?: throw java.lang.IllegalArgumentException("fetchTradeDeskToken is required!")

    private var enabled = builder.enabled
        ?: throw java.lang.IllegalArgumentException("enabled is required!")

    var overrideUrl: GraphUrl? = builder.overrideUrl
        private set

    class Builder {
        fun create(): IdentityRequest {
            return IdentityRequest(this)
        }

        internal var headers: Map<String, String> = J_2.i()
            private set

        internal var xid: String? = null
            private set

        internal var fetchSelmeMexEnvelope: Boolean? = false
            private set

        /**
         * Copied from fetchSelmeMexEnvelope when the builder is built, so it starts false; the two
         * are not linked afterwards.
         */
        internal var fetchTradeDeskToken: Boolean? = fetchSelmeMexEnvelope
            private set

        internal var enabled: Boolean? = fetchTradeDeskToken
            private set

        internal var overrideUrl: GraphUrl? = null
            private set

        /**
         * A null argument keeps any earlier xid. A non-null one is stored only when p_2.e0 returns
         * false for it, and otherwise the previous value stays.
         */
        fun setId(xid: String?): Builder {
            if (xid == null) return this
            if (!p_2.e0(xid)) {
                this.xid = xid
            }
            return this
        }
    }
}
