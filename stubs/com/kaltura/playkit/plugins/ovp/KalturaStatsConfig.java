// Stand-in for Kaltura PlayKit's Kaltura statistics plugin config (Kaltura PlayKit is not served).
package com.kaltura.playkit.plugins.ovp;

public class KalturaStatsConfig {

    private String uiconfId;
    private int partnerId;
    private String entryId;
    private String userId;
    private int contextId;

    public KalturaStatsConfig(int uiconfId, int partnerId, String entryId, String userId, int contextId) {
        this.uiconfId = String.valueOf(uiconfId);
        this.partnerId = partnerId;
        this.entryId = entryId;
        this.userId = userId;
        this.contextId = contextId;
    }

    public String getUiconfId() {
        return uiconfId;
    }

    public KalturaStatsConfig setUiconfId(String uiconfId) {
        this.uiconfId = uiconfId;
        return this;
    }

    public String getEntryId() {
        return entryId;
    }

    public KalturaStatsConfig setEntryId(String entryId) {
        this.entryId = entryId;
        return this;
    }
}
