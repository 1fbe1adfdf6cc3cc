package com.valroto.android.velsavio.core.http

/** An HTTP response's status code. */
data class HttpStatusCode(val code: Int) {

    companion object {
        @JvmStatic
        fun fromStatusCode(code: Int) = HttpStatusCode(code)
    }
}
