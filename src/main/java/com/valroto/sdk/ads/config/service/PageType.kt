/*
 * Lists page kinds as a serializable enum, and each constant is encoded by its lowercase serial
 * name, so JSON holds "home" and never "HOME".
 */
package com.valroto.sdk.ads.config.service

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class PageType {
    @SerialName("home")
    HOME,
    @SerialName("article")
    ARTICLE,
    @SerialName("text")
    TEXT,
    @SerialName("video")
    VIDEO,
    @SerialName("photo")
    PHOTO,
    @SerialName("section")
    SECTION,
    @SerialName("search")
    SEARCH,
    @SerialName("other")
    OTHER
}
