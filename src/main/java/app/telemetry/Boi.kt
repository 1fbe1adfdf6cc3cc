/*
 * Five nullable ID strings nested in FESEventRequest; there are no defaults, so each argument must
 * be passed.
 */
package app.telemetry

data class Boi (
    val accountId: String?,
    val advertisingId: String?,
    val manufacturerId: String?,
    val xid: String?,
    val lastXid: String?
)
