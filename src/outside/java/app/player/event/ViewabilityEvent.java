/*
 * Player event carrying a single viewability flag, set at construction and read through
 * getViewability.
 */
package app.player.event;

import playback.MediaSourceInfo;

public class ViewabilityEvent extends PlayerEvent {

    private final boolean viewability;

    public ViewabilityEvent(MediaSourceInfo mediaSourceInfo, boolean viewability) {
        super(mediaSourceInfo);
        this.viewability = viewability;
    }

    public boolean getViewability() {
        return this.viewability;
    }
}
