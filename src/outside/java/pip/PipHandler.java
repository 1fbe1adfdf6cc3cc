/*
 * Drives the player's picture-in-picture mode on API 26 and later. It checks the
 * picture-in-picture app op, enters and leaves the mode, hides and restores the player UI around
 * it, and keeps the PiP window's rewind, center and fast-forward buttons in step with playback.
 * attach must receive an Activity before PiP works: it registers the playback and ad listeners and
 * a non-exported broadcast receiver, and passing null undoes that. Play, pause and ad-break events
 * store a state in playerState, which updatePipActions turns into a center icon plus
 * PendingIntents whose extra the receiver maps back to player commands. Lifecycle callbacks track
 * whether the host is paused, and that flag gates automatic entry when system dialogs close.
 */
package pip;

import ads.ui.AdViewModel;
import ads.ui.PlayerControlsViewModel;
import ads.ui.SubtitleAdControls;

import app.dispatch.AdEventDispatcher;
import app.dispatch.PlaybackEventDispatcher;

import app.jwplayer.bridge.PlayerControls;

import app.player.api.PlayerStateStore;

import app.player.event.ClientChangeEvent;
import app.player.event.ClientEvent;
import events.PauseEvent;
import events.PlayEvent;

import player.events.AdEventType;
import player.events.PlaybackEventType;

import handlers.EventHandlerFactory;

import tracking.NetworkConfig;

import lifecycle.LifecycleEvent;
import lifecycle.PauseObserver;
import lifecycle.ResumeObserver;

import view.PlayerView;

import ui.UiElement;

import listeners.AdBreakListener;
import listeners.AdBreakStartEvent;
import listeners.PauseListener;
import listeners.PlayListener;

import ui.controls.ControlsManager;

import resources.AdIcons;
import resources.Icons;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.PendingIntent;
import android.app.PictureInPictureParams;
import android.app.RemoteAction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.graphics.drawable.Icon;
import android.os.BaseBundle;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Rational;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;

import com.jwplayer.lifecycle.LifecycleEventDispatcher;

import java.util.ArrayList;

final public class PipHandler implements PauseObserver, ResumeObserver, AdBreakListener, AdBreakStartEvent, PauseListener, PlayListener, PipController {
    private final PlaybackEventDispatcher eventBus;
    private final AdEventDispatcher adEventBus;
    private final PlayerStateStore overlayController;
    private final ControlsManager uiManager;
    private final EventHandlerFactory errorReporter;
    private final NetworkConfig eventTracker;
    private final PlayerControls playbackController;
    /**
     * Upper bound for the aspect ratio enterPip derives from the view; any larger ratio is
     * replaced by this value.
     */
    private final Rational maxAspectRatio;
    /**
     * Used by enterPip when the player view has zero height and no ratio can be computed.
     */
    private final Rational defaultAspectRatio;
    /**
     * Action string shared by the receiver's filter and the button intents. It is static, so
     * attach on any instance overwrites it with that Activity's package name for every instance.
     */
    private static String playerStateAction = "media_control";
    /**
     * Named state values; the handlers and the receiver below use the literals 0 to 4 directly.
     */
    private final int playingState = 1;
    private final int idleState = 0;
    private final int pausedState = 1;
    private final int initialState = 0;
    private final int adBreakState = 2;
    private final int pipPlayerState = 3;
    private final int pipStopState = 4;
    /**
     * Index into updatePipActions' icon list and the extra the center button sends. Starting at 1
     * means a PiP window opened before any event shows the play icon.
     */
    private int playerState = playingState;
    private final PlayerView sourceView;
    private BroadcastReceiver receiver;
    private PictureInPictureParams.Builder pipBuilder;
    private Activity activity;
    private ActionBar compatCallback;
    private PlayerControlsViewModel centerControls;
    private AdViewModel adsControl;
    private SubtitleAdControls playerControlsContainer;
    private boolean pipEnabled = true;
    /**
     * Set by the lifecycle pause callback and cleared on resume; it blocks automatic entry and
     * stands in for the lifecycle check on non-AppCompat activities.
     */
    private boolean paused = false;
    /**
     * Set whenever the app-op check passes and cleared only by setPipMode(false), which reads it
     * to decide whether to restore the UI.
     */
    private boolean pipAllowed = false;
    /**
     * Guards unregisterReceiver so the receiver is removed once, from the Activity it was
     * registered on.
     */
    private boolean receiverRegistered = false;
    /**
     * Both values are computed on the first full enterPip pass and reused afterwards, so later
     * size or position changes of the view are not picked up.
     */
    private Rational aspectRatio = null;
    private Rect sourceRect = null;
    private PipGate enterCallback;

