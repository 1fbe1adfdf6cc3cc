package app.jwplayer.bridge;

import app.player.api.PlayerStateStore;
import app.player.api.ScriptExecutor;
import app.player.api.WebScriptRunner;

import java.util.List;

/**
 * Manage the processing and execution of JS commands to change audio tracks.
 */
public final class AudioTrackController {
  private final ScriptExecutor webBridge;
  private final PlayerStateStore playlistState;

  public AudioTrackController(final WebScriptRunner webBridge, final PlayerStateStore playlistState) {
    this.webBridge = webBridge;
    this.playlistState = playlistState;
  }

  /**
   * Executes JS related to audio tracks
   *
   * @param audioTrack - the audio track to change to
   */
  public final void setAudioTrack(final int audioTrack) {
    // Negative indexes, indexes past the end, and a null track list are all ignored silently, so
    // nothing runs before tracks are known.
    if (audioTrack >= 0) {
      List audioTracks = playlistState.audioTracks;
      if (audioTracks != null && audioTrack < audioTracks.size()) {
        // Example: 2 becomes "playerInstance.setCurrentAudioTrack(2);".
        runScript(String.format("setCurrentAudioTrack(%s);", audioTrack));
      }
    }
  }

  /**
   * Wraps a command with the generic JW prefix
   * @param script - the script to run
   */
  private void runScript(final String script) {
    webBridge.runScript(String.format("playerInstance.%s", script));
  }
}
