// Stand-in for Kaltura PlayKit's PlayKitManager (Kaltura PlayKit is not served): registers plugin
// factories and makes a player with the plugins named in its configs.
package com.kaltura.playkit;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class PlayKitManager {

    private static final Map<String, PKPlugin.Factory> factories = new HashMap<>();

    public static void registerPlugins(Context context, PKPlugin.Factory... pluginFactories) {
        for (PKPlugin.Factory factory : pluginFactories) {
            if (!factories.containsKey(factory.getName())) {
                factories.put(factory.getName(), factory);
                factory.warmUp(context);
            }
        }
    }

    public static Player loadPlayer(Context context, PKPluginConfigs pluginConfigs) {
        Map<String, PKPlugin> plugins = new java.util.LinkedHashMap<>();
        if (pluginConfigs != null) {
            for (String name : pluginConfigs.all().keySet()) {
                PKPlugin.Factory factory = factories.get(name);
                if (factory == null) {
                    throw new IllegalArgumentException("No plugin registered under the name " + name);
                }
                plugins.put(name, factory.newInstance());
            }
        }
        return new LocalPlayer(context, plugins, pluginConfigs);
    }
}
