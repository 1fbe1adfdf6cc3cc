/*
 * Plain value holder for app details, nested as the app field of FESEventRequest.
 */
package app.telemetry

data class App (
    val build: String?,
    val name: String?,
    val namespace: String?,
    val version: String?
)
