// Stand-in for Kaltura PlayKit's Kaltura statistics plugin config (Kaltura PlayKit is not served).
// The stand-in's statistics plugin sends nothing, so the config's ids are taken and not read.
package com.kaltura.playkit.plugins.ovp;

public class KalturaStatsConfig {

    public KalturaStatsConfig(int uiconfId, int partnerId, String entryId, String userId, int contextId) {
    }

    public KalturaStatsConfig setUiconfId(String uiconfId) {
        return this;
    }

    public KalturaStatsConfig setEntryId(String entryId) {
        return this;
    }
}
