/*
 * Publishes the available quality levels and the current index into that list. The index is stored
 * without being checked against the list size.
 */
package app.player.event;

import playback.MediaSourceInfo;

import java.util.List;

import quality.QualityLevel;

public class LevelsEvent extends PlayerEvent {

    private final List<QualityLevel> levels;
    private final int qualityIndex;

    public LevelsEvent(MediaSourceInfo player, List<QualityLevel> levels, int qualityIndex) {
        super(player);
        this.levels = levels;
        this.qualityIndex = qualityIndex;
    }

    public int getCurrentQualityIndex() {
        return qualityIndex;
    }

    public List<QualityLevel> getLevels() {
        return levels;
    }
}
