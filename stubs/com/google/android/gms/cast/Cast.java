// Stand-in for the Google Cast SDK's Cast entry point (play-services-cast is not served); only the
// message callback type that the app implements.
package com.google.android.gms.cast;

public final class Cast {

    private Cast() {
    }

    public interface MessageReceivedCallback {
        void onMessageReceived(CastDevice castDevice, String namespace, String message);
    }
}
