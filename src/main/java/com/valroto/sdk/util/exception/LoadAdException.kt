package com.valroto.sdk.util.exception

/**
 * An ad that could not load: the ad server's code, or a negative one of the SDK's own.
 */
open class LoadAdException(
    val code: Int = 0,
    override val message: String? = null
) : Exception(message)
