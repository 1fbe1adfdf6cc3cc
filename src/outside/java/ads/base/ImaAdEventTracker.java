/*
 * Extends the base ad handler with IMA state that the controller's event listener reads and writes
 * directly: the ad now playing, a click-through flag and a per-break ad counter. Tracking URLs are
 * built with the player's current ad progress and a fixed client name. When the counter reaches
 * its limit, it reports the break complete and schedules a delayed break-end report for the last
 * ad passed to onAdReady.
 */
package ads.base;

import app.dispatch.EventRegistry;
import ad.events.AdEvents;

import com.google.ads.interactivemedia.v3.api.Ad;
import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdPodInfo;

import java.util.Map;

public class ImaAdEventTracker extends BaseAdHandler {

    Ad currentAd;
    private final AdPlayer player;
    AdCounter adBreakCounter;
    private Ad pendingAd = null;
    private adbreak.AdPosition adPosition;
    boolean clickedThrough = false; // Set to true to treat pause as CLICK_THROUGH
    /**
     * Sends the break-end report through the work and UI handlers once countAd fills the break.
     */
    private timing.DelayedExecutor contentResumeTimer;

    public ImaAdEventTracker(
            String tag, AdEvents config, EventRegistry workHandler, EventRegistry uiHandler, AdPlayer adPlayer,
            adbreak.AdPosition adPosition, int numAds
    ) {
        super(config);
        adTag = tag;
        player = adPlayer;
        this.adPosition = adPosition;
        adBreakCounter = new AdCounter(numAds);
        adPlayer.setImaEventTracker(this);
        contentResumeTimer = new timing.DelayedExecutor(workHandler, uiHandler, new Runnable() {
            @Override
            public final void run() {
                eventDispatcher.reportAdBreakEnd(buildTrackingUrl(pendingAd, null));
            }
        });
    }

    @Override
    public final String buildTrackingUrl(Ad ad, Map<String, String> params) {
        // Progress is read on each call, so every URL carries the position at that moment.
        adProgress = player.getAdProgress();
        client = "GOOGIMA_SDKS";
        return super.buildTrackingUrl(ad, params);
    }

    @Override
    public final void onAdReady(Ad adData) {
        pendingAd = adData;
        super.onAdReady(adData);
    }

    public final void setContentId(String contentId) {
        adTag = contentId;
    }

    @Override
    public final void onAdError(AdErrorEvent adErrorEvent) {
        super.onAdError(adErrorEvent);
        // A failed ad still counts, so a two-ad break with one error and one completion still
        // closes.
        adBreakCounter.countAd(null);
    }
    @Override
    protected final String getPositionLabel(AdPodInfo adPodInfo) {
        adbreak.AdPosition position = adPosition;
        if (position == adbreak.AdPosition.UNKNOWN) {
            // With no position from the break, the pod's time offset is parsed instead.
            position = adbreak.AdPosition.fromString("" + adPodInfo.getTimeOffset());
        }
        return position.toString();
    }

    final class AdCounter {
        private int maxAds;
        int count;

        public AdCounter(int maxAds) {
            count = 0;
            this.maxAds = maxAds;
        }

        /**
         * For example, with maxAds 2 the first call gives count 1, and the second reaches 2,
         * reports completion, resets both to zero and schedules the timer; with maxAds 0 it only
         * counts.
         */
        public final void countAd(Ad ad) {
            count++;
            if (maxAds > 0 && count >= maxAds) {
                onAdBreakComplete(ad, (Map) null);
                maxAds = 0;
                count = 0;
                contentResumeTimer.schedule();
            }
        }

        public final void setMaxAds(int newLimit) {
            // A smaller or equal value is ignored.
            if (maxAds < newLimit) {
                maxAds = newLimit;
            }
        }
    }
}
