package com.valroto.sdk.ads.domain

/**
 * Removes every stored rule, with its counters and times, through the rules repository.
 */
class ClearDisplayRulesUseCase(private val rulesRepository: RulesRepository) {
    fun execute() {
        rulesRepository.clear()
    }
}
