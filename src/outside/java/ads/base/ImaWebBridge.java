package ads.base;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory;
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings;
import com.jwplayer.lifecycle.LifecycleEventDispatcher;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;

import dispatch.AdEventInvoker;
import app.dispatch.EventRegistry;
import app.dispatch.ViewabilityEventListener;
import app.json.AdParser;
import app.json.AdsConfigJsonHelper;
import app.player.api.PlayerCommands;
import app.player.api.PlayerController;
import app.player.api.PlayerSnapshot;
import app.player.api.PlayerStateStore;
import app.player.api.ScriptExecutor;
import app.player.api.WebScriptRunner;
import app.player3.ExoPlaybackController;
import app.player3.PlayerFactory;
import player2.PlayerProvider;
import player2.SurfaceTracker;
import player.dispatch.ActiveProviderSource;
import player.dispatch.ActiveProviderTracker;
import player.dispatch.SurfaceRegistry;
import player.dispatch.UrlResolver;
import ad.events.AdEvents;
import adevents.AdEventDispatcher;
import adbreaks.AdBreak;
import ima.AdsLoaderFactory;
import ima.EntitlementStore;
import ima.ImaRequestFactory;
import ima.ImaSettings;
import config.ImaSdkSettings2;
import advertising.CompanionAdsConfig;
import cues.CuePoint;

/**
 * JavaScript bridge added to the player's web view as "ImaNativePlugin". Most calls from the
 * web view are posted to the handler and forwarded to the native IMA SDK objects.
 */
public class ImaWebBridge {
    /**
     * Handler instance (for execution on main thread)
     */
    private final Handler handler;
    /**
     * Runs scripts in the player's web view
     */
    final ScriptExecutor playerBridge;

    private final ViewGroup container;

    /**
     * The ads manager controls playback of ads
     */
    private AdsLoaderController adsManager;

    private final ImaController adConfig;

    /**
     * Tracks the WebView added to the ad container
     */
    private final WebViewTracker webViewTracker;

    private final Context context;

    private final PlayerFactory contentPlayer;

    private final PlayerCommands cueSink;

    private final PlayerSnapshot playerHost;

    private ImaAdEventTracker imaEventTracker;

    private final EventRegistry adTagFactory;

    private final EventRegistry adBreakFactory;

    private final LifecycleEventDispatcher lifecycle;

    private final AdsConfigJsonHelper jsonParser;

    private final AdParser adListParser;

    private final ImaSettings reporter;

    private final ImaRequestFactory logger;

    private final ImaSdkFactory sdkFactory;

    private SurfaceRegistry adPlaybackQueue;

    private AdEvents adUiState;

    ImaSdkSettings settings;

    private ImaAdPlayer adPlayer;

    final ActiveProviderSource playerProvider;

    private AdErrorEvent.AdErrorListener adErrorListener;

    /**
     * @param context             instance of Context
     * @param lifecycle           lifecycle dispatcher observed by the ad player
     * @param webView             web view this bridge is added to
     * @param handler             instance of Handler, posts to main thread
     * @param playerBridge        runs scripts in the player's web view
     * @param contentPlayer       instance of api for initializing or accessing the content player
     * @param cueSink             instance of api for setting seekbar cues
     * @param playerState         instance of api for obtaining current state of the player
     * @param playerProvider      Used to determine the current active player
     */
    public ImaWebBridge(Context context, LifecycleEventDispatcher lifecycle, WebView webView, Handler handler, WebScriptRunner playerBridge,
                        ViewGroup container, ImaController cloudOptions, WebViewTracker webViewTracker, ExoPlaybackController contentPlayer,
                        PlayerController cueSink, PlayerStateStore playerState, ViewabilityEventListener playerInvoker,
                        AdEventInvoker adEventInvoker, AdsConfigJsonHelper parser, AdParser configImaInfoListParser,
                        ImaSettings reporter, ImaRequestFactory requestFactory, ImaSdkFactory imaSdkFactory,
                        SurfaceTracker adPlaybackQueue, AdEventDispatcher adUiState, ActiveProviderTracker playerProvider) {
        this.context = context;
        this.lifecycle = lifecycle;
        this.handler = handler;
        this.playerBridge = playerBridge;
        this.container = container;
        this.adConfig = cloudOptions;
        this.webViewTracker = webViewTracker;
        this.contentPlayer = contentPlayer;
        this.cueSink = cueSink;
        this.playerHost = playerState;
        this.adTagFactory = playerInvoker;
        this.adBreakFactory = adEventInvoker;
        this.jsonParser = parser;
        this.adListParser = configImaInfoListParser;
        this.reporter = reporter;
        this.logger = requestFactory;
        this.sdkFactory = imaSdkFactory;
        this.adPlaybackQueue = adPlaybackQueue;
        this.adUiState = adUiState;
        this.playerProvider = playerProvider;

        // Registration is posted, so the page can reach "ImaNativePlugin" only after the handler
        // runs this. The page must not call the bridge before then.
        handler.post(() -> attachToWebView(webView));

        // Any ad error also unblocks the web player's content, even when no event tracker has been
        // obtained yet. The tracker is set only by requestAdsFromJson.
        adErrorListener = new AdErrorEvent.AdErrorListener() {
            @Override
            public void onAdError(AdErrorEvent error) {
                Log.e("IMADBG", "Ad Error: " + error.getError().getMessage());
                if (imaEventTracker != null) {
                    imaEventTracker.onAdError(error);
                }
                unblockContent();
            }
        };
    }

