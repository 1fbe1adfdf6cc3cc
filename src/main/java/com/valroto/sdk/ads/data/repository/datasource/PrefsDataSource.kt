package com.valroto.sdk.ads.data.repository.datasource

import android.content.Context
import android.content.SharedPreferences

import com.valroto.sdk.ads.config.Config
import com.valroto.sdk.ads.config.DisplayRule
import com.valroto.sdk.ads.domain.JsonRepository
import com.valroto.sdk.util.calendar.DateTime
import com.valroto.sdk.util.logger.Logger

import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * Data source responsible for getting and updating some configuration data into
 * synchronized memory preference.
 *
 * @property context A reference to the context used for getting preferences.
 *
 * @constructor Creates an instance of [PrefsDataSource].
 */
internal class PrefsDataSource(
    context: Context,
    private val jsonParser: JsonRepository,
    private val logger: Logger
) {

    private val prefs = context.getSharedPreferences(ADTECH_PREFERENCES, Context.MODE_PRIVATE)

    /**
     * Keyed by rule name, so adding a rule whose name already exists replaces the earlier one.
     */
    private var rules = hashMapOf<String, DisplayRule>()

    init {
        // Loads the persisted rule list at construction, so getRule answers from stored rules
        // before any addRule call.
        populateRulesList()
    }

    /**
     * Adds a rule into the preferences.
     *
     * @param rule The object to save.
     */
    fun addRule(rule: DisplayRule) {
        // Every add or remove re-serializes and rewrites the whole map, not just the changed rule.
        rules[rule.name] = rule
        updateRuleListJson()
    }

    /**
     * Removes a rule from preferences.
     *
     * @param name The name of the rule to be removed.
     */
    fun removeRule(name: String) {
        rules.remove(name)
        updateRuleListJson()
    }

    /**
     * Gets a [DisplayRule] based on a rule name.
     *
     * @param name The name of the rule to search in preferences.
     *
     * @return A [DisplayRule].
     */
    fun getRule(name: String): DisplayRule? {
        return searchRule(name, rules.values.toList())
    }

    /**
     * Searches for a [DisplayRule] inside a list of rules that contains a name
     * that match current name, or if the list of rules contains an element that
     * contains a list of rules the same is used to search for a rules with the same
     * name [name].
     *
     * @param name The name of the rule to search in preferences.
     * @param rules A list of rules used in search.
     * @return A [DisplayRule].
     */
    private fun searchRule(name: String, rules: List<DisplayRule>): DisplayRule? {
        // Depth-first search: a rule is checked before its sub-rules, and the first match returns
        // at once, ending the outer loop too.
        rules.map {
            if (it.name == name) return it
            // Rules with null or empty sub-rule lists are not descended into.
            if (it.rules?.isNullOrEmpty() == false) {
                it.rules?.let { subRules ->
                    searchRule(name, subRules)?.let { found -> return found }
                }
            }
        }
        return null
    }

    /**
     * Increments the call counter for showing an ad.
     *
     * @param rule The object used to calculate the id.
     */
    fun incrementCounter(rule: DisplayRule) {
        // A missing key reads as 0, so the first call stores 1.
        prefs.getInt(rule.getKey(), 0).plus(1).also {
            prefs.edit().putInt(rule.getKey(), it).apply()
        }
    }

    /**
     * Gets the call counter to show an ad.
     *
     * @param rule The object used to calculate the id.
     *
     * @return An integer object or zero if the object cannot be found.
     */
    fun getCounter(rule: DisplayRule): Int =
        prefs.getInt(rule.getKey(), 0)

    /**
     * Resets the call counter to show an ad.
     *
     * @param rule The object used to calculate the id.
     */
    fun resetCounter(rule: DisplayRule) {
        prefs.edit().putInt(rule.getKey(), 0).apply()
    }

    /**
     * Saves the time of a rule was applied.
     *
     * @param rule The object used to calculate the id.
     */
    fun saveTime(rule: DisplayRule) {
        prefs.edit().putLong(rule.getKey(), DateTime().currentTimeInMillis).apply()
    }

    /**
     * Gets the time of a key was applied.
     *
     * @param rule The object used to calculate the id.
     *
     * @return A long object or zero if the object cannot be found.
     */
    fun getTime(rule: DisplayRule): Long =
        prefs.getLong(rule.getKey(), 0)

    /**
     * Clears all values from preferences.
     */
    fun clear() {
        // Removes every key in this preferences file, including counters, times, the rule list and
        // the cached config.
        prefs.edit().clear().apply()
    }

    private fun updateRuleListJson() {
        jsonParser.fromJsonRules(rules).also {
            // apply() writes in the background; within this instance, reads come from the
            // in-memory map.
            prefs.edit().putString(PREF_RULES_LIST, it).apply()
        }
    }

    private fun populateRulesList() {
        // runBlocking returns only after the launched child finishes, so rules is set before the
        // constructor completes.
        runBlocking {
            launch {
                val list = prefs.getString(PREF_RULES_LIST, EMPTY_STRING) ?: EMPTY_STRING
                // A null parse result becomes an empty map, so rules is never null.
                rules = jsonParser.toJsonRules(list) ?: hashMapOf()
            }
        }
    }

    /**
     * Get the last modified date stored locally.
     *
     * @return Date in internet format or empty.
     */
    fun getLastModified(): String =
        getLocalConfig()?.run {
            // Returns empty when no config is stored or it fails to parse.
            DateTime.toInternetDate(lastModified)
        } ?: EMPTY_STRING


    /**
     * Get the configuration locally persisted (from a previous remote call).
     *
     * @return A config if there is one, null if there is no configuration or if parse fails.
     */
    fun getLocalConfig(): Config? = try {
        (prefs.getString(PREF_LOCAL_CONFIG, EMPTY_STRING) ?: EMPTY_STRING).let {
            jsonParser.toJsonConfig(it)
        }
    } catch (exception: Exception) {
        // Any parse exception is logged and treated the same as having no stored config.
        logger.d("PrefsDataSource", "Parsing json file failed ${exception.message}")
        null
    }

    /**
     * Persist the configuration.
     *
     * @param config A config just received from remote call.
     */
    fun saveLocalConfig(config: Config?) {
        // A null config is passed to the parser too; whatever string it returns is stored.
        jsonParser.fromJsonConfig(config).also {
            prefs.edit().putString(PREF_LOCAL_CONFIG, it).apply()
        }
    }

    /**
     * A rule's counter or time is stored under its key, or under its name when it has none.
     */
    private fun DisplayRule.getKey(): String = key ?: name

    companion object {
        private const val ADTECH_PREFERENCES = "adtech-preferences"
        private const val PREF_LOCAL_CONFIG = "adtech-preferences-local-config"
        private const val PREF_RULES_LIST = "adtech-preferences-rules-list"
        private const val EMPTY_STRING = ""
    }
}
