/*
 * Gathers optional string fields describing an XID event, plus an environment, through a chained
 * Builder. Its create() hands the builder itself to the private constructor, which copies each
 * builder value into a read-only property of the new request. Because the constructor is private,
 * requests in this file come only from create(), and the builder's setters are the only way to
 * fill its fields. toString renders every field in declaration order for logging or debugging.
 */
package com.valroto.android.velsavio.profile.api.requests

import com.valroto.android.velsavio.profile.api.enums.Enum.Environment

/**
 * Every field is optional: create() checks nothing, unset fields stay null, and toString prints
 * them as null.
 */
class XIDEventRequest private constructor(builder: Builder) {

    /**
     * Properties are set in declaration order from the builder passed to the constructor, and the
     * builder itself is not kept as a field of the request.
     */
    val origin: String? = builder.origin

    val scheme: String? = builder.scheme

    val originBu: String? = builder.originBu

    val eventType: String? = builder.eventType

    val dcgProfileId: String? = builder.dcgProfileId

    val segmentAnonymousId: String? = builder.segmentAnonymousId

    val advertisingId: String? = builder.advertisingId

    val usPrivacy: String? = builder.usPrivacy

    val xid: String? = builder.xid

    val manufacturerId: String? = builder.manufacturerId

    val lastKnownProfileId: String? = builder.lastKnownProfileId

    /**
     * There is no default here, unlike XIDRequest, which falls back to Environment.PRODUCTION.
     */
    val environment: Environment? = builder.environment

    val customUrl: String? = builder.customUrl

    /**
     * The var has a private setter, so outside code can only read it; nothing shown in this class
     * assigns it after construction.
     */
    var deviceType: String? = builder.deviceType
        private set

    /**
     * create() reads the builder's current values, so one builder can make several requests, and
     * later setter calls leave earlier requests unchanged.
     */
    class Builder {

        /**
         * The internal getter lets the outer constructor read builder state within the module, and
         * the private setter leaves the chained setters below as the only way to write it.
         */
        internal var origin: String? = null
            private set

        internal var originBu: String? = null
            private set

        internal var scheme: String? = null
            private set

        internal var eventType: String? = null
            private set

        internal var dcgProfileId: String? = null
            private set

        internal var segmentAnonymousId: String? = null
            private set

        internal var advertisingId: String? = null
            private set

        internal var usPrivacy: String? = null
            private set

        internal var xid: String? = null
            private set

        internal var manufacturerId: String? = null
            private set

        internal var lastKnownProfileId: String? = null
            private set

        internal var environment: Environment? = null
            private set

        internal var customUrl: String? = null
            private set

        internal var deviceType: String? = null
            private set

        /**
         * Setters take non-null values, so a field that has been set can be overwritten but never
         * cleared back to null.
         */
        fun setOrigin(origin: String): Builder {
            this.origin = origin
            // Returning the same builder lets calls chain, e.g.
            // Builder().setOrigin("a").setScheme("b").create().
            return this
        }

        fun setScheme(scheme: String): Builder {
            this.scheme = scheme
            return this
        }

        fun setOriginBu(originBu: String): Builder {
            this.originBu = originBu
            return this
        }

        fun setEventType(eventType: String): Builder {
            this.eventType = eventType
            return this
        }

        fun setAdvertisingId(advertisingId: String): Builder {
            this.advertisingId = advertisingId
            return this
        }

        fun setUsPrivacy(usPrivacy: String): Builder {
            this.usPrivacy = usPrivacy
            return this
        }

        /**
         * Unlike IdentityRequest.Builder.setId, this stores any non-null string as given.
         */
        fun setXID(xid: String): Builder {
            this.xid = xid
            return this
        }

        fun setManufacturerId(manufacturerId: String): Builder {
            this.manufacturerId = manufacturerId
            return this
        }

        fun setEnvironment(environment: Environment): Builder {
            this.environment = environment
            return this
        }

        fun setDeviceType(deviceType: String): Builder {
            this.deviceType = deviceType
            return this
        }

        /**
         * Each call builds a new instance, so two calls with no setter in between give separate
         * objects holding equal values.
         */
        fun create(): XIDEventRequest {
            return XIDEventRequest(this)
        }
    }

    /**
     * Fields follow one another with no separator, e.g. origin='a'scheme='b'.
     */
    override fun toString(): String {
        // A field that was never set prints as 'null' inside quotes, so it looks the same as a
        // field set to the string "null".
        return "XIDEventRequest {" +
                "origin='" + origin + "'" +
                "scheme='" + scheme + "'" +
                "originBu='" + originBu + "'" +
                "eventType='" + eventType + "'" +
                "dcgProfileId='" + dcgProfileId + "'" +
                "segmentAnonymousId='" + segmentAnonymousId + "'" +
                "advertisingId='" + advertisingId + "'" +
                "usPrivacy='" + usPrivacy + "'" +
                "xid='" + xid + "'" +
                "manufacturerId='" + manufacturerId + "'" +
                "lastKnownProfileId='" + lastKnownProfileId + "'" +
                "environment='" + environment + "'" +
                "customUrl='" + customUrl + "'" +
                "deviceType='" + deviceType + "'" +
                "}"
    }
}
