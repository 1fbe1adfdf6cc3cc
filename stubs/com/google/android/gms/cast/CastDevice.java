// Stand-in for the Google Cast SDK's CastDevice (play-services-cast is not served). There is no
// device discovery here: a test makes a device and hands it to CastContext.connectDevice.
package com.google.android.gms.cast;

public final class CastDevice {

    private final String deviceId;
    private final String friendlyName;

    public CastDevice(String deviceId, String friendlyName) {
        this.deviceId = deviceId;
        this.friendlyName = friendlyName;
    }

    public String getDeviceId() {
        return deviceId;
    }

    @Override
    public String toString() {
        return "CastDevice(" + deviceId + ", " + friendlyName + ")";
    }
}
