/*
 * Translates IMA stream ad events into handler calls such as onAdStarted, onAdPause and
 * onAdBreakStart by switching on the event type. Each call first stores the content progress,
 * which getPodPosition later reads to classify a pod as pre, mid or post roll. Two flags carry
 * state between events: a pause stops progress reports until the resume, and a click makes the
 * following pause and resume report a click-through source.
 */
package ads.imadai;

import ads.base.BaseAdHandler;

import ad.events.AdEvents;

import com.google.ads.interactivemedia.v3.api.Ad;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.ads.interactivemedia.v3.api.AdPodInfo;
import com.google.ads.interactivemedia.v3.api.AdProgressInfo;
import com.google.ads.interactivemedia.v3.api.StreamManager;
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate;

import playback.ClickSource;
import playback.ResumeReason;

import placement.AdPosition;

import java.util.Locale;
import java.util.Map;

public class ImaAdEventHandler extends BaseAdHandler {
    private final String adPositionKey = "adposition";

    /**
     * Within this class it is cleared on PAUSED and set again on RESUMED, so AD_PROGRESS events
     * are not turned into progress updates while the ad is paused.
     */
    boolean reportProgress = true;
    /**
     * Set by CLICKED and cleared only by RESUMED, so one click marks both the next pause and the
     * next resume as click-through.
     */
    private boolean clicked = false;

    public ImaAdEventHandler(AdEvents eventDispatcher) {
        super(eventDispatcher);
        adId = "";
    }

    public final void onAdEvent(AdEvent adEvent, VideoProgressUpdate contentProgress,
                                StreamManager streamManager, Map<String, String> cmsProgramData) {
        AdEvent.AdEventType type = adEvent.getType();
        Ad imaAd = adEvent.getAd();
        // Stored before the switch so getPodPosition sees this event's content duration.
        this.contentProgress = contentProgress;
        // Event types without a case below pass through with no effect.
        switch (type) {
            case AD_PROGRESS:
                if (reportProgress) {
                    // Progress is read from the stream manager rather than from the event, so the
                    // stream manager must be non-null for this case.
                    AdProgressInfo adProgress = streamManager.getAdProgressInfo();
                    updateProgress(adProgress.getCurrentTime(), adProgress.getDuration());
                }
                break;
            case COMPLETED:
                onAdComplete(imaAd);
                break;
            case CLICKED:
                clicked = true;
                onAdClick(imaAd);
                break;
            case SKIPPED:
                onAdSkipped(imaAd);
                break;
            case STARTED:
                // A start is reported as a start followed by a play with an external reason.
                onAdStarted(imaAd);
                onAdPlay(imaAd, ResumeReason.EXTERNAL);
                break;
            case PAUSED:
                ClickSource source = ClickSource.EXTERNAL;
                if (clicked) {
                    source = ClickSource.CLICK_THROUGH;
                }
                reportProgress = false;
                onAdPause(imaAd, source);
                break;
            case RESUMED:
                reportProgress = true;
                ResumeReason resumeReason = ResumeReason.EXTERNAL;
                if (clicked) {
                    resumeReason = ResumeReason.CLICK_THROUGH;
                    clicked = false;
                }
                onAdPlay(imaAd, resumeReason);
                break;
            case AD_BREAK_STARTED:
                onAdBreakStart(imaAd, cmsProgramData);
                break;
            case AD_BREAK_ENDED:
                onAdBreakEnd(imaAd, cmsProgramData);
                break;
        }
    }

    /**
     * The field is assigned before the super call, so it already holds this value when the base
     * implementation runs.
     */
    @Override
    public final String getAdSystem(Ad ad, Map<String, String> addMetadata) {
        adSystem = "IMA_DAI";
        return super.getAdSystem(ad, addMetadata);
    }

    @Override
    public final String getPodPosition(AdPodInfo podInfo) {
        // Offset in seconds, compared with the content duration converted from milliseconds:
        // offset 590 with max duration 15 against 600000 ms gives 605 >= 600, so post-roll; offset
        // 300 gives mid-roll.
        double position = podInfo.getTimeOffset();
        if (position == 0) {
            return AdPosition.PRE.toString().toLowerCase(Locale.US);
        } else if (position + podInfo.getMaxDuration() >= contentProgress.getDurationMs() / 1000.0 || position == -1) {
            // Post-roll when the pod reaches the end of the content, or when the offset is -1.
            return AdPosition.POST.toString().toLowerCase(Locale.US);
        }
        return AdPosition.MID.toString().toLowerCase(Locale.US);
    }
}