    @SuppressWarnings("unused")
    /**
     * Sets the cue list. Called from JavaScript.
     * @param cueList An array of floats denoting the cue positions
     */

    @JavascriptInterface
    public void setCues(float[] cueList) {
        // Unlike the other entry points, this runs on the JavaScript bridge thread and is not
        // posted. Each float goes through its decimal string, e.g. 12.5f becomes "12.5". A null
        // array throws at cueList.length.
        List<CuePoint> outputList = new ArrayList<>(cueList.length);
        for (float d : cueList) {
            outputList.add(CuePoint.fromString(String.valueOf(d)));
        }
        cueSink.setCues(outputList);
    }

    /**
     * Dispatches destroy to the main thread
     */
    @SuppressWarnings("unused")
    @JavascriptInterface
    public void destroy() {
        handler.post(this::destroyAds);
    }

    /**
     * Dispatches pause to the main thread
     */
    @SuppressWarnings("unused")
    @JavascriptInterface
    public void pauseAd(boolean mute) {
        handler.post(() -> pauseAdInternal(mute));
    }

    /**
     * Callback to mute ads.
     */

    @SuppressWarnings("unused")
    @JavascriptInterface
    public void mute(boolean value) {
        handler.post(() -> setMuted(value));
    }

    /**
     * Dispatches SDK initialization to the main thread
     */
    @SuppressWarnings("unused")
    @JavascriptInterface
    public void init(String settingsJsonString, String langCode) {
        handler.post(() -> initializeSdk(settingsJsonString, langCode));
    }

    /**
     * Pauses the current ad. Is null-safe.
     */
    private void pauseAdInternal(boolean mute) {
        if (adsManager != null) adsManager.pauseAd(mute);
    }

    /**
     * Pauses the active player provider. Is null-safe.
     */
    private void pauseContent() {
        PlayerProvider playerPlugin = playerProvider.getActiveProvider();
        if (playerPlugin != null) {
            playerPlugin.pause();
        }
    }

    /**
     * Destroys the ads manager and the ad player.
     */
    private void destroyAds() {
        // The ads manager goes first, then the ad player. Both fields are nulled, so a second
        // destroy and later posted calls become no-ops until init runs again.
        if (adsManager != null) {
            adsManager.destroy();
            adsManager = null;
        }
        if (adPlayer != null) {
            adPlayer.destroy();
            adPlayer = null;
        }
    }

    @SuppressWarnings("unused")
    @JavascriptInterface
    public void discardAdBreak() {
        handler.post(this::discardCurrentAdBreak);
    }

    private void discardCurrentAdBreak() {
        if (adsManager != null) {
            adsManager.discardAdBreak();
        }
    }

    @SuppressWarnings("unused")
    @JavascriptInterface
    public void skipAd() {
        handler.post(this::skipCurrentAd);
    }

    private void skipCurrentAd() {
        if (adsManager != null) {
            adsManager.skipAd();
        }
    }

    private void attachToWebView(WebView webView) {
        webView.addJavascriptInterface(this, "ImaNativePlugin");
    }

    /**
     * Dispatches an array of ad tag URLs to the main thread, where they are
     * requested through the ads manager
     */
    @SuppressWarnings("unused")
    @JavascriptInterface
    public void playAd(String[] urls) {
        handler.post(() -> playAds(urls));
    }

    @SuppressWarnings("unused")
    @JavascriptInterface
    public void requestVmap(String url) {
        handler.post(() -> requestVmapAds(url));
    }

    /**
     * Requests ads for the given ad tag URLs
     *
     * @param urlList list of ad tag urls
     */
    private void playAds(String[] urlList) {
        playAdUrls(urlList, false);
    }

    private void requestVmapAds(String urlList) {
        // A VMAP request is a single URL wrapped as a one-element list, passed with blockContent
        // true.
        playAdUrls(new String[]{urlList}, true);
    }

