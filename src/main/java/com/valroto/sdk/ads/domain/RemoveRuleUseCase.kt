/*
 * Removes the rule with the given name through the rules repository.
 */
package com.valroto.sdk.ads.domain

class RemoveRuleUseCase(private val rulesRepository: RulesRepository) {
    fun execute(name: String) {
        rulesRepository.removeRule(name)
    }
}
