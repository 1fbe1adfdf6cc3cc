package com.valroto.sdk.ads.data.repository.datasource

/**
 * A general exception type to support unable to load configuration.
 */
@Suppress("SpreadOperator")
internal class UnableToLoadConfigException(
    exception: Exception
) : Exception(exception)
