/*
 * Holds Outbrain service settings for kotlinx.serialization. The properties are private, so
 * outside code cannot read them, but the serializer still encodes each one.
 */
package com.valroto.sdk.ads.config.service

import kotlinx.serialization.Serializable

@Serializable
data class OutbrainServiceAttributes(
    private val externalID: String,
    private val contentURL: String,
    private val partnerKey: String,
    private val widgetID: String,
    private val testMode: Boolean,
    private val testRTB: Boolean,
    private val testAppInstall: Boolean
)
