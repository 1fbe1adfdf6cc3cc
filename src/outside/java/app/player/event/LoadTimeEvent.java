/*
 * Carries one load-time measurement as an immutable double, read through getLoadTime.
 */
package app.player.event;

import playback.MediaSourceInfo;

public class LoadTimeEvent extends PlayerEvent {

    private final double loadTime;

    public LoadTimeEvent(MediaSourceInfo player, double loadTime) {
        super(player);
        this.loadTime = loadTime;
    }

    public double getLoadTime() {
        return loadTime;
    }
}
