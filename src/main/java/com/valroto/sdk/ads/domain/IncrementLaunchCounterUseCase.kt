/*
 * Tells the RulesRepository to increment the launch counter for the given name.
 */
package com.valroto.sdk.ads.domain

class IncrementLaunchCounterUseCase(private val rulesRepository: RulesRepository) {

    fun execute(name: String) {
        rulesRepository.incrementLaunchCounter(name)
    }
}
