package app.jwplayer.bridge;

import app.player.api.ScriptExecutor;
import app.player.api.WebScriptRunner;

/**
 * Manage the processing and execution of JS commands to change quality tracks.
 */
public final class QualityController {
  private final ScriptExecutor webBridge;

  public QualityController(final WebScriptRunner webBridge) {
    this.webBridge = webBridge;
  }

  public final void setQuality(final int quality) {
    // No range check here, unlike audio tracks. The index goes straight to the page.
    runScript(String.format("setCurrentQuality(%s);", quality));
  }

  /**
   * Wraps a command with the generic JW prefix
   * @param script - the script to run
   */
  private void runScript(final String script) {
    // Example: "setCurrentQuality(1);" becomes "playerInstance.setCurrentQuality(1);".
    this.webBridge.runScript(String.format("playerInstance.%s", script));
  }
}
