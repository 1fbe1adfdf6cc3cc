/*
 * Bundles a list of cues with the player. The field is package-private and non-final.
 */
package app.player.event;

import cues.Cue;

import playback.MediaSourceInfo;

import java.util.List;

public class CuesEvent extends PlayerEvent {

    List<Cue> cues;

    public CuesEvent(MediaSourceInfo player, List<Cue> cues) {
        super(player);
        this.cues = cues;
    }
}
