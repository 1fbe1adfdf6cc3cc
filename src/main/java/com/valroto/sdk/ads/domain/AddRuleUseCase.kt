/*
 * Passes a DisplayRule straight to the RulesRepository to be stored.
 */
package com.valroto.sdk.ads.domain

import com.valroto.sdk.ads.config.DisplayRule

class AddRuleUseCase(private val rulesRepository: RulesRepository) {

    fun execute(rule: DisplayRule) {
        rulesRepository.addRule(rule)
    }
}
