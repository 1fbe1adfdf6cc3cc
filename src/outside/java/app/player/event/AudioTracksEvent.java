/*
 * Player event holding the available audio renditions and the index of the current one, both
 * stored as given. Nothing checks that the index falls within the list, so an empty list with
 * index 0 is accepted.
 */
package app.player.event;

import java.util.List;
import media.MediaRendition;
import playback.MediaSourceInfo;

public class AudioTracksEvent extends PlayerEvent {

    private final List<MediaRendition> audioTracks;
    private final int currentTrackIndex;

    public AudioTracksEvent(MediaSourceInfo source, List<MediaRendition> audioTracks, int currentIndex) {
        super(source);
        this.audioTracks = audioTracks;
        this.currentTrackIndex = currentIndex;
    }

    public List<MediaRendition> getAudioTracks() {
        return this.audioTracks;
    }

    public int getCurrentTrackIndex() {
        return this.currentTrackIndex;
    }
}
