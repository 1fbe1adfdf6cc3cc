/*
 * Lists ad placement kinds as a serializable enum, encoded by serial name.
 */
package com.valroto.sdk.ads.config.service

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class PlacementType {
    @SerialName("inline")
    INLINE,
    @SerialName("anchor")
    ANCHOR,
    /**
     * The serial names are camelCase, so FULLSCREEN is encoded as "fullScreen" and APPOPEN as
     * "appOpen".
     */
    @SerialName("fullScreen")
    FULLSCREEN,
    @SerialName("appOpen")
    APPOPEN,
    @SerialName("companion")
    COMPANION
}
