/*
 * Seven nullable strings for browser, device and OS, nested in FESEventRequest; every argument is
 * required.
 */
package app.telemetry

data class Platform(
    val browser: String?,
    val browserVersion: String?,
    val deviceMake: String?,
    val deviceModel: String?,
    val deviceType: String?,
    val os: String?,
    val osVersion: String?
)
