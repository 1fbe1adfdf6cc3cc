/*
 * Keeps ad request data sources in insertion order, one per name, for lookup by name.
 */
package com.valroto.sdk.ads.support.dfp.core.data.datasource

import com.valroto.sdk.ads.support.dfp.DfpAdPlugin.AdRequestDataSource

class AdRequestDataSourceRegistry {

    private val _dataSources = mutableListOf<AdRequestDataSource>()
    val dataSources: List<AdRequestDataSource>
        get() = _dataSources

    fun addDataSource(dataSource: AdRequestDataSource) {
        // A duplicate name is ignored, so the first registration wins.
        if (dataSources.none { dataSource.name == it.name }) {
            _dataSources.add(dataSource)
        }
    }

    fun getDataSource(name: String): AdRequestDataSource? = dataSources.firstOrNull { name == it.name }
}
