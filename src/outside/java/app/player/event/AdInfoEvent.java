/*
 * Immutable player event pairing the source player with a Segment describing the ad.
 */
package app.player.event;

import playback.MediaSourceInfo;

import media.metadata.Segment;

public class AdInfoEvent extends PlayerEvent {

    private final Segment adInfo;

    public AdInfoEvent(MediaSourceInfo player, Segment adInfo) {
        super(player);
        this.adInfo = adInfo;
    }
}
