/*
 * Reports the caption track list together with the selected index into it. The list reference is
 * stored and returned as given, so the caller and the event share the same list.
 */
package app.player.event;

import app.track.Track;

import playback.MediaSourceInfo;

import java.util.List;

public class CaptionsEvent extends PlayerEvent {

    private final int captionIndex;
    private final List<Track> captions;

    public CaptionsEvent(MediaSourceInfo player, List<Track> captions, int captionIndex) {
        super(player);
        this.captions = captions;
        this.captionIndex = captionIndex;
    }

    public List<Track> getCaptions() {
        return captions;
    }

    public int getCurrentCaptionIndex() {
        return captionIndex;
    }
}
