package com.valroto.sdk.ads.plugin;

import com.valroto.sdk.util.logger.Logger;

/**
 * Describes one ad request.
 */
public interface AdType {
    public AdDisplayType getAdDisplayType();
    /**
     * This is a boxed Double, so a null value is possible and must be checked before unboxing.
     */
    public Double getAutoRefreshInterval();
    public String getAdUnit();
    public String getAdTypeName();
    public void logAdData(String logTag, Logger logger);
}
