/*
 * Player event carrying a playback position as a double, with no getter declared.
 */
package app.player.event;

import playback.MediaSourceInfo;

public class ProgressEvent extends PlayerEvent {

    private final double position;

    public ProgressEvent(MediaSourceInfo mediaSourceInfo, double position) {
        super(mediaSourceInfo);
        this.position = position;
    }
}
