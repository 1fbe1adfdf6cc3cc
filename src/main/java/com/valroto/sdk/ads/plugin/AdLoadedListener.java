/*
 * Callbacks through which an ad reports that it loaded, failed to load or made an impression, each
 * with a reporting event.
 */
package com.valroto.sdk.ads.plugin;

import com.valroto.sdk.pyxis.data.model.ReportingEvent;

public interface AdLoadedListener {
    public void onAdLoadSuccess(ReportingEvent event);
    public void onAdLoadFailed(ReportingEvent event);
    public void onAdImpression(ReportingEvent event);
}
