/*
 * Drives ad breaks through the IMA SDK: requestAds queues a list of breaks, playNextTag takes the
 * next break and copies its tag URLs, and requestNextAd builds one AdsRequest per URL with a fresh
 * loader and display container. When the SDK returns a manager in onAdsManagerLoaded, its
 * listeners report to the shared ImaAdEventTracker and move the queue on: errors go to the next
 * URL, ALL_ADS_COMPLETED goes to the next break, and an empty queue releases content through the
 * player bridge. At most one AdsLoader and one AdsManager are held, and each is released or
 * destroyed before its replacement is made. Entitlement results can cancel the queue, and host
 * pause, resume and destroy events pause, resume or release the ad.
 */
package ads.base;

import ad.events.AdEvents;
import app.dispatch.EventRegistry;
import app.player.api.PlayerCommands;
import app.player.api.PlayerSnapshot;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.google.ads.interactivemedia.v3.api.Ad;
import com.google.ads.interactivemedia.v3.api.AdDisplayContainer;
import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.ads.interactivemedia.v3.api.AdPodInfo;
import com.google.ads.interactivemedia.v3.api.AdsLoader;
import com.google.ads.interactivemedia.v3.api.AdsManager;
import com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent;
import com.google.ads.interactivemedia.v3.api.AdsRequest;
import com.google.ads.interactivemedia.v3.api.BaseManager;
import com.google.ads.interactivemedia.v3.api.CompanionAdSlot;
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory;
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings;
import com.jwplayer.lifecycle.LifecycleEventDispatcher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * This class is responsible for determining when ads are being requested, requesting the ads, and wrapping
 * the IMA SDK classes required for a single ad request
 */

