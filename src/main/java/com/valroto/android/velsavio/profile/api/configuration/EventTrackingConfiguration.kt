/*
 * Wraps a CommonEventTrackingConfigurationProperties instance and exposes its logging flag,
 * application id and session id as read-only views. Equality, hashing and the text form all defer
 * to that wrapped instance.
 */
package com.valroto.android.velsavio.profile.api.configuration

import com.valroto.android.velsavio.common.configuration.CommonEventTrackingConfigurationProperties

public class EventTrackingConfiguration(
    private val commonConfiguration: CommonEventTrackingConfigurationProperties
) {

    /**
     * With no arguments, logging is on and the percentage is 0.01F. The percentage goes through
     * its setter rather than a direct assignment.
     */
    constructor(
        eventLogging: Boolean = true,
        eventLoggingPercentage: Float = 0.01F
    ) : this(CommonEventTrackingConfigurationProperties().apply {
        this.eventLogging = eventLogging
        setEventLoggingPercentage(eventLoggingPercentage)
    })

    /**
     * These getters read the wrapped object on each access, so later changes to it show through
     * here.
     */
    val eventLogging: Boolean get() = commonConfiguration.eventLogging
    val applicationId: String get() = commonConfiguration.applicationId
    val sessionId: String get() = commonConfiguration.sessionId

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EventTrackingConfiguration) return false

        if (commonConfiguration != other.commonConfiguration) return false

        return true
    }

    override fun hashCode(): Int {
        return commonConfiguration.hashCode()
    }

    override fun toString(): String {
        return "EventTrackingConfiguration(commonConfiguration=$commonConfiguration)"
    }
}