    /**
     * Only stores collaborators and subscribes to lifecycle pause and resume; PiP cannot be used
     * until attach supplies an Activity.
     */
    public PipHandler(PlayerControls controller, ControlsManager manager, PlayerStateStore controlsContainer, EventHandlerFactory eventHandlerFactory, PlaybackEventDispatcher playbackEventDispatcher, AdEventDispatcher adEventDispatcher, NetworkConfig diagnostics, PlayerView playerView, Rational defaultAspectRatio, Rational maxAspectRatio, LifecycleEventDispatcher lifecycleEventDispatcher) {
        this.eventTracker = diagnostics;
        this.activity = null;   // Activity is attached later.
        this.errorReporter = eventHandlerFactory;
        this.uiManager = manager;
        this.overlayController = controlsContainer;
        this.sourceView = playerView;
        this.playbackController = controller;
        this.eventBus = playbackEventDispatcher;
        this.adEventBus = adEventDispatcher;
        // PictureInPictureParams exists from API 26, so older devices keep a null builder;
        // isPipAvailable also requires API 26 and is checked before the builder is used.
        if (Build.VERSION.SDK_INT >= 26) {
            pipBuilder = PipParamsFactory.createPipParamsBuilder();
        }
        this.defaultAspectRatio = defaultAspectRatio;
        this.maxAspectRatio = maxAspectRatio;
        // These subscriptions feed the no-argument onPause and onResume below, which are distinct
        // from the playback onPause(PauseEvent).
        lifecycleEventDispatcher.addObserver(LifecycleEvent.ON_PAUSE, this);
        lifecycleEventDispatcher.addObserver(LifecycleEvent.ON_RESUME, this);
    }

