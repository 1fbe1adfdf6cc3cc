package app.jwplayer.bridge;

import app.player.api.PlayerSnapshot;
import app.player.api.PlayerStateStore;
import app.player.api.ScriptExecutor;
import app.player.api.WebScriptRunner;

/**
 * Holds the JS facade and the player state.
 */
public final class PlayerBridgeHolder {
  public final ScriptExecutor webBridge;
  /**
   * State of the player.
   */
  private final PlayerSnapshot playerState;

  /**
   * Keeps the store only as a PlayerSnapshot. The script runner is the sole exposed field.
   */
  public PlayerBridgeHolder(final WebScriptRunner webBridge, final PlayerStateStore playlistState) {
    this.webBridge = webBridge;
    this.playerState = playlistState;
  }
}
