package app.jwplayer.bridge;

import app.cast.CastTrackController;
import player.dispatch.ActiveProviderSource;

/**
 * Manage the processing and execution of JS commands to change subtitle tracks.
 */
public final class SubtitleController {
  private final CastTrackController castState;
  public final ActiveProviderSource subtitlesApi;

  public SubtitleController(final ActiveProviderSource subtitlesApi, final CastTrackController castState) {
    this.subtitlesApi = subtitlesApi;
    this.castState = castState;
  }

  /**
   * Executes script related to subtitle tracks
   * @param subtitle - the subtitle track to change to
   */
  public final void setSubtitleTrack(final int subtitle) {
    // Always sent to the active provider, even while casting. The cast side is updated in
    // addition, not instead.
    subtitlesApi.getActiveProvider().setSubtitlesTrack(subtitle);
    if (isCasting()) {
      castState.selectCaption(subtitle);
    }
  }

  /**
   * Check to see if {@link CastTrackController} exists and is available returning True if conditions
   * are met
   * @return {@code false} if the SDK isn't available, and {@code true} if it is available
   */
  private boolean isCasting() {
    // castState may be null. Then only the local provider changes. The index is not range-checked
    // here.
    return castState != null && castState.plugin.isAvailable();
  }
}
