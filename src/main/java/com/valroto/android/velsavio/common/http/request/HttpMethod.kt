package com.valroto.android.velsavio.common.http.request

enum class HttpMethod {
    GET, POST
}
