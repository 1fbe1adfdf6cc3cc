/*
 * Bundles a list of track items with the player. The field is private but not final.
 */
package app.player.event;

import app.track.TrackItem;

import playback.MediaSourceInfo;

import java.util.List;

public class TracksEvent extends PlayerEvent {

    private List<TrackItem> tracks;

    public TracksEvent(MediaSourceInfo player, List<TrackItem> tracks) {
        super(player);
        this.tracks = tracks;
    }
}
