/*
 * Resets the launch counter stored under the given name via the rules repository.
 */
package com.valroto.sdk.ads.domain

class ResetLaunchCounterUseCase(private val rulesRepository: RulesRepository) {
    fun execute(name: String) {
        rulesRepository.resetLaunchCounter(name)
    }
}
