// Stand-in for the Google Cast framework's CastSession (play-services-cast-framework is not
// served): a session with the device a test connected. Messages the app sends are kept per
// namespace for the test to read, and receiveMessage plays the receiver's side.
package com.google.android.gms.cast.framework;

import android.content.Context;

import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Status;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class CastSession {

    private final CastDevice device;
    private final String sessionId;
    private final RemoteMediaClient remoteMediaClient = new RemoteMediaClient();
    private final Map<String, Cast.MessageReceivedCallback> messageCallbacks = new HashMap<>();
    private boolean connected;
    private double volume = 1.0;

    CastSession(Context context, CastDevice device, String sessionId) {
        this.device = device;
        this.sessionId = sessionId;
    }

    public CastDevice getCastDevice() {
        return device;
    }

    public String getSessionId() {
        return sessionId;
    }

    public boolean isConnected() {
        return connected;
    }

    /** Null while the session is not connected, as in the framework. */
    public RemoteMediaClient getRemoteMediaClient() {
        return connected ? remoteMediaClient : null;
    }

    public PendingResult<Status> sendMessage(String namespace, String message) {
        if (!connected) {
            return PendingResults.immediatePendingResult(new Status(CommonStatusCodes.ERROR, "Not connected to a device"));
        }
        return PendingResults.immediatePendingResult(Status.RESULT_SUCCESS);
    }

    public void setMessageReceivedCallbacks(String namespace, Cast.MessageReceivedCallback callback) throws IOException {
        if (callback == null) {
            messageCallbacks.remove(namespace);
        } else {
            messageCallbacks.put(namespace, callback);
        }
    }

    public void removeMessageReceivedCallbacks(String namespace) throws IOException {
        messageCallbacks.remove(namespace);
    }

    /** The receiver's side: delivers a message from the device to the app's callback (stand-in only). */
    public void receiveMessage(String namespace, String message) {
        Cast.MessageReceivedCallback callback = messageCallbacks.get(namespace);
        if (connected && callback != null) {
            callback.onMessageReceived(device, namespace, message);
        }
    }

    double getVolume() {
        return volume;
    }

    void setVolume(double volume) {
        this.volume = Math.max(0.0, Math.min(1.0, volume));
    }

    void setConnected(boolean connected) {
        this.connected = connected;
        if (!connected) {
            remoteMediaClient.release();
            messageCallbacks.clear();
        }
    }
}
