/*
 * Holds the observable state of the ad overlay: pod label, ad and skip messages, countdown, seek
 * bar, play state, and the skip, PiP and fullscreen flags. attachToPlayer loads the localized
 * default strings and, when the config's advertising settings are an AdSettings, the configured
 * texts and skip offset. It then subscribes to seven ad event types, to controls and fullscreen
 * events and to the auto-hider, and detachFromPlayer removes the same subscriptions. Ad events
 * then drive the state, with each time update recomputing messages, seek bar and skip button,
 * while user actions go out through script commands, the click handler and the player controller.
 */
package ads.ui;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import advertising.AdSettings;

import ads.AdClient;

import app.jwplayer.bridge.AdClickHandler;
import app.jwplayer.bridge.AdScriptCommands;

import app.config2.PlayerConfig;

import ui.controls.ControlsAutoHider;

import app.dispatch.AdEventDispatcher;
import app.dispatch.ControlsEventDispatcher;
import app.dispatch.EventRegistry;
import app.dispatch.FullscreenBus;

import app.player.event.AdCreative;
import app.player.event.AdInteractionReason;
import app.player.event.AdMediaEvent;
import events.AdPauseEvent;
import app.player.event.AdPlayReason;
import app.player.event.AdProgressEvent;
import app.player.event.AdStateChangeEvent;
import app.player.event.ClientChangeEvent;
import app.player.event.ClientEvent;
import events.FullscreenEvent;

import player.events.AdEventType;
import player.events.FullscreenEventType;
import player.events.UiEventType;

import listeners.OnAdBreakEndListener;
import listeners.OnAdBreakStartListener;
import listeners.OnAdImpressionListener;
import listeners.OnAdMetaListener;
import listeners.OnAdPauseListener;
import listeners.OnAdPlayListener;
import listeners.OnAdTimeListener;
import listeners.OnControlsListener;
import listeners.OnFullscreenListener;

import localization.PlayerSettings;

import pip.PipManager;

import app.player.api.PlayerController;

import text.TextConverter;

import app.util.DeviceUtils;
import app.util.ValueUtils;

import java.util.Locale;

