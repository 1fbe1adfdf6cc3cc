/*
 * Calls B() on the given client only when it is non-null and I() returns 1.
 */
package app.cast;

import com.google.android.gms.cast.h_2;

public class RemoteMediaUtil {
    public static void pauseIfPlaying(h_2 remoteMediaClient) {
        if (remoteMediaClient != null && remoteMediaClient.I() == 1) {
            remoteMediaClient.B();
        }
    }
}
