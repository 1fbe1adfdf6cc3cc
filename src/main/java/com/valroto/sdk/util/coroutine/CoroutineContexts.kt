package com.valroto.sdk.util.coroutine

import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.CoroutineContext

/**
 * ui runs on the main thread; background on the IO pool.
 */
open class CoroutineContexts(
    val ui: CoroutineContext = Dispatchers.Main,
    val background: CoroutineContext = Dispatchers.IO
)
