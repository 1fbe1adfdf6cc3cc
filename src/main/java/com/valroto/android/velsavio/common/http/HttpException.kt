/*
 * An exception whose message is the HTTP response body; equality and hashing use only that body,
 * so two instances with the same body compare equal.
 */
package com.valroto.android.velsavio.common.http

class HttpException(private val responseBody: String?) : Exception(responseBody) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HttpException) return false

        if (responseBody != other.responseBody) return false

        return true
    }

    override fun hashCode(): Int {
        return responseBody?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "HttpException(responseBody=$responseBody)"
    }
}
