package app.player3;

import androidx.media3.exoplayer.drm.ExoMediaDrm;
import androidx.media3.exoplayer.drm.MediaDrmCallback;

import java.util.UUID;

import drm.DrmCallback;

/**
 * Reports each key and provisioning request payload to the observer, then hands the request to the
 * delegate for the actual response.
 */
public final class DrmRequestInterceptor implements MediaDrmCallback {
    private DrmCallback delegate;
    private KeyRequestObserver requestObserver;

    public interface KeyRequestObserver {
        void onRequest(UUID uuid, byte[] data);
    }

    public DrmRequestInterceptor(DrmCallback drmCallback, KeyRequestObserver keyRequestObserver) {
        this.delegate = drmCallback;
        this.requestObserver = keyRequestObserver;
    }

    @Override
    public final byte[] executeKeyRequest(UUID uuid, ExoMediaDrm.KeyRequest keyRequest) {
        // The observer runs outside the try, so an exception it throws propagates and the delegate
        // is never called.
        this.requestObserver.onRequest(uuid, keyRequest.getData());
        try {
            return this.delegate.executeKeyRequest(uuid, keyRequest);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public final byte[] executeProvisionRequest(UUID uuid, ExoMediaDrm.ProvisionRequest provisionRequest) {
        this.requestObserver.onRequest(uuid, provisionRequest.getData());
        try {
            return this.delegate.executeProvisionRequest(uuid, provisionRequest);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
