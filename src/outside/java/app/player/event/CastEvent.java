/*
 * Describes casting status: whether a device is available, whether a session is active, and the
 * device name.
 */
package app.player.event;

import playback.MediaSourceInfo;

public class CastEvent extends PlayerEvent {

    private final boolean active;
    private final boolean available;
    private final String deviceName;

    /**
     * The constructor takes available before active, the reverse of the field order; both are
     * booleans, so a mix-up compiles.
     */
    public CastEvent(MediaSourceInfo player, boolean available, boolean active, String deviceName) {
        super(player);
        this.active = active;
        this.available = available;
        this.deviceName = deviceName;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isAvailable() {
        return available;
    }
}
