/*
 * Contract to save a Config and to load one locally, from a URL, a raw resource id or a JSON
 * string.
 */
package com.valroto.sdk.ads.domain;

import com.valroto.sdk.ads.config.Config;

public interface ConfigurationRepository {
    Config getLocalConfig();
    void saveConfig(Config config);
    Config fromUrl(String url);
    Config fromRaw(int rawId);
    Config fromJson(String json);
}
