package com.valroto.sdk.util.coroutine

/**
 * The contexts the SDK runs on: the main thread and the IO pool.
 */
class SdkCoroutineContexts : CoroutineContexts()
