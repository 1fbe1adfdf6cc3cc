/*
 * Contract keyed by ad unit: it decides whether a unit may display, records launch times and
 * counts, and adds, removes or clears display rules.
 */
package com.valroto.sdk.ads.domain;

import com.valroto.sdk.ads.config.DisplayRule;

public interface RulesRepository {
    boolean canDisplay(String adUnit);
    void saveLastLaunchTime(String adUnit);
    void resetLaunchCounter(String adUnit);
    void incrementLaunchCounter(String adUnit);
    void addRule(DisplayRule rule);
    void removeRule(String adUnitId);
    void clear();
}
