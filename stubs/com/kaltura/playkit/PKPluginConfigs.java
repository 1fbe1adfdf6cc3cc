// Stand-in for Kaltura PlayKit's PKPluginConfigs (Kaltura PlayKit is not served): each plugin's
// config by plugin name; loadPlayer loads the plugins named here.
package com.kaltura.playkit;

import java.util.LinkedHashMap;
import java.util.Map;

public class PKPluginConfigs {

    private final Map<String, Object> configs = new LinkedHashMap<>();

    public void setPluginConfig(String pluginName, Object config) {
        configs.put(pluginName, config);
    }

    public Object getPluginConfig(String pluginName) {
        return configs.get(pluginName);
    }

    Map<String, Object> all() {
        return configs;
    }
}
