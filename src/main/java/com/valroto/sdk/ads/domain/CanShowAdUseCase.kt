/*
 * Asks the RulesRepository whether the ad with the given name may be shown.
 */
package com.valroto.sdk.ads.domain

class CanShowAdUseCase(private val rulesRepository: RulesRepository) {

    fun execute(name: String): Boolean {
        return rulesRepository.canDisplay(name)
    }
}