    private void setMuted(boolean value) {
        if (adsManager != null) {
            adsManager.mute(value);
        }
    }

    /**
     * Dispatches an ads request for a JSON ad list to the main thread.
     *
     * @param adList JSON ad list
     */
    @JavascriptInterface
    public void requestAds(String adList, boolean blockContent) {
        handler.post(() -> requestAdsFromJson(adList, blockContent));
    }

    private void requestAdsFromJson(String adList, boolean blockContent) {
        // Before init has run there is no ads manager, so the whole request is dropped and content
        // is not paused.
        if (adsManager != null) {
            if (blockContent) {
                // Posted rather than called, so the content pause runs in a later handler turn,
                // after the ads request below has been issued.
                handler.post(this::pauseContent);
            }
            try {
                List<AdBreak> infoList = adListParser.listFromJson(adList);
                adsManager.requestAds(infoList, false, blockContent);
                // The tracker is refreshed on every JSON request. The URL and VMAP paths never
                // update it.
                imaEventTracker = adsManager.getImaEventTracker();
            } catch (JSONException e) {
                e.printStackTrace();
                if (blockContent) {
                    handler.post(this::unblockContent);
                }
            }
        }
    }

    public final void unblockContent() {
        // This script path must match the plugin object in the web player. It is also called from
        // the ad error listener, on whatever thread that listener runs.
        playerBridge.runScript("playerInstance.plugins.imaPluginSdk.unblockContent();");
    }

    /**
     * Builds one ad break per ad tag URL and requests them through the ads manager
     *
     * @param urlList list of ad tag urls to obtain
     */
    private void playAdUrls(String[] urlList, boolean blockContent) {
        // Each URL gets its own break with a one-tag array and an empty offset. Two URLs give two
        // breaks.
        List<AdBreak> infoList = new ArrayList<>(urlList.length);

        for (String url : urlList) {
            String[] vastList = {url};
            AdBreak info = new AdBreak.AdDescriptorBuilder()
                    .tag(vastList)
                    .offset("")
                    .build();
            infoList.add(info);
        }

        // Without an ads manager the built list is discarded.
        if (adsManager != null) {
            adsManager.requestAds(infoList, blockContent, true);
        }
    }

    /**
     * Creates the IMA SDK settings, the ad player and the ads manager
     */
    private void initializeSdk(String settingsJsonString, String langCode) {
        // The settings fall back to SDK defaults when the JSON is null, fails to parse or yields
        // null settings.
        ImaSdkSettings settings = null;
        if (settingsJsonString != null) {
            try {
                ImaSdkSettings2 parsedJson = jsonParser.parseJson(settingsJsonString);
                settings = ImaSettingsFactory.createSettings(sdkFactory, parsedJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (settings == null) {
            settings = sdkFactory.createImaSdkSettings();
            // Locale.US keeps the lowercasing independent of the device locale, e.g. "en_US"
            // becomes "en_us".
            settings.setLanguage(context.getResources().getConfiguration().locale.toString().toLowerCase(Locale.US));
        }
        this.settings = settings;

        List companionSlots = new ArrayList<>();
        // Companion slots are used only when the playlist's advertising config is a
        // CompanionAdsConfig. Otherwise the list stays empty.
        if (playerHost.getPlaylist().getAdvertisingConfig() instanceof CompanionAdsConfig) {
            companionSlots = ((CompanionAdsConfig) playerHost.getPlaylist().getAdvertisingConfig()).getCompanionSlots();
        }

        UrlResolver urlResolver = new UrlResolver();
        ImaAdPlayer adPlayer = new ImaAdPlayer(lifecycle, contentPlayer, cueSink, playerHost, adPlaybackQueue, urlResolver);

        AdsLoaderFactory adsLoaderHelper = new AdsLoaderFactory();
        // Parsed JSON may carry no language, so the device locale fills it here as well.
        if (settings.getLanguage() == null || settings.getLanguage().isEmpty())
            settings.setLanguage(context.getResources().getConfiguration().locale.toString().toLowerCase(Locale.US));

        // langCode from the page goes only to the entitlement manager. The SDK language comes from
        // the settings above.
        EntitlementManager entitlementManager = EntitlementManager.getInstance(lifecycle, handler, new EntitlementStore(), langCode);

        destroyAds();
        adsManager = new AdsLoaderController(this, sdkFactory, adConfig, webViewTracker,
                adPlayer, cueSink, playerHost, adTagFactory, adBreakFactory, entitlementManager, adsLoaderHelper,
                container, context, settings, companionSlots, adErrorListener, lifecycle, handler, adUiState);

        // Stored after the ads manager exists, so destroyAds releases both.
        this.adPlayer = adPlayer;
    }
}
