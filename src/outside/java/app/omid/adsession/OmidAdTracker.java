/*
 * Connects player ad events to an Open Measurement ad session for VAST ads. A content event resets
 * all per-ad state and picks up the OMID config. An impression that carries ad verifications
 * builds the session, registers the player views, loads the VAST properties and then replays the
 * events that arrived earlier. While canTrack holds, click, pause, play, quartile, fullscreen,
 * mute and volume events go out as media events; before the session starts they wait in the shared
 * RunnableQueue. Complete or skip ends the session, destroy resets everything, and verification
 * trackers that cannot run are reported through ErrorReporter with a reason code.
 */
package app.omid.adsession;

import adconfig.AdConfig;
import adconfig.AdSettings;
import adconfig.AdVerification;
import adconfig.OmidConfig;

import ads.AdClient;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.iab.omid.library.jwplayer.a.i_2;
import com.iab.omid.library.jwplayer.a.j_2;
import com.iab.omid.library.jwplayer.a.q_2;
import com.jwplayer.lifecycle.LifecycleEventDispatcher;

import config.PlayerConfig;

import content.ContentEvent;
import content.ContentEventListener;

import core.ObstructionProvider;
import core.PlayerState;

import dispatch.AdEventBus;
import app.dispatch.FullscreenBus;
import dispatch.SetupEventBus;
import app.dispatch.VolumeEventBus;

import app.player.event.AdCreative;
import events.AdPauseEvent;
import app.player.event.AdProgressEvent;
import app.player.event.AdStateChangeEvent;
import app.player.event.ClientInfoEvent;
import app.player.event.ClientNotifyEvent;
import app.player.event.CreativeEvent;
import events.FullscreenEvent;
import app.player.event.MuteEvent;
import app.player.event.VolumeEvent;

import player.events.AdEventType;
import player.events.FullscreenEventType;
import player.events.SetupEventType;
import player.events.VolumeEventType;

import lifecycle.DestroyObserver;
import lifecycle.LifecycleEvent;

import listeners.OnAdClickListener;
import listeners.OnAdCompleteListener;
import listeners.OnAdImpressionListener;
import listeners.OnAdPauseListener;
import listeners.OnAdPlayListener;
import listeners.OnAdSkippedListener;
import listeners.OnAdTimeListener;
import listeners.OnFullscreenListener;
import listeners.OnMuteListener;
import listeners.OnVolumeListener;

import res.RawResources;

import settings.ObstructionSettings;

import app.util.ResourceUtils;

