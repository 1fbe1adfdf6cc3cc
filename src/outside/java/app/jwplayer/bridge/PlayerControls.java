/*
 * Declares the playback commands a player controller accepts. It inherits ad-break listener
 * callbacks so an implementation can track running ads.
 */
package app.jwplayer.bridge;

import app.feed.item.PlaylistItem;

import state.ClickSource;
import state.ResumeReason;

import listeners.AdBreakListener;
import listeners.AdBreakStartEvent;
import listeners.AdPauseListener;

/**
 * Interface for components that are able to control the player state.
 */
public interface PlayerControls extends AdBreakListener, AdBreakStartEvent, AdPauseListener {
  void play();
  void pause();
  void stop();
  void rewind();
  void fastForward();
  void playWithReason(final ResumeReason reason);
  /**
   * In the shown implementation, the lowercased ClickSource string becomes the pause reason in the
   * script.
   */
  void pauseWithReason(final ClickSource clickthrough);
  void seekTo(final double position);
  void loadPlaylistItem(PlaylistItem item, int index, int reason);
  void setPlaybackRate(final float speed);
}
