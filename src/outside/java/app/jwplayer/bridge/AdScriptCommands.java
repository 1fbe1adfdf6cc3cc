/*
 * Sends fixed JavaScript commands for ad skip, ad pause and instream click to the page's
 * playerInstance.
 */
package app.jwplayer.bridge;

import app.player.api.ScriptExecutor;
import app.player.api.WebScriptRunner;

/**
 * Send JS commands related to Ad controls via the {@link WebScriptRunner}.
 */
public final class AdScriptCommands {
  /**
   * Each method passes one literal script here and reads no result.
   */
  public final ScriptExecutor webBridge;

  public AdScriptCommands(final WebScriptRunner webBridge) {
    this.webBridge = webBridge;
  }

  public final void skipAd() {
    webBridge.runScript("playerInstance.skipAd();");
  }

  public final void pauseAd() {
    webBridge.runScript("playerInstance.pauseAd(false);");
  }

  public final void clickInstreamAd() {
    webBridge.runScript("playerInstance.get('instream').trigger('instreamClick');");
  }
}
