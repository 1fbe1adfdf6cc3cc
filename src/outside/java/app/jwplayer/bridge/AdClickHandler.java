/*
 * Tracks whether an ad break is active and which click-through URL the latest ad impression
 * carried, and opens that URL on request. The constructor registers this object with the ad,
 * playlist and setup dispatchers, so the break start, break end, impression, playlist item and
 * setup error callbacks update the two fields. openClickThrough acts only when a break is active
 * and a non-empty URL is known. It then notifies the web player of the click, launches a view
 * intent, and pauses playback with the click-through reason if the player was playing.
 */
package app.jwplayer.bridge;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.dispatch.AdEventDispatcher;
import app.dispatch.PlaylistEventDispatcher;
import app.dispatch.SetupEventDispatcher;
import app.player.api.PlayerController;
import app.player.api.PlayerSnapshot;
import app.player.api.PlayerStateStore;
import app.player.event.AdCreative;
import app.player.event.ClientChangeEvent;
import app.player.event.ClientEvent;
import app.player.event.CodedMessageEvent;
import app.player.event.PlaylistItemEvent;

import state.ClickSource;
import state.PlayerState;

import web.UrlUtils;

import listeners.AdBreakListener;
import listeners.AdBreakStartEvent;
import listeners.AdImpressionEvent;
import listeners.AdPauseListener;
import listeners.CaptionsChangedListener;

import player.events.AdEventType;
import player.events.PlaylistEventType;
import player.events.SetupEventType;

/**
 * Opens the current ad's click-through URL while an ad break is active.
 */
public final class AdClickHandler
    implements AdBreakListener, AdBreakStartEvent, AdImpressionEvent, AdPauseListener, CaptionsChangedListener {
  private final Context context;
  private final AdScriptCommands adActions;
  private final PlayerControls listener;
  private final PlayerSnapshot playerState;
  private final PlayerController playerSession;

  /**
   * Only the next impression replaces this URL. Break end, playlist item and setup error leave it
   * unchanged.
   */
  private String clickThroughUrl;

  /**
   * True from a break-start event until the next break end, playlist item or setup error.
   */
  private boolean inAdBreak = false;

  public AdClickHandler(
      final Context context,
      final PlayerControls listener,
      final AdScriptCommands adActions,
      final AdEventDispatcher adDispatcher,
      final PlaylistEventDispatcher playlistDispatcher,
      final SetupEventDispatcher setupDispatcher,
      final PlayerStateStore playerState,
      final PlayerController playerSession) {
    this.context = context;
    this.listener = listener;
    this.adActions = adActions;
    this.playerState = playerState;
    this.playerSession = playerSession;
    // Registration comes last, so every field a callback or openClickThrough uses is assigned
    // before any event can arrive.
    adDispatcher.addListener(AdEventType.AD_IMPRESSION, this);
    adDispatcher.addListener(AdEventType.AD_BREAK_START, this);
    adDispatcher.addListener(AdEventType.AD_BREAK_END, this);
    playlistDispatcher.addListener(PlaylistEventType.PLAYLIST_ITEM, this);
    setupDispatcher.addListener(SetupEventType.SETUP_ERROR, this);
  }

  public final void openClickThrough() {
    // Example: after onAdBreakStart and an impression with a URL, a call proceeds. An empty URL,
    // or a call after onAdBreakEnd, does nothing.
    if (inAdBreak && (clickThroughUrl != null && !clickThroughUrl.isEmpty())) {
      adActions.clickInstreamAd();
      // if we are playing, pause the ad
      final Intent clickThroughIntent = new Intent(Intent.ACTION_VIEW,
          Uri.parse(UrlUtils.normalize(clickThroughUrl)));
      // NEW_TASK lets the activity start from a context that is not itself an Activity.
      clickThroughIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      context.startActivity(clickThroughIntent);
      // The state is checked after the intent is launched, and only a PLAYING player is paused.
      // The session's clickThroughState is set to the same source before the pause script is sent.
      if (playerState.getState() == PlayerState.PLAYING) {
        playerSession.clickThroughState = ClickSource.CLICK_THROUGH;
        listener.pauseWithReason(ClickSource.CLICK_THROUGH);
      }
    }
  }

  @Override
  public final void onAdBreakEnd(final ClientEvent evt) {
    inAdBreak = false;
  }

  @Override
  public final void onAdBreakStart(final ClientChangeEvent evt) {
    inAdBreak = true;
  }

  @Override
  public final void onAdImpression(final AdCreative evt) {
    this.clickThroughUrl = evt.getClickThroughUrl();
  }

  @Override
  public final void onPlaylistItem(final PlaylistItemEvent evt) {
    inAdBreak = false;
  }

  @Override
  public final void onSetupError(final CodedMessageEvent evt) {
    inAdBreak = false;
  }
}