    /**
     * Registered by attach as not exported. It turns taps on the PiP buttons back into player
     * commands and enters PiP on its own when system dialogs close.
     */
    public final class PipBroadcastReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if (playerStateAction.equals(intent.getAction())) {
                    if (intent.hasExtra("player_state")) {
                        BaseBundle extras = intent.getExtras();
                        // A missing bundle leaves state at 0, so such an intent pauses. Values
                        // mirror updatePipActions: 0 pause, 1 play, 3 rewind, 4 fast-forward; 2,
                        // sent by the ad-break icon, matches no branch and is ignored.
                        int state = 0;
                        if (extras != null) {
                            state = extras.getInt("player_state", 0);
                        }
                        if (state == 0) {
                            playbackController.pause();
                        } else if (state == 1) {
                            playbackController.play();
                        } else if (state == 3) {
                            playbackController.rewind();
                        } else if (state == 4) {
                            playbackController.fastForward();
                        }
                    }
                } else if (intent.getAction().equals("android.intent.action.CLOSE_SYSTEM_DIALOGS")) {
                    if (pipEnabled) {
                        // Acts only while the host is not lifecycle-paused, not already in PiP,
                        // and its window is live and active; enterPip then repeats its own checks.
                        if (!paused && !isInPipMode()) {
                            if (!activity.isFinishing() && activity.getWindow() != null && activity.getWindow().isActive()) {
                                enterPip();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Callback handed to the controls to request entering PIP mode.
     */
    public interface PipGate {
        /**
         * Tries to enter PIP mode.
         * @return True if PIP mode was entered, false if not.
         */
        boolean isAllowed();
    }

    /**
     * Builds the rewind, center and fast-forward buttons for the given state and stores them in
     * the builder. state must be 0, 1 or 2 because it indexes iconList; any other value throws
     * ArrayIndexOutOfBoundsException.
     */
    private void updatePipActions(final int state) {
        if (isPipAvailable()) {
            final ArrayList<RemoteAction> actions = new ArrayList<>();

            // The order matters: index 0 is pause, 1 is play and 2 is ad break, matching the
            // center extra the receiver reads.
            int[] iconList = {Icons.pause, Icons.play, AdIcons.adBreak};
            final Icon centerIcon = Icon.createWithResource(activity.getApplicationContext(), iconList[state]);
            final Icon leftIcon = Icon.createWithResource(activity.getApplicationContext(), Icons.rewind);
            final Icon rightIcon = Icon.createWithResource(activity.getApplicationContext(), Icons.fastForward);

            final String packageName = activity.getPackageName();
            // setPackage limits delivery to this app; the action is the current playerStateAction,
            // which attach set to the package name.
            final Intent centerIntent = new Intent(playerStateAction).setPackage(packageName).putExtra("player_state", state);
            final Intent leftIntent = new Intent(playerStateAction).setPackage(packageName).putExtra("player_state", 3);
            final Intent rightIntent = new Intent(playerStateAction).setPackage(packageName).putExtra("player_state", 4);

            // PendingIntent matching ignores extras, so each button gets its own request code (0
            // to 2 for the center, 3 and 4 for the sides). With a shared code the system would
            // return one PendingIntent carrying the first extras.
            final PendingIntent centerPendingIntent = PendingIntent.getBroadcast(activity.getApplicationContext(), state, centerIntent, PendingIntent.FLAG_IMMUTABLE);
            final PendingIntent leftPendingIntent = PendingIntent.getBroadcast(activity.getApplicationContext(), 3, leftIntent, PendingIntent.FLAG_IMMUTABLE);
            final PendingIntent rightPendingIntent = PendingIntent.getBroadcast(activity.getApplicationContext(), 4, rightIntent, PendingIntent.FLAG_IMMUTABLE);

            // Title and content description are empty, so only the icons identify the buttons.
            final RemoteAction leftRemoteAction = PipActionFactory.createRemoteAction(leftIcon, "", "", leftPendingIntent);
            final RemoteAction centerRemoteAction = PipActionFactory.createRemoteAction(centerIcon, "", "", centerPendingIntent);
            final RemoteAction rightRemoteAction = PipActionFactory.createRemoteAction(rightIcon, "", "", rightPendingIntent);

            actions.add(leftRemoteAction);
            actions.add(centerRemoteAction);
            actions.add(rightRemoteAction);
            // Actions go into the shared builder even when not in PiP, so the next build in
            // enterPip includes them.
            pipBuilder.setActions(actions);

            // Outside PiP the params are only staged; they reach the Activity only while the PiP
            // window is live.
            if (!isInPipMode()) {
                Log.w("PipHandler", "Activity is paused, destroyed, or invalid and we are not updating PiP params");
                return;
            }
            activity.setPictureInPictureParams(pipBuilder.build());
        }
    }

    /**
     * Package-private access to the current action string, which attach may have replaced.
     */
    static String getPlayerStateAction() {
        return playerStateAction;
    }

    /**
     * Update enablement and callbacks for all adapters
     */
    private void updateCallbacks() {
        // Recomputed on every call, so it reflects the app op's current state and whether an
        // Activity is attached.
        boolean canEnterPip = isPipAvailable() && this.activity != null;

        if (centerControls != null) {
            centerControls.setReadyForCast(canEnterPip);
            // The no-argument boolean enterPip is handed to the controls as their gate; null takes
            // away their way to request PiP.
            this.centerControls.pipGate = canEnterPip ? this::enterPip : null;
        }

        if (adsControl != null) {
            adsControl.setPipEnabled(canEnterPip);
            adsControl.pipGate = canEnterPip ? this::enterPip : null;
        }
    }

    /**
     * Checks to ensure we are allowed to use PIP. It needs to be allowed
     *  by an appOps check and registration from the Activity that wants to use it.
     * @return True if we can start PIP
     */
    private boolean checkPipPermission() {
        if (this.activity == null) {
            return false;
        }

        // On API 26 and later the app op is checked for this app's uid and package; on older
        // levels the && short-circuits and allowed is false.
        AppOpsManager appOps = (AppOpsManager) this.activity.getSystemService(Context.APP_OPS_SERVICE);
        boolean allowed = Build.VERSION.SDK_INT >= 26 && appOps.checkOpNoThrow("android:picture_in_picture", this.activity.getApplicationInfo().uid, this.activity.getPackageName()) == AppOpsManager.MODE_ALLOWED;

        // If we are allowed, remember it for later
        if (allowed) {
            // Never reset here, so after one passing check pipAllowed stays true until setPipMode
            // clears it.
            this.pipAllowed = true;
        }

        return allowed;
    }

    private void logNotSupportedError() {
        // Each error goes to errorReporter with its numeric code: 309101 unsupported, 309102 no
        // Activity attached, 309103 entry failed; enterPip also reports 309105 directly.
        errorReporter.reportError("Error Code: 309101 Picture in picture is not supported", 309101);
    }

    private void logNotRegisteredError() {
        errorReporter.reportError("Error Code: 309102 Activity was not registered for picture in picture", 309102);
    }

    private void logEnterError() {
        errorReporter.reportError("Error Code: 309103 There was an error entering picture in picture", 309103);
    }

    /**
     * Restore the UI: the ActionBar and player controls
     */
    private void restoreUi() {
        if (compatCallback != null) {
            compatCallback.show();
        }
        // Reverses exactly what enterPip hides; enterPip calls this on every failure after the UI
        // was hidden.
        uiManager.setControlsVisible(true);
        overlayController.setPlayerControlsVisible(true);
        if (playerControlsContainer != null) {
            playerControlsContainer.setSubtitleViewVisibility(true);
        }
    }

    @Override
    public final void attach(Activity nextActivity, ActionBar backPressedCallback) {
        // Looked up again on every attach, and each lookup is null-checked before use; the casts
        // throw ClassCastException if the manager returns other view types.
        centerControls = (PlayerControlsViewModel) uiManager.getView(UiElement.CENTER_CONTROLS);
        adsControl = (AdViewModel) uiManager.getView(UiElement.ADS_CONTROL);
        playerControlsContainer = (SubtitleAdControls) uiManager.getView(UiElement.PLAYER_CONTROLS_CONTAINER);

        // Remove player from old receiver
        if (receiver != null && activity != null && receiverRegistered) {
            // Runs before activity is replaced, because the receiver must be unregistered from the
            // same Activity that registered it.
            activity.unregisterReceiver(receiver);
            receiver = null;
            receiverRegistered = false;
        }

        if (nextActivity != null) {
            // Register player for new receiver
            activity = nextActivity;
            // Set before the filter is built, so the filter and the intents later built in
            // updatePipActions use the same package-specific action.
            playerStateAction = activity.getPackageName();
            eventBus.addListener(PlaybackEventType.PLAY, this);
            eventBus.addListener(PlaybackEventType.PAUSE, this);
            adEventBus.addListener(AdEventType.AD_BREAK_START, this);
            adEventBus.addListener(AdEventType.AD_BREAK_END, this);

            compatCallback = backPressedCallback;
            receiver = new PipBroadcastReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(playerStateAction);
            intentFilter.addAction("android.intent.action.CLOSE_SYSTEM_DIALOGS");

            // API 33 and later use the platform overload, lower levels go through ContextCompat,
            // and both register the receiver as not exported.
            if (Build.VERSION.SDK_INT >= 26) {
                if (Build.VERSION.SDK_INT >= 33) {
                    activity.registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
                } else {
                    ContextCompat.registerReceiver(activity, receiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
                }

            } else {
                ContextCompat.registerReceiver(activity, receiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
            }
            receiverRegistered = true;
            this.enterCallback = this::enterPip;
            // Runs after activity is set, so the controls get a live gate whenever the app op
            // allows.
            updateCallbacks();
        } else {
            // Detaching removes the listeners and clears activity before updateCallbacks, so the
            // controls lose their gate.
            eventBus.removeListener(PlaybackEventType.PLAY, this);
            eventBus.removeListener(PlaybackEventType.PAUSE, this);
            adEventBus.removeListener(AdEventType.AD_BREAK_START, this);
            adEventBus.removeListener(AdEventType.AD_BREAK_END, this);
            activity = null;
            compatCallback = null;
            updateCallbacks();
            this.enterCallback = null;
        }

        // A null activity makes checkPipPermission fail, so detaching also reports 309101.
        if (!isPipAvailable()) {
            logNotSupportedError();
        }
    }

    /**
     * Leaves the PiP mode
     * @return true if activity was restored
     */
    @Override
    public final boolean restoreActivity() {
        if (!isPipAvailable()) {
            logNotSupportedError();
            return false;
        } else if (activity != null && isInPipMode()) {
            if (compatCallback != null) {
                compatCallback.show();
            }
            // Relaunches the Activity's own class with the given flag to bring it back, and only
            // then tells the tracker the window closed.
            Intent restoreIntent = new Intent();
            restoreIntent.setClass(activity, activity.getClass());
            restoreIntent.setFlags(131072);
            activity.startActivity(restoreIntent);
            eventTracker.notifyClosed();
            return true;
        } else if (activity == null) {
            logNotRegisteredError();
            return false;
        } else {
            return false;
        }
    }

    /**
     * Queries AppOps on each call and, through checkPipPermission, sets pipAllowed when allowed,
     * so isInPipMode, enterPip and setPipMode all carry that side effect.
     */
    public final boolean isPipAvailable() {
        return Build.VERSION.SDK_INT >= 26 && checkPipPermission();
    }

    @Override
    public final void onAdBreakEnd(ClientEvent adBreakEndEvent) {
        // Returns to 0, the pause icon; the builder is refreshed even outside PiP, so a later
        // entry shows it.
        playerState = 0;
        if (isPipAvailable()) {
            updatePipActions(0);
        }
    }

    @Override
    public final void onAdBreakStart(ClientChangeEvent adBreakStartEvent) {
        // State 2 shows the ad-break icon as the center button.
        playerState = 2;
        if (isPipAvailable()) {
            updatePipActions(2);
        }
    }

    @Override
    public final void onPause() {
        // This is the lifecycle pause, not the playback pause handled by onPause(PauseEvent).
        paused = true;
    }

    @Override
    public final void onPlay(PlayEvent playEvent) {
        // Playing shows the pause icon (index 0), whose tap sends 0 and pauses; the builder
        // changes only while in PiP.
        playerState = 0;
        if (isInPipMode()) {
            updatePipActions(0);
        }
    }

    @Override
    public final void onResume() {
        paused = false;
        // Re-evaluates the controls' gates, so any change in the app op since the last check takes
        // effect.
        updateCallbacks();
    }

    @Override
    public final boolean enterPip() {
        // Checks run in order: app op and API level, then attachment, builder and not already in
        // PiP; the trailing branches pick the error code for whichever condition failed.
        if (!isPipAvailable()) {
            this.logNotSupportedError();
            return false;
        } else if (activity != null && pipBuilder != null && !isInPipMode()) {
            // Check that the Activity is in a good state to enter PiP
            if (activity.isFinishing() || activity.getWindow() == null || !activity.getWindow().isActive()) {
                // A finishing Activity, or one without an active window, fails here before any UI
                // is hidden.
                this.logEnterError();
                return false;
            }

            // Validate the Activity's lifecycle state before attempting to enter PiP
            boolean isResumed = false;
            if (activity != null) {
                // AppCompat activities report their real lifecycle state; other activities fall
                // back to the paused flag set by the lifecycle observers.
                if (activity instanceof AppCompatActivity) {
                    Lifecycle.State currentState = ((AppCompatActivity) activity).getLifecycle().getCurrentState();
                    isResumed = currentState.isAtLeast(Lifecycle.State.RESUMED);
                } else {
                    // For non-appcompat Activities, assume resumed if not paused
                    isResumed = !paused;
                }
            }

            if (!isResumed) {
                Log.w("PipHandler", "Cannot enter PiP: Activity lifecycle is not in RESUMED state");
                this.logEnterError();
                return false;
            }

            // create both aspect ratio and set it
            if (aspectRatio == null) {
                // A zero height falls back to the default. Example: a 1920×1080 view gives about
                // 1.78; a 1000×200 view gives 5.0 and, with a cap of 239/100, is replaced by the
                // cap.
                aspectRatio = sourceView.getHeight() == 0 ? defaultAspectRatio : new Rational(sourceView.getWidth(), sourceView.getHeight());
                if (aspectRatio.floatValue() > maxAspectRatio.floatValue()) {
                    aspectRatio = maxAspectRatio;
                }
            }
            pipBuilder.setAspectRatio(aspectRatio);
            // create and set the transition coordinates
            // transition going to PiP
            if (sourceRect == null) {
                // Screen coordinates of the player, used as the transition source. Example: a
                // 1080×608 view at (0, 200) yields Rect(0, 200, 1080, 808).
                int[] xy = new int[2];
                sourceView.getLocationOnScreen(xy);
                sourceRect = new Rect(xy[0], xy[1], xy[0] + sourceView.getWidth(), xy[1] + sourceView.getHeight());
            }

            this.pipBuilder.setSourceRectHint(sourceRect);
            // Stages the buttons for the current state before build(), so the window opens with
            // them.
            updatePipActions(playerState);
            // The UI is hidden before the mode switch, and every failure path below calls
            // restoreUi to undo it.
            uiManager.setControlsVisible(false);
            overlayController.setPlayerControlsVisible(false);

            if (playerControlsContainer != null) {
                // Check if the device is a large screen (diagonal of at least 7 inches)
                boolean isLargeScreen = false;

                // Get screen size
                if (activity != null) {
                    // Works out the diagonal in inches from pixels over dpi on each axis. Example:
                    // 1080×2400 px at 400 dpi gives 2.7 and 6.0 inches, and √43.29 ≈ 6.58, so
                    // subtitles are hidden; 7 inches or more keeps them.
                    DisplayMetrics dm = new DisplayMetrics();
                    activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
                    float x = dm.heightPixels / dm.ydpi;
                    float y = dm.widthPixels / dm.xdpi;

                    double screenInches = Math.sqrt(y * y + x * x);

                    if (screenInches >= 7.0) {
                        isLargeScreen = true;
                    }
                }

                // On large screens, keep the subtitle view visible
                if (isLargeScreen == false) {
                    playerControlsContainer.setSubtitleViewVisibility(false);
                } else {
                    playerControlsContainer.setSubtitleViewVisibility(true);
                }
            }
            if (compatCallback != null) {
                compatCallback.hide();
            }
            try {
                // Throws IllegalStateException when the Activity cannot enter PiP at this moment,
                // and IllegalArgumentException when the aspect ratio is outside platform limits.
                // Those paths and a false return restore the UI, and "open" is sent only on
                // success.
                PictureInPictureParams params = pipBuilder.build();
                // The platform call returns whether PiP was entered, and only a true result sends
                // the open event.
                if (activity.enterPictureInPictureMode(params)) {
                    eventTracker.sendEvent("open", "{}");
                } else {
                    restoreUi();
                    return false;
                }
            } catch (IllegalStateException | IllegalArgumentException e) {
                Log.w("PipHandler", "Failed to enter PiP mode: Activity not in resumed state", e);
                restoreUi();
                this.logEnterError();
                return false;
            }
        } else if (activity == null) {
            // Error branches: 309102 without an Activity, 309105 if already in PiP, and otherwise
            // 309103, which also covers a null builder.
            this.logNotRegisteredError();
            return false;
        } else if (isInPipMode()) {
            errorReporter.reportError("Error code 309105 Attempting to enter PiP mode while PiP mode was already enabled.", 309105);
            return false;
        } else {
            this.logEnterError();
            return false;
        }

        // Reached only after enterPictureInPictureMode returned true.
        return true;
    }

    @Override
    public final void onPause(PauseEvent pause) {
        // Playback pause sets state 1, which shows the play icon; its tap sends 1 and resumes, and
        // the builder is updated only while in PiP.
        playerState = 1;
        if (isInPipMode()) {
            updatePipActions(playerState);
        }
    }

    @Override
    public final boolean isInPipMode() {
        // Returns false without asking the Activity when none is attached or the app op is denied.
        return activity != null && isPipAvailable() ? activity.isInPictureInPictureMode() : false;
    }

    @Override
    public final void setPipMode(boolean transitionPiP) {
        // isPipAvailable runs first and itself sets pipAllowed when the app op is allowed, so
        // pipAllowed below reflects this call or an earlier passing check. Only a false
        // transitionPiP with pipAllowed set restores the UI.
        if (!isPipAvailable() && !pipAllowed) {
            logNotSupportedError();
        } else {
            // Clearing pipAllowed makes a repeated false call do nothing, unless the app-op check
            // sets the flag again.
            if (!transitionPiP && pipAllowed) {
                if (pipAllowed) {
                    pipAllowed = false;
                }

                if (compatCallback != null) {
                    compatCallback.show();
                }

                uiManager.setControlsVisible(true);
                overlayController.setPlayerControlsVisible(true);

                if (playerControlsContainer != null) {
                    playerControlsContainer.setSubtitleViewVisibility(true);
                }

                // After transitioning, if not viewable, pause:
                if (activity instanceof AppCompatActivity) {
                    // CREATED means the Activity is no longer started, so playback is paused; a
                    // non-AppCompat Activity is never paused here.
                    Lifecycle.State state = ((AppCompatActivity) activity).getLifecycle().getCurrentState();
                    if (state == Lifecycle.State.CREATED) {
                        playbackController.pause();
                    }
                }
                // The tracker is told of the close whether or not playback was paused.
                eventTracker.notifyClosed();
            }
        }
    }
}
