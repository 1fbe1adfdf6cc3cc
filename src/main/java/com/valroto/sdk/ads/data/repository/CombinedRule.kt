/*
 * Evaluates an AND of display rules through the subclass's canDisplay, then, if autoRegister is
 * set, updates sub-rule counters and timers through the abstract hooks.
 */
package com.valroto.sdk.ads.data.repository

import com.valroto.sdk.ads.config.DisplayRule
import com.valroto.sdk.ads.config.RuleType

// Класс для обработки комбинированных правил
internal abstract class CombinedRule {

  abstract fun canDisplay(rule: DisplayRule?, isSubRule: Boolean = false): Boolean

  abstract fun incrementLaunchCounter(key: String)
  abstract fun resetLaunchCounter(key: String)
  abstract fun saveLastLaunchTime(key: String)

  /**
   * Registration runs only after every sub-rule has been checked, and it uses the combined result.
   */
  fun handleAnd(rule: DisplayRule): Boolean {
    val checkSubRules = checkSubRules(rule)
    if (rule.autoRegister) {
      autoRegisterRules(rule, checkSubRules)
    }
    return checkSubRules
  }

  /**
   * There is no early exit, so every sub-rule is evaluated; a null list passes.
   */
  private fun checkSubRules(rule: DisplayRule): Boolean {
    var allRulesPassed: Boolean = true
    rule.rules?.forEach { subRule ->
      if (!canDisplay(subRule, true)) {
        allRulesPassed = false
      }
    }
    return allRulesPassed
  }

  private fun autoRegisterRules(rule: DisplayRule, allRulesPassed: Boolean) {
    rule.rules?.forEach { subRule ->
      when (subRule.ruleType) {
        // A pass resets the counter and a failure increments it; TIMER below records the time only
        // on a pass.
        RuleType.COUNTER -> {
          if (allRulesPassed) {
            resetLaunchCounter(subRule.name)
          } else {
            incrementLaunchCounter(subRule.name)
          }
        }

        RuleType.TIMER -> {
          if (allRulesPassed) {
            saveLastLaunchTime(subRule.name)
          }
        }

        else -> Unit
      }
    }
  }
}