public class AdViewModel extends UiLayerViewModel
        implements OnAdBreakEndListener,
                   OnAdBreakStartListener,
                   OnAdImpressionListener,
                   OnAdMetaListener,
                   OnAdPauseListener,
                   OnAdPlayListener,
                   OnAdTimeListener,
                   OnControlsListener,
                   OnFullscreenListener,
                   ControlsAutoHider.Listener {

    /**
     * Starts empty and takes the clickthrough URL of each ad impression.
     */
    private MutableLiveData<String> clickthroughUrl;
    private PlayerController playerController;
    private PlayerSettings adStrings;
    private MutableLiveData<String> adMessageText;
    /**
     * Configured ad message; stays null without AdSettings, so updateAdMessage falls back to the
     * localized default.
     */
    private String adMessage;
    /**
     * Configured pod template with __AD_POD_CURRENT__ and __AD_POD_LENGTH__ placeholders; when
     * non-empty it takes precedence over adPodFormat.
     */
    private String adPodMessage;
    /**
     * Localized String.format pattern that receives the ad's sequence and the pod count, in that
     * order.
     */
    private String adPodFormat;
    private String adTag;
    private String creativeType;
    private MutableLiveData<Double> durationSeconds;
    private MutableLiveData<Double> positionSeconds;
    public PipManager.PipHandler pipHandler;
    private MutableLiveData<Boolean> fullscreen;
    private MutableLiveData<Boolean> skipButtonVisible;
    private MutableLiveData<Boolean> pipIconVisible;
    private MutableLiveData<Boolean> playButtonStatus;
    /**
     * Skip offset in seconds read by onAdTime; a negative value hides the skip button, and the
     * initial 0 makes an ad skippable from its start.
     */
    private MutableLiveData<Integer> skipOffsetValue;
    private MutableLiveData<String> skipMessageText;
    private MutableLiveData<String> skipButtonLabel;
    private MutableLiveData<String> loadingText;
    public MutableLiveData<Boolean> uiVisible;
    private MutableLiveData<Boolean> skipButtonAdEnabled;
    /**
     * Auto-hider whose hide timer starts on ad play and break end and is cancelled on pause and ad
     * clicks; release sets it to null.
     */
    public ControlsAutoHider uiLayerController;
    private MutableLiveData<String> remainingTimeText;
    private MutableLiveData<Double> seekBarPosition;
    private MutableLiveData<Double> seekBarDuration;
    private String skipMessage;
    private String skipText;
    private String loadingMessage;
    private String defaultAdMessage;
    private String defaultClickthroughText;
    private String defaultSkipMessage;
    private String defaultSkipLabel;
    private AdScriptCommands playerApi;
    private AdClickHandler clickHandler;
    private EventRegistry fullscreenEventBus;
    private ControlsEventDispatcher controlsEventBus2;
    private AdEventDispatcher adEventBus;
    /**
     * True only when the config's advertising settings are an AdSettings; it also gates
     * isAdsControlsDisplayed.
     */
    private boolean hasAdConfig;
    private DeviceUtils deviceCapabilities;
    /**
     * Set by ad play and pause events and read through isAdPlaying.
     */
    private boolean adPlaying;
    /**
     * Whether the PiP icon may be shown; applied when an ad break starts or ends.
     */
    private boolean pipEnabled;

    // Use -1 if skip offset was not provided in ad config
    private int skipOffset = -1;

    public AdViewModel(
            PlayerSettings adStrings,
            ControlsEventDispatcher controlsEventBus,
            AdEventDispatcher adEventBus,
            FullscreenBus fullscreenEventBus,
            ControlsEventDispatcher controlsEventBus2,
            AdScriptCommands playerApi,
            AdClickHandler clickHandler,
            PlayerController playerController,
            ControlsAutoHider uiLayerController,
            DeviceUtils deviceCapabilities) {

        // controlsEventBus goes to the superclass, which registers for CONTROLS on it, while
        // controlsEventBus2 is registered for the same event type by attachToPlayer here.
        super(controlsEventBus);

        this.playerController = playerController;
        this.uiLayerController = uiLayerController;

        // No initial value, so observers see null until the first fullscreen event.
        fullscreen = new MutableLiveData<>();
        clickthroughUrl = new MutableLiveData<>("");
        // The pod label starts as the localized clickthrough text and is replaced on the first
        // impression.
        podLabel = new MutableLiveData<>(adStrings.getClickthroughText());
        adMessageText = new MutableLiveData<>("");
        combinedAdMessage = new MutableLiveData<>("");
        durationSeconds = new MutableLiveData<>(0.0);
        positionSeconds = new MutableLiveData<>(0.0);
        skipButtonVisible = new MutableLiveData<>(false);
        pipIconVisible = new MutableLiveData<>(false);
        playButtonStatus = new MutableLiveData<>(false);
        skipOffsetValue = new MutableLiveData<>(0);
        skipMessageText = new MutableLiveData<>("");
        skipButtonLabel = new MutableLiveData<>("");
        loadingText = new MutableLiveData<>("");
        uiVisible = new MutableLiveData<>(true);
        skipButtonAdEnabled = new MutableLiveData<>(false);
        remainingTimeText = new MutableLiveData<>("");
        seekBarPosition = new MutableLiveData<>(0.0);
        seekBarDuration = new MutableLiveData<>(0.0);

        this.adStrings = adStrings;
        this.adEventBus = adEventBus;
        this.fullscreenEventBus = fullscreenEventBus;
        this.controlsEventBus2 = controlsEventBus2;
        this.playerApi = playerApi;
        this.clickHandler = clickHandler;
        this.deviceCapabilities = deviceCapabilities;
    }

    /**
     * Null or empty input falls back to defaultAdMessage, so this is only meaningful after
     * attachToPlayer has loaded the defaults; the result is a format pattern later filled with the
     * remaining seconds.
     */
    private void updateAdMessage(String message) {
        boolean emptyAttributeValue = TextUtils.isEmpty(message);
        String currentMessage = emptyAttributeValue ? defaultAdMessage : TextConverter.convert(message);
        adMessageText.p(currentMessage);
    }

    /**
     * Same fallback rule as updateAdMessage, using defaultSkipLabel.
     */
    private void updateSkipLabel(String skipText) {
        boolean emptyAttributeValue = TextUtils.isEmpty(skipText);
        String currentLabel = emptyAttributeValue ? defaultSkipLabel :
                TextConverter.convert(skipText);
        skipButtonLabel.p(currentLabel);
    }

    /**
     * Pod label followed by the ad message, formatted with the remaining seconds on each time
     * update.
     */
    private MutableLiveData<String> combinedAdMessage;

    /**
     * The resulting pattern is formatted with the countdown in onAdTime while the skip button is
     * disabled.
     */
    private void updateSkipMessage(String skipMessage) {
        boolean emptyAttributeValue = TextUtils.isEmpty(skipMessage);
        String currentMessage = emptyAttributeValue ? defaultSkipMessage :
                TextConverter.convert(skipMessage);
        skipMessageText.p(currentMessage);
    }

    /**
     * super.release calls detachFromPlayer, which dispatches to this class's override, so every
     * bus listener is removed before the buses are set to null; attaching again afterwards would
     * hit those nulls.
     */
    @Override
    public final void release() {
        // Release from superclass
        super.release();
        adEventBus = null;
        controlsEventBus2 = null;
        fullscreenEventBus = null;
        uiLayerController = null;
    }

    @Override
    public final void attachToPlayer(PlayerConfig config) {
        // When already attached, the superclass first calls this class's detachFromPlayer, so
        // reattaching does not register listeners twice.
        super.attachToPlayer(config);

        // add localized strings
        adPodFormat = adStrings.getAdPodFormat();
        defaultAdMessage = adStrings.getAdMessage();
        loadingMessage = adStrings.getLoadingMessage();
        defaultClickthroughText = adStrings.getClickthroughText();
        defaultSkipMessage = adStrings.getSkipMessage();
        defaultSkipLabel = adStrings.getSkipText();

        // Sets the default ad message so the pattern exists even when the config has no
        // AdSettings; this must follow loading the defaults.
        updateAdMessage("");

        // Adjust settings with respect to ad settings from the config
        hasAdConfig = config.getAdvertisingConfig() instanceof AdSettings;

        if (hasAdConfig) {
            AdSettings adSettings = (AdSettings) config.getAdvertisingConfig();
            adMessage = adSettings.getAdMessage();
            updateAdMessage(adMessage);
            skipMessage = adSettings.getSkipMessage();
            updateSkipMessage(skipMessage);
            skipText = adSettings.getSkipText();
            updateSkipLabel(adSettings.getSkipText());
            adPodMessage = adSettings.getAdPodMessage();
            // parse the skip offset, -1 if it is missing.
            skipOffset = ValueUtils.intOrDefault(adSettings.getSkipOffset(), -1);
            // Without AdSettings skipOffsetValue keeps its previous value, 0 on the first attach,
            // until an ad meta event replaces it.
            skipOffsetValue.p(skipOffset);
            positionSeconds.p(0.0);
        }

        adEventBus.addListener(AdEventType.AD_IMPRESSION, this);
        adEventBus.addListener(AdEventType.AD_BREAK_START, this);
        adEventBus.addListener(AdEventType.AD_BREAK_END, this);
        adEventBus.addListener(AdEventType.AD_PLAY, this);
        adEventBus.addListener(AdEventType.AD_PAUSE, this);
        adEventBus.addListener(AdEventType.AD_TIME, this);
        adEventBus.addListener(AdEventType.AD_META, this);

        controlsEventBus2.addListener(UiEventType.CONTROLS, this);
        fullscreenEventBus.addListener(FullscreenEventType.FULLSCREEN, this);

        uiLayerController.addListener(this);
    }

    @Override
    public final void detachFromPlayer() {
        super.detachFromPlayer();

        adEventBus.removeListener(AdEventType.AD_IMPRESSION, this);
        adEventBus.removeListener(AdEventType.AD_BREAK_START, this);
        adEventBus.removeListener(AdEventType.AD_BREAK_END, this);
        adEventBus.removeListener(AdEventType.AD_PLAY, this);
        adEventBus.removeListener(AdEventType.AD_PAUSE, this);
        adEventBus.removeListener(AdEventType.AD_TIME, this);
        adEventBus.removeListener(AdEventType.AD_META, this);

        controlsEventBus2.removeListener(UiEventType.CONTROLS, this);
        fullscreenEventBus.removeListener(FullscreenEventType.FULLSCREEN, this);

        uiLayerController.removeListener(this);
    }

    @Override
    public void setUiLayerVisibility(Boolean visible) {
        // visible is unboxed, so null is not allowed; when the UI config hides ad controls or
        // there is no AdSettings, every request becomes false.
        super.setUiLayerVisibility(
                visible && isAdsControlsDisplayed()
        );
    }

    public LiveData<String> getClickthroughUrl() {
        return clickthroughUrl;
    }

    /**
     * Updates the Pod label with the sequence in pod and total number
     * of ads in pod received on Ad Impression event.
     */
    @Override
    public void onAdImpression(AdCreative adImpression) {

        String clickThroughUrl = adImpression.getClickThroughUrl();
        clickthroughUrl.p(clickThroughUrl);

        adTag = adImpression.getTag();
        creativeType = adImpression.getCreativeType();

        // update the pods based on the response
        int podCount = adImpression.getPodcount();
        int podIndex = adImpression.getSequence();
        String customPodFormat = adPodMessage;

        String currentPodFormat;
        // Example: sequence 2 of a 3-ad pod with the template Ad __AD_POD_CURRENT__ of
        // __AD_POD_LENGTH__ gives Ad 2 of 3; without a template adPodFormat is formatted with 2
        // and 3; a pod of one ad clears the label.
        if (podCount > 1) {
            if (customPodFormat != null && !customPodFormat.equals("")) {
                currentPodFormat = customPodFormat
                        .replace("__AD_POD_CURRENT__", Integer.toString(podIndex))
                        .replace("__AD_POD_LENGTH__", Integer.toString(podCount));
            } else {
                currentPodFormat = String.format(adPodFormat, podIndex, podCount);
            }
        } else {
            currentPodFormat = "";
        }

        this.podLabel.p(currentPodFormat);
    }

    public void onAdViewClicked() {
        // Cancelling the hide keeps the controls from hiding while the clickthrough opens.
        uiLayerController.cancelHide();
        clickHandler.openClickThrough();
    }

    @Override
    public void onFullscreen(FullscreenEvent event) {
        fullscreen.p(event.getFullscreen());
    }

    public LiveData<String> getCombinedAdMessage() {
        return combinedAdMessage;
    }

    private MutableLiveData<String> podLabel;

    public LiveData<String> getLoadingMessage() {
        return loadingText;
    }

    public LiveData<Boolean> getPlayButtonStatus() {
        return playButtonStatus;
    }

    public LiveData<Double> getSeekBarPosition() {
        return seekBarPosition;
    }

    public LiveData<Double> getSeekBarDuration() {
        return seekBarDuration;
    }

    @Override
    public void onAdMeta(AdMediaEvent event) {
        // The skip offset comes from the event, replacing any configured value for this ad; this
        // local shadows the skipOffset field, which is left unchanged.
        int skipOffset = event.getSkipOffset();
        // Re-applies the configured texts for each new ad, restoring the skip label that onAdTime
        // overwrites on every tick.
        updateAdMessage(adMessage);
        updateSkipMessage(skipMessage);
        updateSkipLabel(skipText);
        skipOffsetValue.p(skipOffset);
    }

    @Override
    public void onAdPause(AdPauseEvent event) {
        adPlaying = false;
        playButtonStatus.p(false);
        // Cancelling the hide keeps the controls visible while the ad is paused; onAdPlay starts
        // the timer again.
        uiLayerController.cancelHide();
    }

    @Override
    public void onAdPlay(AdStateChangeEvent event) {
        adPlaying = true;
        playButtonStatus.p(true);
        uiLayerController.startHideTimer();
    }

    public boolean isAdPlaying() {
        return adPlaying;
    }

    public boolean isAdsControlsDisplayed() {
        // Reads the player's current config through the controller on every call; both the UI
        // config setting and the presence of AdSettings are required.
        return playerController.configHolder.playerConfig.getUiConfig().isAdsControlsDisplayed() && hasAdConfig;
    }

    private String formatPlaybackTime(boolean playButtonPaused, double position,
                                      double duration) {
        // Example: duration 30 and position 4.2 give Math.round(25.8), so 26 remaining seconds.
        int remainingTime = (int) Math.round(duration - position);
        // Position and duration are set on every call, so both formatting calls in onAdTime have
        // this side effect besides returning text.
        positionSeconds.p(position);
        durationSeconds.p(duration);
        String message;
        if (playButtonPaused) {
            // With true the pod label is put before the ad pattern; an empty pod label leaves just
            // the ad message.
            message = podLabel.getValue() + adMessageText.getValue();
        } else {
            message = adMessageText.getValue();
        }
        // The message acts as a format pattern, and the remaining seconds fill its integer
        // placeholder if it has one.
        return String.format(message, remainingTime);
    }

    public void onPausedClicked() {
        AdInteractionReason reason = AdInteractionReason.INTERACTION;
        // The reason constant is lower-cased with Locale.US so the script text does not vary with
        // the device locale; the first argument true asks for a pause.
        playerApi.scriptExecutor.execute("playerInstance.pauseAd(true, {'reason':'"
                + reason.toString().toLowerCase(Locale.US) + "'});");
    }

    public void onPlayClicked() {
        AdPlayReason reason = AdPlayReason.INTERACTION;
        // Same script call with false as the first argument, carrying the play reason.
        playerApi.scriptExecutor.execute("playerInstance.pauseAd(false, {'reason':'"
                + reason.toString().toLowerCase(Locale.US) + "'});");
    }

    public void onPipClicked() {
        // pipHandler is public and nothing in this class sets it, so it must be assigned before a
        // PiP click.
        pipHandler.enterPictureInPicture();
    }

    public void onFullscreenClicked(boolean fullscreen) {
        // The argument is the current state, so the opposite is requested; the ad is then paused
        // through playerApi.
        playerController.setFullscreen(!fullscreen);
        playerApi.pauseAd();
    }

    @Override
    public void onAdBreakStart(ClientChangeEvent event) {
        // pipEnabled is applied as last set by setPipEnabled; the skip button stays hidden until
        // the first time update decides, and the loading text is shown.
        setUiLayerVisibility(true);
        // Set initial visible icon states
        pipIconVisible.p(pipEnabled);
        skipButtonVisible.p(false);
        loadingText.p(loadingMessage);
    }

    public LiveData<Boolean> isFullscreen() {
        return fullscreen;
    }

    public LiveData<Boolean> isPipIconVisible() {
        return pipIconVisible;
    }

    public LiveData<Boolean> isSkipButtonVisible() {
        return skipButtonVisible;
    }

    public void onSkipClicked() {
        playerApi.skipAd();
    }

    public LiveData<Boolean> getSkipButtonAdEnabled() {
        return skipButtonAdEnabled;
    }

    public LiveData<String> getSkipButtonLabel() {
        return skipButtonLabel;
    }

    public LiveData<Boolean> isVisibleUI() {
        return uiVisible;
    }

    /**
     * Only uiVisible changes here; the layer visibility kept by the superclass is left as it is.
     */
    @Override
    public final void onHide() {
        uiVisible.p(false);
    }


    @Override
    public final void onDisplay() {
        uiVisible.p(true);
    }

    public final void setPipEnabled(boolean allowed) {
        // Fire TV devices never get the PiP icon; the value takes effect at the next break start
        // or end.
        pipEnabled = allowed && !DeviceUtils.isFireTv();
    }

    @Override
    public void onAdBreakEnd(ClientEvent event) {
        setUiLayerVisibility(false);

        pipIconVisible.p(pipEnabled);

        // Set default value for progress bar
        seekBarPosition.p(0.0);


        // The hide timer is started first; for a VAST client it is then cancelled, leaving the
        // controls shown, and for any other client it is started again.
        uiLayerController.startHideTimer();
        if (event.getClient() == AdClient.VAST) {
            uiLayerController.cancelHide();
        } else {
            // start the hide timer again.
            uiLayerController.startHideTimer();
        }

    }

    /**
     * Example: position 4.2, duration 30 and skip offset 5 give a seek bar of 4200 of 30000. The
     * skip button is shown because 0 <= 5 < 30. The countdown is 5 - 4 = 1, so the button is
     * disabled with the label formatted with 1. At position 5.0 the countdown is 0, so the button
     * is enabled with the configured skip label, or the default one if none is configured.
     */
    @Override
    public void onAdTime(AdProgressEvent progressEvent) {
        double position = progressEvent.getPosition();
        double duration = progressEvent.getDuration();

        // Formatted twice from the same position: with the pod label for the combined message and
        // without it for the remaining-time text.
        String adMessageTxt = formatPlaybackTime(true, position, duration);
        combinedAdMessage.p(adMessageTxt);
        String updatedRemainingTime = formatPlaybackTime(false, position, duration);
        remainingTimeText.p(updatedRemainingTime);

        // position calculation
        int mediaPosition = (int) (progressEvent.getPosition() * 1000);
        // Seconds are turned into milliseconds by truncation and then made non-negative, so a
        // negative value from the event still yields a positive seek value.
        int mediaDurationError = (int) (progressEvent.getDuration() * 1000);

        mediaPosition = Math.abs(mediaPosition);
        mediaDurationError = Math.abs(mediaDurationError);

        seekBarDuration.p((double) mediaDurationError);
        seekBarPosition.p((double) mediaPosition);

        // update ad skip values
        int skipSeconds = skipOffsetValue.getValue();
        int skipButtonVisibleAt = (int) Math.floor(progressEvent.getPosition());

        // Show the skip button if the skip offset lies within the ad.
        boolean showSkip = skipSeconds < progressEvent.getDuration();
        // if skip seconds < 0, do not show.
        showSkip = showSkip && skipSeconds >= 0;
        skipButtonVisible.p(showSkip);

        // enable the button once the countdown has run out.
        int countDown = skipSeconds - skipButtonVisibleAt;
        // countDown reaches 0 once the floored position equals the offset; a negative offset also
        // gives a non-positive count, but the button is hidden then.
        boolean isSkipVisible = countDown <= 0;
        skipButtonAdEnabled.p(isSkipVisible);

        // update advertisement skip message
        String skipMessage = "";
        if (!isSkipVisible) {
            // skipMessageText holds the pattern set by updateSkipMessage, and the remaining whole
            // seconds fill its placeholder.
            skipMessage = String.format(
                    skipMessageText.getValue(), countDown);
        } else {
            skipMessage = TextUtils.isEmpty(skipText) ? defaultSkipLabel : TextConverter.convert(skipText);
        }
        skipButtonLabel.p(skipMessage);

    }
}
