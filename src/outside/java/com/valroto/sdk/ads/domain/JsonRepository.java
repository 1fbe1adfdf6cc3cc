package com.valroto.sdk.ads.domain;

import com.valroto.sdk.ads.config.Config;

import java.util.HashMap;

/**
 * Converts configs and rules both ways; rules use a raw HashMap.
 */
public interface JsonRepository {
    Config toJsonConfig(String config);
    HashMap toJsonRules(String rules);
    String fromJsonConfig(Config config);
    String fromJsonRules(HashMap rules);
}