public class AdsLoaderController implements AdsLoader.AdsLoadedListener,
        lifecycle.PauseObserver, lifecycle.ResumeObserver, lifecycle.DestroyObserver,
        EntitlementListener {
    private static final String TAG;
    private final PlayerBridge playerBridge;
    private ViewGroup adContainer;
    private Context context;
    private final ImaSdkFactory sdkFactory;
    private ImaSdkSettings sdkSettings;
    private List<Object> companionList;
    private List<CompanionAdSlot> companionSlots;
    private AdsLoader adsLoader;
    private services.AdsLoaderFactory loaderFactory;
    private AdDisplayContainer adDisplayContainer;
    private AdsManager adsManager;

    /**
     * Ad breaks still waiting to be played, head first; playNextTag removes index 0 each time, and
     * requestAds replaces the whole list.
     */
    private CopyOnWriteArrayList<adbreak.AdBreak> pendingTags = new CopyOnWriteArrayList<>();
    private adbreak.AdPosition adPosition = adbreak.AdPosition.UNKNOWN;
    // Tag URLs of the current ad break that still have to be requested
    private CopyOnWriteArrayList<String> pendingTagUrls =  new CopyOnWriteArrayList<>();
    /**
     * The break whose URLs are being requested; requestAds compares against it to reuse a loaded
     * manager, and ALL_ADS_COMPLETED clears it.
     */
    private adbreak.AdBreak currentTag;
    private final RequestFactory contentProgressProvider;
    private final EventRegistry workHandler;
    private final EventRegistry uiHandler;
    /**
     * When true, tryFinishQueue leaves the manager in place and onAdsManagerLoaded passes its cue
     * points to the player bridge.
     */
    private boolean isPreroll = false;
    /**
     * Set from doPlay; the LOADED handler starts the manager only when this is true.
     */
    private boolean startOnLoad = false;
    /**
     * Reset before each request and set by LOADED, so a reused request starts playback only once
     * its ad is ready.
     */
    private boolean adLoaded = false;
    private ImaAdEventTracker imaEventTracker;
    private final AdEvents adConfig;
    private final AdQueue adQueue;
    private final AdPlayer adPlayer;
    private boolean entitled = true; // Assume true until proven otherwise
    private AdErrorEvent.AdErrorListener errorListener;
    private final EntitlementManager entitlementGate;
    /**
     * Set true when an ad is started, resumed or clicked, and false when the loader or a
     * non-preroll manager is torn down; onPause and onResume forward to pauseAd only while it is
     * true.
     */
    private boolean adPaused = false;
    private final PlayerCommands eventSink;
    private final PlayerSnapshot playbackPolicy;

    static {
        TAG = "f";
    }

    /**
     * Stores the collaborators and subscribes to host lifecycle events; lifecycleEvents itself is
     * not kept.
     */
    public AdsLoaderController(
        PlayerBridge playerBridge,
        ImaSdkFactory sdkFactory, RequestFactory contentProgressProvider, AdQueue adQueue,
            AdPlayer adPlayer, PlayerCommands eventSink, PlayerSnapshot playbackPolicy,
            EventRegistry uiHandler, EventRegistry workHandler,
            EntitlementManager entitlementManager, services.AdsLoaderFactory loaderFactory,
            ViewGroup adContainer, Context context, ImaSdkSettings sdkSettings, List<Object> companionList,
            AdErrorEvent.AdErrorListener errorListener, LifecycleEventDispatcher lifecycleEvents, Handler mainHandler,
            AdEvents adConfig
    ) {
        this.adConfig = adConfig;
        this.playerBridge = playerBridge;
        this.sdkFactory = sdkFactory;
        this.contentProgressProvider = contentProgressProvider;
        this.adQueue = adQueue;
        this.adPlayer = adPlayer;
        this.eventSink = eventSink;
        this.playbackPolicy = playbackPolicy;
        this.uiHandler = uiHandler;
        this.workHandler = workHandler;
        this.entitlementGate = entitlementManager;
        this.loaderFactory = loaderFactory;
        this.adContainer = adContainer;
        this.context = context;
        this.sdkSettings = sdkSettings;
        this.companionList = companionList;
        this.errorListener = errorListener;

        // Follow the host's resume, pause and destroy events
        lifecycleEvents.addObserver(lifecycle.LifecycleEvent.ON_RESUME, this);
        lifecycleEvents.addObserver(lifecycle.LifecycleEvent.ON_PAUSE, this);
        lifecycleEvents.addObserver(lifecycle.LifecycleEvent.ON_DESTROY, this);
    }

    static String getTag() {
        return TAG;
    }

    /**
     * Entry point for a list of ad breaks; an empty list, or a failed entitlement check, returns
     * without changing state. The first break must hold at least one tag URL, since its first URL
     * is read before any check.
     */
    public void requestAds(final List<adbreak.AdBreak> tags, boolean isPreroll, boolean doPlay) {
        if (tags.isEmpty()) {
            return;
        }
        String firstTag = tags.get(0).getTag().get(0);
        String offset = tags.get(0).getOffset();
        // If we've failed the entitlement check, abort
        if (!entitled) {
            return;
        }
        // On first ad request register check with the fetcher
        entitlementGate.register(this);
        this.isPreroll = isPreroll;
        startOnLoad = doPlay;
        // If the adsManager is already set up with the appropriate tag, reuse
        if (currentTag != null) {
            // For example, a repeat call with the same URL list and offset "pre" skips the request
            // and only raises the expected ad count; an empty offset always forces a new request.
            boolean isSameTagList = currentTag.getTag().equals(tags.get(0).getTag());
            boolean isMediumLoad = tags.get(0).getOffset().equals("");
            boolean isSameOffset = currentTag.getOffset().equals(tags.get(0).getOffset());
            // Skip new ad request if it matches the current one
            if (!isMediumLoad && isSameTagList && isSameOffset) {
                ImaAdEventTracker tracker = imaEventTracker;
                int numAds = tags.size();
                // setMaxAds only raises the limit, so a shorter list never lowers it.
                tracker.adBreakCounter.setMaxAds(numAds);
                // If the ad has not loaded yet, startOnLoad is already set, so the LOADED handler
                // starts the manager instead.
                if (doPlay && adLoaded) {
                    adsManager.start();
                }
                return;
            }
        }
        // Remove any other ad requests -- only the latest should show
        pendingTags.clear();
        pendingTags.addAll(tags);
        adbreak.AdBreak firstTagObj = tags.get(0);
        adbreak.AdPosition position = AdPositionParser.parse(firstTagObj);
        // A new tracker is built for each new request, with tags.size() as its expected ad count.
        imaEventTracker = new ImaAdEventTracker(firstTagObj.getTag().get(0),
                adConfig, workHandler, uiHandler, adPlayer, position, tags.size());
        adPlayer.setImaEventTracker(imaEventTracker);
        // Destroy current ad request if already proceeding
        BaseManager m = adsManager;
        if (m != null) {
            m.destroy();
            adsManager = null;
        }
        // Start up processing ad queue
        playNextTag();
    }

    /**
     * Does nothing until a manager has loaded.
     */
    public void discardAdBreak() {
        if (adsManager == null) {
            return;
        }
        adsManager.discardAdBreak();
    }

    /**
     * Tears down manager, queue and loader; pending breaks stay queued until a later requestAds
     * replaces them.
     */
    public void destroy() {
        if (adsManager != null) {
            adsManager.destroy();
            adsManager = null;
        }
        if(adQueue != null)
            adQueue.reset();
        releaseAdsLoader();
    }

    public void skipAd() {
        if (adsManager == null) {
            return;
        }
        adsManager.skip();
    }

    /**
     * Resets the ad queue and ends through tryFinishQueue when nothing is pending; otherwise it
     * takes the head break, records its position, copies its URLs and requests the first. Through
     * its mutual recursion with requestNextAd, a break with no URLs is skipped straight to the
     * next.
     */
    private void playNextTag() {
        adQueue.reset();
        if (tryFinishQueue()) {
            return;
        }
        currentTag = pendingTags.get(0);
        adPosition = AdPositionParser.parse(currentTag);
        pendingTagUrls.clear();
        pendingTagUrls.addAll(currentTag.getTag());
        // The head is removed only after copying, and currentTag keeps it so the event listener
        // can still read its offset.
        pendingTags.remove(0);
        requestNextAd();
    }

    // If the queue is finished, releases content hold
    private boolean tryFinishQueue() {
        if (pendingTags.size() > 0) {
            return false;
        }
        // Content is released every time the queue is found empty, including calls from
        // CONTENT_RESUME_REQUESTED and from a failed entitlement check.
        playerBridge.releaseContent();
        // For a preroll request the manager is left in place; otherwise it is destroyed and
        // adPaused cleared, so host lifecycle events stop forwarding to it.
        if (adsManager != null && !isPreroll) {
            adsManager.destroy();
            adsManager = null;
            adPaused = false;
        }
        return true;
    }

    /**
     * Requests one URL of the current break per call. It runs again after a manager error, so the
     * remaining URLs act as fallbacks; once ads play, ALL_ADS_COMPLETED moves to the next break
     * and playNextTag drops the unused URLs.
     */
    private void requestNextAd() {
        // If no tag URLs are left, go on with the next ad break
        if (pendingTagUrls.size() <= 0) {
            playNextTag();
            return;
        }

        // Otherwise proceed with next request in the loop
        String tag = pendingTagUrls.get(0);
        pendingTagUrls.remove(0);

        // The raw URL is expanded with context, container and playback state, and the built URL
        // also becomes the tracker's content id.
        String adUrl = adtag.AdTagBuilder.build(tag, context, adContainer, playbackPolicy);
        imaEventTracker.setContentId(adUrl);

        // Create an ad request
        AdsRequest request = sdkFactory.createAdsRequest();
        request.setAdTagUrl(adUrl);
        adtag.CustomParamsApplier.apply(request, currentTag.getCustomParams());
        request.setContentProgressProvider(contentProgressProvider);

        // Muted state is taken at request time; later changes go through mute to the ad player.
        request.setAdWillPlayMuted(playbackPolicy.isMuted());

        // Cleared before each request so requestAds will not start a manager whose ad has not
        // loaded.
        adLoaded = false;
        // Release the previous loader and manager before the next request
        releaseAdsLoader();
        if (adsManager != null) {
            adsManager.destroy();
            adsManager = null;
        }
        // A new ad display container is created for every request
        adDisplayContainer =
                ImaSdkFactory.createAdDisplayContainer(adContainer, adPlayer);
        // Replaced for each request and read by the STARTED handler; it stays empty when
        // companionList is empty.
        companionSlots = new ArrayList<>();

        // Companion entries are not turned into slots; any entry ends in an exception
        Iterator<Object> companionIterator = companionList.iterator();
        if (companionIterator.hasNext()) {
            android.support.v4.media.session.c_2.a(companionIterator.next());
            sdkFactory.createCompanionAdSlot();
            throw new NullPointerException();
        }
        adDisplayContainer.setCompanionSlots(companionSlots);

        // The loader receives errorListener and this controller as its listeners, which
        // releaseAdsLoader removes again before release.
        adsLoader = services.AdsLoaderFactory.create(sdkFactory,
                adDisplayContainer, context, sdkSettings, errorListener, this);
        adsLoader.requestAds(request);
    }

    /**
     * Does nothing when no loader is held, so destroy, onDestroy and every request can call it
     * unconditionally.
     */
    private void releaseAdsLoader() {
        if (adsLoader != null) {
            adsLoader.removeAdErrorListener(errorListener);
            adsLoader.removeAdsLoadedListener(this);
            adsLoader.release();
            adsLoader = null;
            adPaused = false;
        }
    }

    @Override
    public void onAdsManagerLoaded(AdsManagerLoadedEvent adsMgrLoadedEvent) {
        AdsManager mgr = adsMgrLoadedEvent.getAdsManager();
        mgr.addAdErrorListener(new AdErrorEvent.AdErrorListener() {
            @Override
            public final void onAdError(AdErrorEvent adErrorEvent) {
                // Log the error and proceed to the next ad tag
                Log.e("IMADBG", "Ad Error: " + adErrorEvent.getError().getMessage());
                imaEventTracker.onAdError(adErrorEvent);
                // Tries the next URL of the current break, or moves to the next break when none
                // remain; either way this manager is destroyed first.
                requestNextAd();
            }
        });
        mgr.addAdEventListener(new AdEvent.AdEventListener() {
            @Override
            public final void onAdEvent(AdEvent adEvent) {
                if(adEvent.getType() != AdEvent.AdEventType.AD_PROGRESS)
                Log.e("IMADBG","Event: " + adEvent.getType());
                // Report the event to the tracker
                ImaAdEventTracker tracker = imaEventTracker;
                // Read on every event, so currentTag must still be set when the manager fires.
                adbreak.AdPosition position = adPosition;
                String offset = currentTag.getOffset();
                boolean preroll = isPreroll;
                AdEvent.AdEventType type = adEvent.getType();
                Ad ad = adEvent.getAd();
                switch (type) {
                    case LOG:
                        Objects.toString(adEvent.getAdData());
                        break;
                    case LOADED: {
                        // A preroll request always reports PRE; for example, a break at offset
                        // "00:10:00" requested as preroll reports adposition "pre" with offset
                        // "00:10:00".
                        adbreak.AdPosition loadedPosition = preroll ? adbreak.AdPosition.PRE : position;
                        Map<String, String> params = new HashMap<>();
                        String positionName = loadedPosition.toString();
                        Locale locale = Locale.US;
                        params.put("adposition", positionName.toLowerCase(locale));
                        params.put("offset", offset.toLowerCase(locale));
                        tracker.eventDispatcher.reportLoaded(tracker.buildTrackingUrl(null, params));
                        break;
                    }
                    case COMPLETED:
                        // Clearing currentAd keeps CONTENT_RESUME_REQUESTED from reporting the
                        // same ad complete a second time.
                        tracker.currentAd = null;
                        tracker.onAdComplete(adEvent.getAd());
                        // Completed and skipped ads both count toward the break; reaching the
                        // limit ends the break in the tracker.
                        tracker.adBreakCounter.countAd(adEvent.getAd());
                        break;
                    case CLICKED:
                        tracker.clickedThrough = true;
                        tracker.onAdClicked(adEvent.getAd());
                        break;
                    case SKIPPED:
                        tracker.currentAd = null;
                        tracker.onAdSkipped(adEvent.getAd());
                        tracker.adBreakCounter.countAd(adEvent.getAd());
                        break;
                    case STARTED: {
                        AdPodInfo adPodInfo = ad.getAdPodInfo();
                        if (adPodInfo != null) {
                            // The pod's total can only raise the expected count; for example, a
                            // limit of 1 from requestAds becomes 3 for a three-ad pod.
                            tracker.adBreakCounter.setMaxAds(adPodInfo.getTotalAds());
                        }
                        ImaAdEventTracker.AdCounter counter = tracker.adBreakCounter;
                        Ad startedAd = adEvent.getAd();
                        // The first ad of a break opens it
                        if (counter.count == 0) {
                            tracker.onAdBreakStart(startedAd, null);
                        }
                        tracker.currentAd = adEvent.getAd();
                        tracker.onAdReady(adEvent.getAd());
                        tracker.onAdPlay(adEvent.getAd(), tracking.PlaySource.EXTERNAL);
                        break;
                    }
                    case PAUSED: {
                        tracking.ClickSource external = tracking.ClickSource.EXTERNAL;
                        // After a click-through, pauses are reported as CLICK_THROUGH until the
                        // next RESUMED clears the flag.
                        tracking.ClickSource reason = tracker.clickedThrough ? tracking.ClickSource.CLICK_THROUGH : external;
                        tracker.onAdPause(adEvent.getAd(), reason);
                        break;
                    }
                    case RESUMED: {
                        tracking.PlaySource source = tracking.PlaySource.EXTERNAL;
                        if (tracker.clickedThrough) {
                            source = tracking.PlaySource.CLICK_THROUGH;
                            tracker.clickedThrough = false;
                        }
                        tracker.onAdPlay(adEvent.getAd(), source);
                        break;
                    }
                    case CONTENT_RESUME_REQUESTED: {
                        // If content resumes while an ad is still marked current, that ad is
                        // reported complete here.
                        Ad playingAd = tracker.currentAd;
                        if (playingAd != null) {
                            tracker.onAdComplete(playingAd);
                        }
                        break;
                    }
                    default:
                        break;
                }
                // Only register companion ads once the ad starts playing
                if (adEvent.getType() == AdEvent.AdEventType.STARTED) {
                    List<CompanionAdSlot> tracked = new ArrayList<>();
                    for (CompanionAdSlot slot : companionSlots) {
                        // Empty slots are hidden, and only filled ones are passed to the tracker.
                        slot.getContainer().setVisibility(slot.isFilled() ? View.VISIBLE : View.GONE);
                        if (slot.isFilled()) {
                            tracked.add(slot);
                        }
                    }
                    if (!tracked.isEmpty()) {
                        imaEventTracker.onCompanions(tracked);
                    }
                }
                // This second pass controls playback and the queue after tracking has seen the
                // event.
                switch (adEvent.getType()) {
                    case LOADED:
                        // This is when the ad is actually fully loaded
                        adLoaded = true;
                        // Start right away if playback was requested
                        if (startOnLoad) {
                            getTag();
                            adPaused = true;
                            // mgr is used here because adsManager is assigned only after init
                            // returns.
                            mgr.start();
                        }
                        break;
                    case CONTENT_PAUSE_REQUESTED: {
                        // Blocks content in the web player, then pauses the native player if one
                        // exists, before the ad plays.
                        playerBridge.jsBridge.evaluate("playerInstance.plugins.imaPluginSdk.blockContent();");
                        video.VideoPlayer player = playerBridge.playerProvider.getPlayer();
                        if (player != null) {
                            player.pause();
                        }
                        break;
                    }
                    case RESUMED:
                        adPaused = true;
                        adPlayer.resumeAd();
                        break;
                    case CLICKED:
                        eventSink.notifyClick(tracking.ClickSource.CLICK_THROUGH);
                        adPaused = true;
                        adPlayer.resumeAd();
                        break;
                    case CONTENT_RESUME_REQUESTED:
                        // Releases content only when no breaks are pending; otherwise the queue
                        // waits for ALL_ADS_COMPLETED.
                        tryFinishQueue();
                        break;
                    case ALL_ADS_COMPLETED:
                        getTag();
                        // Clearing currentTag stops a later requestAds with the same tags from
                        // reusing this finished manager, and the loader is released before the
                        // next request is made.
                        currentTag = null;
                        releaseAdsLoader();
                        playNextTag();
                        break;
                    default:
                        break;
                }
            }
        });
        // Initialize the ads manager
        mgr.init();

        // Pass the ad cue points to the player
        if (isPreroll) {
            // Unboxed in order into the float array the bridge takes.
            List<Float> cues = mgr.getAdCuePoints();
            float[] cuePoints = new float[cues.size()];
            for (int i = 0; i < cues.size(); i++) {
                cuePoints[i] = cues.get(i);
            }
            playerBridge.setCues(cuePoints);
        }

        // Stored last, so adsManager stays null while init runs.
        adsManager = mgr;
    }

    /**
     * With shouldPause true, an unmuted ad is paused through the ad player and a muted one through
     * the manager; false resumes through the manager. Nothing happens before a manager has loaded.
     */
    public void pauseAd(boolean shouldPause) {
        if (adsManager == null) {
            return;
        }
        if (shouldPause) {
            if (!playbackPolicy.isMuted()) {
                adPlayer.pauseAd(null);
            } else {
                adsManager.pause();
            }
        } else {
            adsManager.resume();
        }
    }


    public void mute(boolean muted) {
        adPlayer.muteAd(muted);
    }

    @Override
    public void onResume() {
        if (adPaused) {
            pauseAd(false);
        }
    }

    @Override
    public void onPause() {
        if (adPaused) {
            pauseAd(true);
        }
    }
    @Override
    public void onDestroy() {
        releaseAdsLoader();
    }

    @Override
    public void onEntitlementCheckComplete(boolean isEntitled) {
        entitled = isEntitled;
        if (!isEntitled) { // End immediately if not entitled
            startOnLoad = false;
            pendingTags.clear();
            tryFinishQueue();
        }
    }

    public ImaAdEventTracker getImaEventTracker() {
        return imaEventTracker;
    }
}
