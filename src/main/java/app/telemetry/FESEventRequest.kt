/*
 * An event record that nests App, Boi, Platform and Sdk alongside string metadata; every field
 * defaults to null, so FESEventRequest() is valid.
 */
package app.telemetry

/**
 * properties carries arbitrary extra values; both the map itself and each value in it may be null.
 */
data class FESEventRequest (
    val schemaVersion: String? = null,
    val eventSent: String? = null,
    val eventName: String? = null,
    val eventCreated: String? = null,
    val eventReceived: String? = null,
    val locale: String? = null,
    val app: App? = null,
    val boi: Boi? = null,
    val eventId: String? = null,
    val platform: Platform? = null,
    val sdk: Sdk? = null,
    val sessionId: String? = null,
    val timezone: String? = null,
    val usPrivacy: String? = null,
    val properties: Map<String, Any?>? = null
)
