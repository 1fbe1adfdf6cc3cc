/*
 * Models a request body; its only variant is a string with its content type.
 */
package com.valroto.android.velsavio.common.http.request

sealed class RequestPayload {

    companion object

    class StringRequestPayload(
        val contentType: String?,
        val value: String?,
    ) : RequestPayload()
}
