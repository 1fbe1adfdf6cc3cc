/*
 * Player event for an ad pause, recording the ad and its system, the player state before and
 * after, and the reason as an AdInteractionReason. Only the reason has a getter; reasons parsed
 * through fromString arrive as UNKNOWN when the text was not recognised.
 */
package app.player.event;

import playback.MediaSourceInfo;
import playback.PlayerState;

public class AdPauseEvent extends PlayerEvent {

    private final String adId;
    private final PlayerState newState;
    private final PlayerState oldState;
    private final String adSystem;
    private final AdInteractionReason adPauseReason;

    public AdPauseEvent(MediaSourceInfo mediaSourceInfo, String adId, PlayerState newState, PlayerState oldState, String adSystem, AdInteractionReason adPauseReason) {
        super(mediaSourceInfo);
        this.adId = adId;
        this.newState = newState;
        this.oldState = oldState;
        this.adSystem = adSystem;
        this.adPauseReason = adPauseReason;
    }

    public AdInteractionReason getAdPauseReason() {
        return this.adPauseReason;
    }
}
