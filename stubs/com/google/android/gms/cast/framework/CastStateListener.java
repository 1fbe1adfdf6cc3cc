// Stand-in for the Google Cast framework's CastStateListener (play-services-cast-framework is not
// served).
package com.google.android.gms.cast.framework;

public interface CastStateListener {
    void onCastStateChanged(int newState);
}
