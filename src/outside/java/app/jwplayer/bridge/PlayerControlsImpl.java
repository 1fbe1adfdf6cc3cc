/*
 * Turns playback commands into JavaScript calls on the page's playerInstance, sent through the
 * script runner, while keeping the local state store and the related-feed controller in step.
 * Seeks read the duration from the state store and are dropped while an ad break is active. The
 * ad-break and playlist callbacks set and clear that flag. Rewind and fast-forward compute a
 * target 15 seconds away and route it through seekTo, so the clamping and ad-break rule apply to
 * them too. loadPlaylistItem updates the feed controller, notifies next-up listeners, reloads the
 * state store and the web player, then starts playback.
 */
package app.jwplayer.bridge;

import app.cast.CastTrackController;
import app.config2.PlayerConfig;
import app.feed.item.PlaylistItem;
import app.json.JsonHelperFactory;
import app.nextup.model.RelatedFeedController;
import app.player.api.PlayerStateStore;
import app.player.api.ScriptExecutor;
import app.player.api.WebScriptRunner;
import app.player.event.ClientChangeEvent;
import app.player.event.ClientEvent;
import app.player.event.PlaylistItemEvent;

import state.ClickSource;
import state.ResumeReason;

import related.ItemOriginEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Class that directly modifies the state of the player by sending JS play, pause, and seek commands
 * to the player.
 */
public final class PlayerControlsImpl implements PlayerControls {
  private final ScriptExecutor webBridge;
  private final PlayerStateStore playerState;
  private final RelatedFeedController playlistController;
  private final CastTrackController relatedState;
  /**
   * Set on ad-break start and cleared on break end or a new playlist item. While true, seekTo
   * returns without sending anything.
   */
  private boolean inAdBreak = false;

  public PlayerControlsImpl(final WebScriptRunner webBridge, final PlayerStateStore playerState,
                            final CastTrackController relatedState, final RelatedFeedController playlistController) {
    this.webBridge = webBridge;
    this.playerState = playerState;
    this.relatedState = relatedState;
    this.playlistController = playlistController;
  }

  @Override
  public final void play() {
    webBridge.runScript("playerInstance.play(true);");
  }

  @Override
  public final void pause() {
    webBridge.runScript("playerInstance.pause(true);");
  }

  @Override
  public final void stop() {
    // Local state is stopped first, then the web player is told to stop.
    playerState.stopPlayback();
    webBridge.runScript("playerInstance.stop();");
  }

  @Override
  public final void rewind() {
    double duration = playerState.getDuration();
    // Steps 15 back from the current position.
    double position = playerState.position - 15.0;
    // A non-negative duration clamps the target at 0: position 10 gives -5, so it seeks to 0. A
    // negative duration seeks to the target if it is at or below 0, otherwise to the duration
    // itself. Example: duration -60 and position -10 give -25, and seekTo keeps -25.
    if (!(duration < 0.0)) {
      if (!(position >= 0.0)) {
        position = 0.0;
      }

      this.seekTo(position);
    } else {
      if (position <= 0.0) {
        duration = position;
      }

      this.seekTo(duration);
    }
  }

  @Override
  public final void fastForward() {
    double duration = playerState.getDuration();
    // Same branches as rewind, with +15. Example: duration 100 and position 95 give 110, which
    // seekTo lowers to 100.
    double position = playerState.position + 15.0;
    if (!(duration < 0.0)) {
      if (!(position >= 0.0)) {
        position = 0.0;
      }

      this.seekTo(position);
    } else {
      if (position <= 0.0) {
        duration = position;
      }

      this.seekTo(duration);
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
  public final void onPlaylistItem(final PlaylistItemEvent evt) {
    inAdBreak = false;
  }

  @Override
  public final void playWithReason(final ResumeReason reason) {
    final String reasonString = reason.toString();
    // Locale.US keeps the lowercased reason text the same under any device locale.
    webBridge.runScript("playerInstance.play({'reason':'" + reasonString.toLowerCase(Locale.US) + "'});");
  }

  @Override
  public final void pauseWithReason(final ClickSource clickThrough) {
    final String reasonString = clickThrough.toString();
    webBridge.runScript("playerInstance.pause({'reason':'" + reasonString.toLowerCase(Locale.US) + "'});");
  }

  @Override
  public final void seekTo(final double position) {
    if (inAdBreak) {
      return;
    }
    double duration = playerState.getDuration();
    double maxPos;
    // A non-negative duration caps the target: a request for 120 on a 100-second item seeks to
    // 100. A negative duration raises the target to at least that value instead.
    maxPos = duration < 0.0D ? Math.max(position, duration) : Math.min(position, duration);
    webBridge.runScript(String.format("playerInstance.seek(%s);", maxPos));
  }

  @Override
  public final void setPlaybackRate(final float speed) {
    webBridge.runScript(String.format("playerInstance.setPlaybackRate(%s);", speed));
    // The web player always gets the new rate. The cast caption manager gets it only when a cast
    // controller was supplied and its plugin reports available.
    if ((relatedState != null) && relatedState.plugin.isAvailable()) {
      relatedState.captionManager.setPlaybackRate(speed);
    }
  }

  @Override
  public final void loadPlaylistItem(PlaylistItem item, int index, int reason) {
    RelatedFeedController feed = this.playlistController;
    // Feed state is updated and the selection handler runs before the player loads the item.
    feed.itemLoaded = true;
    feed.currentIndex = index;
    feed.selectionHandler.handleSelection(reason, item, index, feed.feedSource, feed.feedState);
    List relatedItems = feed.relatedItems;
    // With related items, the first one becomes next-up with reason discovery, and every next-up
    // listener receives the same ItemOriginEvent. A null or empty list skips this.
    if (relatedItems != null && !relatedItems.isEmpty()) {
      // The first related item becomes the next-up item
      PlaylistItem nextUp = feed.nextUpItem = (PlaylistItem) feed.relatedItems.get(0);
      feed.nextUpReason = "discovery";
      ItemOriginEvent originEvent = new ItemOriginEvent(nextUp, "discovery");
      for (RelatedFeedController.NextUpListener nextUpListener
          : (List<RelatedFeedController.NextUpListener>) feed.nextUpListeners) {
        nextUpListener.onNextUp(originEvent);
      }
    }
    List<PlaylistItem> list = new ArrayList();
    list.add(item);
    // A one-item playlist with the feed's related configuration goes into the local state store.
    // Then the JSON form of the same item is sent to the web player.
    PlayerConfig cfg = new PlayerConfig.Builder()
            .playlist(list)
            .relatedConfig(playlistController.playerItem)
            .build();
    playerState.loadPlaylist(cfg);
    webBridge.runScript(String.format("playerInstance.load(%s);",
            JsonHelperFactory.providePlaylistItemJsonHelperInstance().toJson(item).toString()));
    // Playback starts right after the load script, through the same play command.
    this.play();
  }
}
