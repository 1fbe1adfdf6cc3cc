/*
 * Registry for the DFP ad support: it takes provider plugins and ad request data sources, and has
 * a call to initialise the plugins.
 */
package com.valroto.sdk.ads.support.dfp.core.domain;

import com.valroto.sdk.ads.support.dfp.DfpAdPlugin;

public interface PluginsRepository {
    public void initialisePlugins();
    public void addPlugin(DfpAdPlugin.DfpProviderPlugin plugin);
    public void addDataSource(DfpAdPlugin.AdRequestDataSource dataSource);
}
