/*
 * Name and version pair nested in FESEventRequest; both must be passed at construction, though
 * either may be null.
 */
package app.telemetry

data class Sdk (
    val name: String?,
    val version: String?
)
