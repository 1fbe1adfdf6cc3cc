/*
 * Player event for a change in an ad's playback state, holding the ad and its system, the old and
 * new PlayerState, the ad break, and an AdPlayReason. Only the old state and the reason have
 * getters; the new state is stored but cannot be read back here.
 */
package app.player.event;

import playback.MediaSourceInfo;
import playback.PlayerState;

public class AdStateChangeEvent extends PlayerEvent {

    private final String adId;
    private final PlayerState newState;
    private final PlayerState oldState;
    private final String adSystem;
    private final AdBreak adBreak;
    private final AdPlayReason adPlayReason;

    public AdStateChangeEvent(MediaSourceInfo mediaSourceInfo, String adId, PlayerState newState, PlayerState oldState, String adSystem, AdBreak adBreak, AdPlayReason adPlayReason) {
        super(mediaSourceInfo);
        this.adId = adId;
        this.newState = newState;
        this.oldState = oldState;
        this.adSystem = adSystem;
        this.adBreak = adBreak;
        this.adPlayReason = adPlayReason;
    }

    public AdPlayReason getAdPlayReason() {
        return this.adPlayReason;
    }

    public PlayerState getOldState() {
        return this.oldState;
    }
}
