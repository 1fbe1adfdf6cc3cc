/*
 * Keeps the PluginsRepository it is constructed with; the class declares no members of its own.
 */
package com.valroto.sdk.ads.support.dfp.core.domain

class ClearPluginsUseCase(private val repository: PluginsRepository)
