/*
 * Holds what bloom filter downloads are built from: a configuration provider, Android's
 * DownloadManager, an OkHttp client, a content resolver and a target directory, plus a map meant
 * for downloaded filters. The constructor only stores these references and starts the map empty.
 */
package com.selmemex.ats.bloomfilters;

import android.app.DownloadManager;
import android.content.ContentResolver;

import com.selmemex.ats.ConfigurationProvider;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.OkHttpClient;

public final class BloomFilterNetworkProvider {
    private final ConfigurationProvider configurationProvider;
    private final DownloadManager downloadManager;
    private final OkHttpClient client;
    private final ContentResolver lrContentResolver;
    private final File fileDir;
    /**
     * A raw Map with no declared key or value types, created as a LinkedHashMap so that iteration
     * follows insertion order.
     */
    private final Map downloadedFilters;

    public BloomFilterNetworkProvider(ConfigurationProvider configurationProvider, DownloadManager downloadManager, OkHttpClient client, ContentResolver lrContentResolver, File fileDir) {
        super();
        this.configurationProvider = configurationProvider;
        this.downloadManager = downloadManager;
        this.client = client;
        this.lrContentResolver = lrContentResolver;
        this.fileDir = fileDir;
        this.downloadedFilters = (Map)(new LinkedHashMap());
    }
}