import view.PlayerView;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public final class OmidAdTracker implements ContentEventListener, DestroyObserver, OnAdClickListener, OnAdCompleteListener, OnAdImpressionListener, OnAdPauseListener, OnAdPlayListener, OnAdSkippedListener, OnAdTimeListener, OnFullscreenListener, OnMuteListener, OnVolumeListener {
    /**
     * Set only by onContentEvent, and only for VAST ad clients; resetSession sets it back to null.
     * While it is null, isOmidReady is false and every handler ignores its event.
     */
    private OmidConfig adConfig;
    /**
     * Non-null from session creation in onAdImpression until a complete, a skip or resetSession
     * clears it.
     */
    private com.iab.omid.library.jwplayer.a.b_2 adSession;
    private View adView;
    private Context context;
    private com.iab.omid.library.jwplayer.a.a.b_2 mediaEvents;
    private AdEventBus eventBus;
    private com.iab.omid.library.jwplayer.a.a_2 adEvents;
    /**
     * OM SDK JS read from a raw resource. While it is null or empty, canTrack is false, and
     * verified impressions report their trackers with verificationStatus instead of building a
     * session.
     */
    private String scriptContent;
    private PropertiesProvider playerInfo;
    private PositionMapper positionMapper;
    private ResourceUtils settings;
    private VolumeEventBus volumeEvents;
    private FullscreenBus fullscreenEvents;
    private SetupEventBus setupEvents;
    private ErrorReporter errorReporter;
    /**
     * Holds handler re-entries recorded while sessionStarted is false. onAdImpression drains it
     * once, and every resetSession empties it, so events queued for old content are never
     * replayed.
     */
    private final RunnableQueue pendingActions;
    private final com.iab.omid.library.jwplayer.a.n_2 partner;
    private final ObstructionProvider obstructionProvider;
    private final ViewSelector viewSource;
    /**
     * Highest quartile stage already sent for the current ad. It only moves forward in onAdTime,
     * and resetProgress sets it back to UNKNOWN.
     */
    private AdProgress progress = AdProgress.UNKNOWN;
    /**
     * Player volume as a fraction; a volume event of 50 is stored as 0.5. It is reset to 1 for
     * each new content.
     */
    private float volume = 1F;
    /**
     * When true, 0 is reported in place of volume, but volume itself keeps its value so that
     * unmuting restores it.
     */
    private boolean muted = false;
    /**
     * Holds whether the last impression carried any verifications. It is the first condition of
     * canTrack, so an ad without verifications is never tracked.
     */
    private boolean hasVerifications = false;
    /**
     * Reason code used when verifications cannot run for lack of a config or script: 3 after a
     * failed script load or after a reset with no script, 1 otherwise.
     */
    private int verificationStatus = 1;
    /**
     * Copied from the content config and passed into the VAST properties at impression time.
     */
    private boolean autoStart = false;
    /**
     * Set by impression and time events and cleared by complete and skip. Fullscreen, mute and
     * volume events are dropped outside that window.
     */
    private boolean impressionReady = false;
    /**
     * False until onAdImpression has finished building and loading the session. While it is false,
     * every tracked event is queued in pendingActions rather than sent.
     */
    private boolean sessionStarted = false;

    /**
     * Fields must be stored before loadScript runs, because it reads resources through the context
     * field. The partner is built last from a fixed name and "android-" plus version; a null
     * version still gives "android-null", because String.valueOf turns null into that text.
     */
    public OmidAdTracker(PlayerView adView, String version, Context context, AdEventBus eventBus, VolumeEventBus volumeEvents, FullscreenBus fullscreenEvents, SetupEventBus setupEvents, ErrorReporter errorReporter, LifecycleEventDispatcher dispatcher, PropertiesProvider playerInfo, PositionMapper positionMapper, ResourceUtils settings, RunnableQueue pendingActions, ObstructionSettings obstructionProvider, ViewSelector viewSource) {
        this.adView = adView;
        this.context = context;
        this.eventBus = eventBus;
        this.playerInfo = playerInfo;
        this.positionMapper = positionMapper;
        this.settings = settings;
        this.obstructionProvider = obstructionProvider;
        this.viewSource = viewSource;
        // Each registration below has a matching removal in onDestroy, so the two lists of event
        // types must be kept in step.
        eventBus.addListener(AdEventType.AD_PLAY, this);
        this.eventBus.addListener(AdEventType.AD_PAUSE, this);
        this.eventBus.addListener(AdEventType.AD_CLICK, this);
        this.eventBus.addListener(AdEventType.AD_IMPRESSION, this);
        this.eventBus.addListener(AdEventType.AD_TIME, this);
        this.eventBus.addListener(AdEventType.AD_COMPLETE, this);
        this.eventBus.addListener(AdEventType.AD_SKIPPED, this);
        this.volumeEvents = volumeEvents;
        volumeEvents.addListener(VolumeEventType.VOLUME, this);
        this.volumeEvents.addListener(VolumeEventType.MUTE, this);
        this.fullscreenEvents = fullscreenEvents;
        fullscreenEvents.addListener(FullscreenEventType.FULLSCREEN, this);
        this.setupEvents = setupEvents;
        setupEvents.addListener(SetupEventType.SETUP, this);
        this.errorReporter = errorReporter;
        dispatcher.addObserver(LifecycleEvent.ON_DESTROY, this);
        this.pendingActions = pendingActions;
        loadScript();
        com.iab.omid.library.jwplayer.a_2.a(context);
        String name = "Jwplayer";
        String omidVersion = "android-".concat(String.valueOf(version));
        com.iab.omid.library.jwplayer.h.g_2.a(name, "Name is null or empty");
        com.iab.omid.library.jwplayer.h.g_2.a(omidVersion, "Version is null or empty");
        partner = new com.iab.omid.library.jwplayer.a.n_2(name, omidVersion);
    }

    /**
     * The dispatch methods are the targets of queued lambdas. When onAdImpression replays the
     * queue, sessionStarted is already true, so each handler takes its sending branch instead of
     * queueing itself again.
     */
    private void dispatchClick(ClientNotifyEvent event) {
        onAdClick(event);
    }

    private void dispatchComplete(ClientInfoEvent event) {
        onAdComplete(event);
    }

    private void dispatchPause(AdPauseEvent event) {
        onAdPause(event);
    }

    private void dispatchPlay(AdStateChangeEvent event) {
        onAdPlay(event);
    }

    private void dispatchSkipped(CreativeEvent event) {
        onAdSkipped(event);
    }

    private void dispatchTime(AdProgressEvent event) {
        onAdTime(event);
    }

    private void dispatchFullscreen(FullscreenEvent event) {
        onFullscreen(event);
    }

    private void dispatchMute(MuteEvent event) {
        onMute(event);
    }

    private void dispatchVolume(VolumeEvent event) {
        onVolume(event);
    }

    private boolean hasContentScript() {
        String scriptContent = this.scriptContent;
        return scriptContent != null && !scriptContent.isEmpty();
    }

    private boolean isOmidReady() {
        OmidConfig config = adConfig;
        return config != null && config.isOmidEnabled();
    }

    /**
     * Needs all three conditions: verifications from the last impression, a loaded script and an
     * OMID-enabled config. If any one is missing, every event handler ignores its event.
     */
    private boolean canTrack() {
        return hasVerifications && hasContentScript() && isOmidReady();
    }

    /**
     * Resets per-ad state only; volume, mute, config and the queue survive. The complete and skip
     * paths use it, so the next ad on the same content starts again from UNKNOWN.
     */
    private void resetProgress() {
        progress = AdProgress.UNKNOWN;
        impressionReady = false;
        sessionStarted = false;
    }

    /**
     * Used for new content and on destroy. Unlike the ad-end path, it also restores volume and
     * mute defaults and drops the config. It recomputes verificationStatus from the current script
     * and clears the queue.
     */
    private void resetSession() {
        if (adSession != null) {
            mediaEvents.a();
            adSession.b();
            adSession = null;
            mediaEvents = null;
            adEvents = null;
        }
        resetProgress();
        this.volume = 1f;
        this.muted = false;
        adConfig = null;
        this.verificationStatus = hasContentScript() ? 1 : 3;
        this.autoStart = false;
        pendingActions.clear();
    }

    @Override
    public final void onAdClick(ClientNotifyEvent event) {
        // A click before the session starts is queued with its event. After the start, each click
        // is sent as an adUserInteraction whose interactionType is CLICK.
        if (canTrack()) {
            if (!sessionStarted) {
                OmidAdTracker tracker = this;
                pendingActions.enqueue(() -> tracker.dispatchClick(event));
            } else {
                com.iab.omid.library.jwplayer.a.a.b_2 media = mediaEvents;
                com.iab.omid.library.jwplayer.a.a.a_2 interaction = com.iab.omid.library.jwplayer.a.a.a_2.CLICK;
                com.iab.omid.library.jwplayer.h.g_2.a(interaction, "InteractionType is null");
                com.iab.omid.library.jwplayer.h.g_2.b(media.a);
                JSONObject object = new JSONObject();
                com.iab.omid.library.jwplayer.h.c_2.a(object, "interactionType", interaction);
                media.a.c.a("adUserInteraction", object);
            }
        }
    }

    @Override
    public final void onAdComplete(ClientInfoEvent event) {
        // Cleared before the tracking check, so fullscreen, mute and volume stop reporting after
        // any ad end, whether or not it was tracked.
        impressionReady = false;
        if (canTrack()) {
            // Before the start, the completion is queued and the method returns at once; the
            // replay then ends the session that has just started.
            if (!sessionStarted) {
                OmidAdTracker tracker = this;
                pendingActions.enqueue(() -> tracker.dispatchComplete(event));
                return;
            }
            com.iab.omid.library.jwplayer.a.a.b_2 media = mediaEvents;
            com.iab.omid.library.jwplayer.h.g_2.b(media.a);
            // Sends complete, then calls adSession.b(), drops the session and resets progress.
            // mediaEvents and adEvents stay set until the next impression replaces them.
            media.a.c.a("complete", null);
            adSession.b();
            adSession = null;
            resetProgress();
        }
    }

    @Override
    public final void onAdImpression(AdCreative creative) {
        // Set first, so later fullscreen, mute and volume events pass their gate even when this
        // impression builds no session.
        impressionReady = true;
        List<AdVerification> adVerifications = creative.getAdVerifications();
        boolean verified;
        if (adVerifications != null && !adVerifications.isEmpty()) {
            verified = true;
        } else {
            verified = false;
        }
        // An impression without verifications makes canTrack false, so every later event for this
        // ad is ignored until the next impression.
        hasVerifications = verified;
        if (verified) {
            // A session is built only when there is an OMID config and a script; otherwise the
            // else branch reports the trackers.
            if (isOmidReady() && hasContentScript()) {
                List<q_2> list = new ArrayList();
                List<String> allowedVendors = adConfig.getAllowedVendors();
                // Walks the verifications from last to first, so the resource list comes out in
                // reverse order. A non-empty allowlist rejects vendors outside it with reason 1; a
                // null or empty allowlist admits every vendor.
                for (int i = adVerifications.size() - 1; i >= 0; i--) {
                    AdVerification verification = adVerifications.get(i);
                    if (allowedVendors != null && !allowedVendors.isEmpty() && !allowedVendors.contains(verification.getVendorName())) {
                        Iterator it = verification.getVerificationNotExecutedTrackers().iterator();
                        while (it.hasNext()) {
                            errorReporter.reportError((String) it.next(), 1);
                        }
                    } else {
                        URL url;
                        try {
                            String jsResource = verification.getJsResource();
                            url = new URL(jsResource);
                        } catch (MalformedURLException unused) {
                            Iterator it2 = verification.getVerificationNotExecutedTrackers().iterator();
                            while (it2.hasNext()) {
                                errorReporter.reportError((String) it2.next(), 3);
                            }
                            continue;
                        }
                        String verificationParameters = verification.getVerificationParameters();
                        // Without parameters, the resource gets only its URL. With parameters, the
                        // vendor name and the parameters are added as well.
                        if (verificationParameters == null || verificationParameters.isEmpty()) {
                            com.iab.omid.library.jwplayer.h.g_2.a(url, "ResourceURL is null");
                            list.add(new q_2(null, url, null));
                        } else {
                            String vendorName = verification.getVendorName();
                            com.iab.omid.library.jwplayer.h.g_2.a(vendorName, "VendorKey is null or empty");
                            com.iab.omid.library.jwplayer.h.g_2.a(url, "ResourceURL is null");
                            com.iab.omid.library.jwplayer.h.g_2.a(verificationParameters, "VerificationParameters is null or empty");
                            list.add(new q_2(vendorName, url, verificationParameters));
                        }
                    }
                }
                com.iab.omid.library.jwplayer.a.f_2 owner = com.iab.omid.library.jwplayer.a.f_2.VIDEO;
                j_2 impressionType = j_2.VIEWABLE;
                com.iab.omid.library.jwplayer.a.m_2 mediaType = com.iab.omid.library.jwplayer.a.m_2.NATIVE;
                com.iab.omid.library.jwplayer.a.c_2 sessionConfig = com.iab.omid.library.jwplayer.a.c_2.a(owner, impressionType, mediaType, mediaType);
                com.iab.omid.library.jwplayer.a.n_2 partnerRef = partner;
                String scriptContent = this.scriptContent;
                String customReferenceData = adConfig.getCustomReferenceData();
                com.iab.omid.library.jwplayer.h.g_2.a(partnerRef, "Partner is null");
                com.iab.omid.library.jwplayer.h.g_2.a((Object) scriptContent, "OM SDK JS script content is null");
                com.iab.omid.library.jwplayer.h.g_2.a(list, "VerificationScriptResources is null");
                // For example, a 257-character custom reference string throws here, before any
                // session object exists, while 256 characters are accepted.
                if (customReferenceData != null && customReferenceData.length() > 256) {
                    throw new IllegalArgumentException("CustomReferenceData is greater than 256 characters");
                }
                com.iab.omid.library.jwplayer.a.e_2 owner2 = com.iab.omid.library.jwplayer.a.e_2.NATIVE;
                com.iab.omid.library.jwplayer.a.d_2 sessionContext = new com.iab.omid.library.jwplayer.a.d_2(partnerRef, null, scriptContent, list, null, customReferenceData, owner2);
                com.iab.omid.library.jwplayer.h.g_2.a();
                com.iab.omid.library.jwplayer.h.g_2.a(sessionConfig, "AdSessionConfiguration is null");
                com.iab.omid.library.jwplayer.h.g_2.a(sessionContext, "AdSessionContext is null");
                com.iab.omid.library.jwplayer.a.r_2 sessionRef = new com.iab.omid.library.jwplayer.a.r_2(sessionConfig, sessionContext);
                // Stored at once, because the steps below read the session back through adSession.
                adSession = sessionRef;
                com.iab.omid.library.jwplayer.h.g_2.a(sessionRef, "AdSession is null");
                if (mediaType != sessionRef.a.b) {
                    throw new IllegalStateException("Cannot create MediaEvents for JavaScript AdSession");
                }
                // Each nested check ends, when it fails, in the exception at the end of its own
                // branch, so these throws belong to the conditions in reverse order.
                if (!sessionRef.d) {
                    com.iab.omid.library.jwplayer.h.g_2.a(sessionRef);
                    if (sessionRef.c.c == null) {
                        com.iab.omid.library.jwplayer.a.a.b_2 mediaEventsRef = new com.iab.omid.library.jwplayer.a.a.b_2(sessionRef);
                        sessionRef.c.c = mediaEventsRef;
                        mediaEvents = mediaEventsRef;
                        com.iab.omid.library.jwplayer.a.b_2 sessionCheck = adSession;
                        com.iab.omid.library.jwplayer.a.r_2 sessionImpl = (com.iab.omid.library.jwplayer.a.r_2) sessionCheck;
                        com.iab.omid.library.jwplayer.h.g_2.a(sessionCheck, "AdSession is null");
                        if (!(sessionImpl.c.b != null)) {
                            com.iab.omid.library.jwplayer.h.g_2.a(sessionImpl);
                            com.iab.omid.library.jwplayer.a.a_2 sessionRef2 = new com.iab.omid.library.jwplayer.a.a_2(sessionImpl);
                            sessionImpl.c.b = sessionRef2;
                            adEvents = sessionRef2;
                            // The player view is handed to the session before any obstruction is
                            // added.
                            adSession.a(adView);
                            Iterator it3 = obstructionProvider.getFriendlyAdObstructions().iterator();
                            // Any registered friendly obstruction ends here with a NullPointerException.
                            if (it3.hasNext()) {
                                android.support.v4.media.session.c_2.a(it3.next());
                                throw null;
                            }
                            // Every view in the player hierarchy is registered as a video control obstruction.
                            View rootView = adView;
                            // Breadth-first walk: pendingViews is used first-in, first-out, so the
                            // root comes first, then its children, then their children. The root
                            // itself is included, so a player view with two child views registers
                            // three views.
                            List allViews = new ArrayList();
                            List pendingViews = new ArrayList();
                            pendingViews.add(rootView);
                            while (true) {
                                if (pendingViews.isEmpty()) {
                                    break;
                                }
                                View view = (View) pendingViews.remove(0);
                                allViews.add(view);
                                if (view instanceof ViewGroup) {
                                    ViewGroup viewGroup = (ViewGroup) view;
                                    int childCount = viewGroup.getChildCount();
                                    for (int i2 = 0; i2 < childCount; i2++) {
                                        pendingViews.add(viewGroup.getChildAt(i2));
                                    }
                                }
                            }
                            Iterator it4 = allViews.iterator();
                            while (it4.hasNext()) {
                                adSession.a((View) it4.next(), i_2.VIDEO_CONTROLS, "Player Controls");
                            }
                            adSession.a();
                            // A skipOffset of 5 gives skippable true with offset 5.0f, while null
                            // gives skippable false and no offset. autoStart comes from the last
                            // content config, and the position comes from PositionMapper.
                            Integer skipOffset = creative.getSkipOffset();
                            com.iab.omid.library.jwplayer.a.a.e_2 vastProperties;
                            if (skipOffset != null) {
                                int intValue = skipOffset;
                                boolean autoStart = this.autoStart;
                                com.iab.omid.library.jwplayer.a.a.d_2 position = PositionMapper.toAdPosition(creative.getAdPosition());
                                com.iab.omid.library.jwplayer.h.g_2.a(position, "Position is null");
                                vastProperties = new com.iab.omid.library.jwplayer.a.a.e_2(true, Float.valueOf((float) intValue), autoStart, position);
                            } else {
                                boolean autoStart = this.autoStart;
                                com.iab.omid.library.jwplayer.a.a.d_2 position = PositionMapper.toAdPosition(creative.getAdPosition());
                                com.iab.omid.library.jwplayer.h.g_2.a(position, "Position is null");
                                vastProperties = new com.iab.omid.library.jwplayer.a.a.e_2(false, null, autoStart, position);
                            }
                            com.iab.omid.library.jwplayer.a.a_2 events = adEvents;
                            com.iab.omid.library.jwplayer.h.g_2.a(vastProperties, "VastProperties is null");
                            com.iab.omid.library.jwplayer.h.g_2.b(events.a);
                            com.iab.omid.library.jwplayer.h.g_2.c(events.a);
                            com.iab.omid.library.jwplayer.a.r_2 sessionRef4 = events.a;
                            // The VAST properties are turned into JSON and passed to the session
                            // before the queued events are replayed.
                            JSONObject object = vastProperties.a();
                            sessionRef4.d();
                            sessionRef4.c.a(object);
                            sessionRef4.h = true;
                            RunnableQueue queue = pendingActions;
                            // Iterates over a copy, so an action that adds to the queue while
                            // running does not disturb the iteration. The queue is emptied
                            // afterwards.
                            // Set before the queue is drained, so replayed actions are sent.
                            sessionStarted = true;
                            Iterator it5 = new ArrayList(queue.pending).iterator();
                            while (it5.hasNext()) {
                                ((Runnable) it5.next()).run();
                            }
                            queue.clear();
                            return;
                        }
                        throw new IllegalStateException("AdEvents already exists for AdSession");
                    }
                    throw new IllegalStateException("MediaEvents already exists for AdSession");
                }
                throw new IllegalStateException("AdSession is started");
            } else {
                // Reached for verified ads when the config or script is missing. Every
                // not-executed tracker of every verification is reported with verificationStatus.
                Iterator<AdVerification> iterator = adVerifications.iterator();
                while (iterator.hasNext()) {
                    Iterator<String> notExecutedTrackers = iterator.next().getVerificationNotExecutedTrackers().iterator();
                    while (notExecutedTrackers.hasNext()) {
                        errorReporter.reportError(notExecutedTrackers.next(), verificationStatus);
                    }
                }
            }
        }
    }

    @Override
    public final void onAdPause(AdPauseEvent event) {
        if (canTrack()) {
            if (!sessionStarted) {
                OmidAdTracker tracker = this;
                pendingActions.enqueue(() -> tracker.dispatchPause(event));
            } else {
                com.iab.omid.library.jwplayer.a.a.b_2 media = mediaEvents;
                com.iab.omid.library.jwplayer.h.g_2.b(media.a);
                media.a.c.a("pause", null);
            }
        }
    }

    @Override
    public final void onAdPlay(AdStateChangeEvent event) {
        if (canTrack()) {
            if (!sessionStarted) {
                OmidAdTracker tracker = this;
                pendingActions.enqueue(() -> tracker.dispatchPlay(event));
            } else if (event.getOldState() == PlayerState.PAUSED) {
                com.iab.omid.library.jwplayer.a.a.b_2 media = mediaEvents;
                com.iab.omid.library.jwplayer.h.g_2.b(media.a);
                media.a.c.a("resume", null);
            }
        }
    }

    @Override
    public final void onAdSkipped(CreativeEvent event) {
        // Cleared before the tracking check, for the same reason as in onAdComplete.
        impressionReady = false;
        if (canTrack()) {
            if (!sessionStarted) {
                OmidAdTracker tracker = this;
                pendingActions.enqueue(() -> tracker.dispatchSkipped(event));
                return;
            }
            // Ends the ad like complete but sends no complete event; mediaEvents.a() runs before
            // adSession.b(), in the same order as in resetSession.
            mediaEvents.a();
            adSession.b();
            adSession = null;
            resetProgress();
        }
    }

    @Override
    public final void onAdTime(AdProgressEvent event) {
        // Marks impressionReady even when tracking is off, just as onAdImpression does.
        impressionReady = true;
        if (canTrack()) {
            double duration = event.getDuration();
            double position = event.getPosition();
            // A zero duration skips the event, which also avoids dividing by zero. The ratio is
            // position divided by duration.
            if (duration != 0.0d) {
                double ratio = position / duration;
                AdProgress next;
                // The thresholds use isLessThan with its 1e-6 tolerance. With duration 30 and
                // position 8, the ratio 0.267 is not below 0.25 but is below 0.5, which gives
                // FIRST. A negative ratio gives UNKNOWN, whose ordinal 0 never exceeds progress,
                // so nothing is sent.
                if (PositionMapper.isLessThan(ratio, 0.0d)) {
                    next = AdProgress.UNKNOWN;
                } else if (PositionMapper.isLessThan(ratio, 0.25d)) {
                    next = AdProgress.START;
                } else if (PositionMapper.isLessThan(ratio, 0.5d)) {
                    next = AdProgress.FIRST;
                } else if (PositionMapper.isLessThan(ratio, 0.75d)) {
                    next = AdProgress.SECOND;
                } else {
                    next = AdProgress.THIRD;
                }
                // Only forward moves act, so repeated or earlier positions send nothing. Only the
                // stage reached is sent: jumping from START straight to SECOND sends midpoint
                // without firstQuartile.
                if (next != progress && next.ordinal() > progress.ordinal()) {
                    // Before the start, the event is queued and progress stays unchanged, so each
                    // time event meanwhile is queued again. On replay the first one advances
                    // progress, and later copies of the same stage fail the check above.
                    if (!sessionStarted) {
                        OmidAdTracker tracker = this;
                        pendingActions.enqueue(() -> tracker.dispatchTime(event));
                        return;
                    } else {
                        switch (next) {
                            // START first publishes the impression through the session's web view,
                            // only once, since the flag set after publishing makes a second
                            // attempt throw. It then sends start with the duration, the player
                            // volume (0 when muted) and the device volume.
                            case START:
                                com.iab.omid.library.jwplayer.a.a_2 events = adEvents;
                                com.iab.omid.library.jwplayer.h.g_2.a(events.a);
                                com.iab.omid.library.jwplayer.h.g_2.c(events.a);
                                if (!events.a.g()) {
                                    // Any exception from this call is ignored; the impression is
                                    // published only if the check that follows passes.
                                    try {
                                        events.a.a();
                                    } catch (Exception ignored) {
                                    }
                                }
                                if (events.a.g()) {
                                    com.iab.omid.library.jwplayer.a.r_2 sessionRef = events.a;
                                    if (sessionRef.g) {
                                        throw new IllegalStateException("Impression event can only be sent once");
                                    }
                                    Object[] adSessionJsonRootProperties = {sessionRef.c.a};
                                    com.iab.omid.library.jwplayer.d.h_2 messenger = com.iab.omid.library.jwplayer.d.h_2.a();
                                    WebView webView = sessionRef.c.c();
                                    messenger.a(webView, "publishImpressionEvent", adSessionJsonRootProperties);
                                    sessionRef.g = true;
                                }
                                com.iab.omid.library.jwplayer.a.a.b_2 media = mediaEvents;
                                float duration2 = (float) duration;
                                float volume = muted ? 0.0f : this.volume;
                                // Zero was filtered out above, so only a negative duration throws
                                // here.
                                if (duration2 <= 0.0f) {
                                    throw new IllegalArgumentException("Invalid Media duration");
                                } else {
                                    com.iab.omid.library.jwplayer.a.a.b_2.a(volume);
                                    com.iab.omid.library.jwplayer.h.g_2.b(media.a);
                                    JSONObject object = new JSONObject();
                                    com.iab.omid.library.jwplayer.h.c_2.a(object, "duration", Float.valueOf(duration2));
                                    com.iab.omid.library.jwplayer.h.c_2.a(object, "mediaPlayerVolume", Float.valueOf(volume));
                                    com.iab.omid.library.jwplayer.h.c_2.a(object, "deviceVolume", Float.valueOf(com.iab.omid.library.jwplayer.d.i_2.a().a));
                                    media.a.c.a("start", object);
                                    break;
                                }
                            case FIRST:
                                com.iab.omid.library.jwplayer.a.a.b_2 media2 = mediaEvents;
                                com.iab.omid.library.jwplayer.h.g_2.b(media2.a);
                                media2.a.c.a("firstQuartile", null);
                                break;
                            case SECOND:
                                com.iab.omid.library.jwplayer.a.a.b_2 media3 = mediaEvents;
                                com.iab.omid.library.jwplayer.h.g_2.b(media3.a);
                                media3.a.c.a("midpoint", null);
                                break;
                            case THIRD:
                                com.iab.omid.library.jwplayer.a.a.b_2 media4 = mediaEvents;
                                com.iab.omid.library.jwplayer.h.g_2.b(media4.a);
                                media4.a.c.a("thirdQuartile", null);
                                break;
                        }
                    }
                    // Reached only after the stage was sent, because the queued path returns
                    // before this line.
                    progress = next;
                }
            }
        }
    }

    @Override
    public final void onDestroy() {
        resetSession();
        adView = null;
        context = null;
        eventBus.removeListener(AdEventType.AD_PLAY, this);
        eventBus.removeListener(AdEventType.AD_PAUSE, this);
        eventBus.removeListener(AdEventType.AD_CLICK, this);
        eventBus.removeListener(AdEventType.AD_IMPRESSION, this);
        eventBus.removeListener(AdEventType.AD_TIME, this);
        eventBus.removeListener(AdEventType.AD_COMPLETE, this);
        eventBus.removeListener(AdEventType.AD_SKIPPED, this);
        eventBus = null;
        volumeEvents.removeListener(VolumeEventType.VOLUME, this);
        volumeEvents.removeListener(VolumeEventType.MUTE, this);
        volumeEvents = null;
        fullscreenEvents.removeListener(FullscreenEventType.FULLSCREEN, this);
        fullscreenEvents = null;
        setupEvents.removeListener(SetupEventType.SETUP, this);
        setupEvents = null;
        errorReporter = null;
    }

    @Override
    public final void onFullscreen(FullscreenEvent event) {
        if (canTrack()) {
            // Fullscreen, mute and volume also need impressionReady. Outside that window they are
            // dropped, not queued.
            if (impressionReady) {
                if (!sessionStarted) {
                    OmidAdTracker tracker = this;
                    pendingActions.enqueue(() -> tracker.dispatchFullscreen(event));
                } else {
                    com.iab.omid.library.jwplayer.a.a.b_2 media = mediaEvents;
                    // Reported as playerStateChange with state FULLSCREEN or NORMAL.
                    com.iab.omid.library.jwplayer.a.a.c_2 playerState = event.getFullscreen() ? com.iab.omid.library.jwplayer.a.a.c_2.FULLSCREEN : com.iab.omid.library.jwplayer.a.a.c_2.NORMAL;
                    com.iab.omid.library.jwplayer.h.g_2.a(playerState, "PlayerState is null");
                    com.iab.omid.library.jwplayer.h.g_2.b(media.a);
                    JSONObject object = new JSONObject();
                    com.iab.omid.library.jwplayer.h.c_2.a(object, "state", playerState);
                    media.a.c.a("playerStateChange", object);
                }
            }
        }
    }

    @Override
    public final void onMute(MuteEvent event) {
        if (canTrack()) {
            if (impressionReady) {
                if (!sessionStarted) {
                    OmidAdTracker tracker = this;
                    pendingActions.enqueue(() -> tracker.dispatchMute(event));
                } else {
                    // muted changes only when the event is sent. While the event is queued, the
                    // old value stays in place until the replay.
                    muted = event.getMute();
                    mediaEvents.b(muted ? 0.0f : volume);
                }
            }
        }
    }

    @Override
    public final void onVolume(VolumeEvent event) {
        if (canTrack()) {
            if (impressionReady) {
                if (!sessionStarted) {
                    OmidAdTracker tracker = this;
                    pendingActions.enqueue(() -> tracker.dispatchVolume(event));
                } else {
                    // For example, a volume of 50 becomes 0.5. While muted, 0 is sent, but the new
                    // level is kept for when unmute comes.
                    volume = event.getVolume() / 100f;
                    mediaEvents.b(muted ? 0.0f : volume);
                }
            }
        }
    }

    /**
     * On failure, scriptContent keeps its old value and verificationStatus becomes 3, so unrun
     * verifications are reported with reason 3 until a reset with a loaded script sets it back to
     * 1.
     */
    private void loadScript() {
        try {
            scriptContent = ResourceUtils.readRawResource(context.getResources(), RawResources.omidScript);
        } catch (Exception e) {
            e.printStackTrace();
            verificationStatus = 3;
        }
    }

    @Override
    public final void onContentEvent(ContentEvent event) {
        // Retries the script load only when no script is held, so the reset that follows computes
        // verificationStatus from the result. Reset runs before the config is applied, so the
        // config's mute and autostart replace the reset defaults. For non-VAST clients adConfig
        // stays null, which turns tracking off for this content.
        PlayerConfig config = event.config;
        String scriptContent = this.scriptContent;
        if (scriptContent == null || scriptContent.isEmpty()) {
            loadScript();
        }
        resetSession();
        muted = config.getMute();
        autoStart = config.getAutostart();
        AdConfig advertisingConfig = config.getAdvertisingConfig();
        if (advertisingConfig != null && advertisingConfig.getAdClient() == AdClient.VAST) {
            adConfig = ((AdSettings) advertisingConfig).getOmidConfig();
        }
    }
}
