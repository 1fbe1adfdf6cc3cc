package com.valroto.sdk.ads.domain;

import com.valroto.sdk.ads.config.Config;
import com.valroto.sdk.ads.config.DisplayRule;

import java.util.HashMap;

/**
 * Converts configs and rules both ways; rules are a HashMap keyed by rule name.
 */
public interface JsonRepository {
    Config toJsonConfig(String config);
    HashMap<String, DisplayRule> toJsonRules(String rules);
    String fromJsonConfig(Config config);
    String fromJsonRules(HashMap<String, DisplayRule> rules);
}
