/*
 * Decides whether an ad may be shown from named display rules kept in PrefsDataSource, and keeps
 * each rule's launch counter and last-launch time there. The public name-based methods look a rule
 * up, then do nothing or answer false when it is missing. canDisplay dispatches on the rule type.
 * COUNTER and TIMER rules with autoRegister update their own stored state as they are checked,
 * unless they are checked as nested rules; AND rules go to handleAnd.
 */
package com.valroto.sdk.ads.data.repository

import com.valroto.sdk.ads.config.DisplayRule
import com.valroto.sdk.ads.config.RuleType
import com.valroto.sdk.ads.data.repository.datasource.PrefsDataSource
import com.valroto.sdk.ads.domain.RulesRepository
import com.valroto.sdk.util.calendar.DateTime
import com.valroto.sdk.util.logger.Logger

internal class RulesRepositoryImpl(
    private val dataSource: PrefsDataSource,
    private val date: DateTime,
    private val logger: Logger,
) : CombinedRule(), RulesRepository {
    override fun addRule(rule: DisplayRule) =
        dataSource.addRule(rule)

    override fun removeRule(name: String) =
        dataSource.removeRule(name)

    override fun incrementLaunchCounter(name: String) {
        // An unknown name is ignored, and a rule that is not COUNTER is later rejected by
        // isRuleValid.
        dataSource.getRule(name)?.let {
            incrementLaunchCounter(it)
        }
    }

    override fun saveLastLaunchTime(name: String) {
        dataSource.getRule(name)?.let {
            saveLastLaunchTime(it)
        }
    }

    /**
     * A missing name gives a null rule, which canDisplay turns into false.
     */
    override fun canDisplay(name: String): Boolean =
        canDisplay(dataSource.getRule(name))

    override fun resetLaunchCounter(name: String) {
        // Unlike increment, this resets any rule type without checking it.
        dataSource.getRule(name)
            ?.let { dataSource.resetCounter(it) }
    }

    override fun clear() =
        dataSource.clear()

    override fun canDisplay(rule: DisplayRule?, isNestedRule: Boolean): Boolean {
        if (rule == null) return false
        // NEVER and ALWAYS ignore stored state, and any type not listed here is treated as not
        // displayable.
        return when (rule.ruleType) {
            RuleType.NEVER -> false
            RuleType.ALWAYS -> true
            RuleType.COUNTER -> handleCounter(rule, isNestedRule)
            RuleType.TIMER -> handleTimer(rule, isNestedRule)
            RuleType.AND -> handleAnd(rule)
            else -> false
        }
    }

    /**
     * Shared guard for the state-changing helpers: it logs and returns false for a null rule or
     * one of another type.
     */
    private fun isRuleValid(rule: DisplayRule?, validRuleType: RuleType): Boolean {
        var rule: DisplayRule? = rule ?: run {
            logger.d(TAG, "Rule name not found")
            return false

        }
        if (rule!!.ruleType != validRuleType) {
            logger.d(TAG, "Rule cannot be auto registered because it is not type $validRuleType ")
            return false
        }
        return true
    }

    private fun handleCounter(
        rule: DisplayRule,
        isNestedRule: Boolean,
    ): Boolean {
        // The check counts itself first, so the launch being decided is included in the
        // comparison.
        if (rule.autoRegister && !isNestedRule) {
            incrementLaunchCounter(rule)
        }

        val counter = dataSource.getCounter(rule)

        // A null threshold becomes 0, so the rule always passes. With threshold 3 and a stored
        // count of 2, autoRegister raises it to 3, 3 >= 3 passes, and the count is reset to start
        // the next cycle.
        val isValid = counter >= rule.threshold ?: 0

        if (isValid && rule.autoRegister && !isNestedRule) {
            dataSource.resetCounter(rule)
        }

        logger.d(
            TAG,
            "Counter Rule:" + rule.name + " isValid:" + isValid +
                    " current:" + counter +
                    " threshold:" + rule.threshold
        )
        return isValid
    }

    private fun handleTimer(
        rule: DisplayRule,
        isNestedRule: Boolean,
    ): Boolean {
        val time = dataSource.getTime(rule)

        val threshold =
            time + (rule.threshold ?: 0)
        // The comparison is strict: with a saved time of 1000 and a threshold of 500, the rule
        // fails at 1500 and passes from 1501.
        val isValid =
            date.currentTimeInMillis > threshold

        // The time is saved only on a pass, so failed checks do not push the waiting window
        // forward.
        if (isValid && rule.autoRegister && !isNestedRule) {
            saveLastLaunchTime(rule)
        }

        logger.d(
            TAG,
            "Timer Rule:" + rule.name + " isValid:" + isValid +
                    " current:"
                    + date.currentTimeInMillis +
                    " threshold:" + threshold +
                    " difference: " + (date.currentTimeInMillis - threshold)
        )

        return isValid
    }

    private fun incrementLaunchCounter(rule: DisplayRule) {
        // Counters change only for COUNTER rules; a call for any other type logs and returns.
        if (!isRuleValid(rule, RuleType.COUNTER)) return
        dataSource.incrementCounter(rule)

    }

    private fun saveLastLaunchTime(rule: DisplayRule) {
        if (!isRuleValid(rule, RuleType.TIMER)) {
            return
        }
        dataSource.saveTime(rule)
    }


    companion object {
        private const val TAG = "Rules"
    }

}
