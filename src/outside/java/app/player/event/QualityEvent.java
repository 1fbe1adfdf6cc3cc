/*
 * Reports a single current quality index as an immutable int, without the list of levels it
 * indexes.
 */
package app.player.event;

import playback.MediaSourceInfo;

public class QualityEvent extends PlayerEvent {

    private final int qualityIndex;

    public QualityEvent(MediaSourceInfo player, int qualityIndex) {
        super(player);
        this.qualityIndex = qualityIndex;
    }

    public int getCurrentQualityIndex() {
        return qualityIndex;
    }
}
