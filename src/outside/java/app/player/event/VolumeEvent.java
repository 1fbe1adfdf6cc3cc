/*
 * Player event carrying a volume as an int. No range is enforced, so any int value is stored
 * unchanged.
 */
package app.player.event;

import playback.MediaSourceInfo;

public class VolumeEvent extends PlayerEvent {

    private final int volume;

    public VolumeEvent(MediaSourceInfo mediaSourceInfo, int volume) {
        super(mediaSourceInfo);
        this.volume = volume;
    }

    public int getVolume() {
        return this.volume;
    }
}
