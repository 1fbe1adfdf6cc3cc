/*
 * Holds a JsonRepository reference and declares no behavior of its own.
 */
package com.valroto.sdk.ads.domain

class ParseConfigUseCase(private val repository: JsonRepository)
