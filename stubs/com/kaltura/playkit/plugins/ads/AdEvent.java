// Stand-in for Kaltura PlayKit's AdEvent (Kaltura PlayKit is not served): the ad events the app and
// its plugins listen to.
package com.kaltura.playkit.plugins.ads;

import com.kaltura.playkit.PKError;
import com.kaltura.playkit.PKEvent;

public class AdEvent implements PKEvent {

    public enum Type {
        AD_REQUESTED,
        LOADED,
        STARTED,
        PAUSED,
        RESUMED,
        PLAY_HEAD_CHANGED,
        SKIPPED,
        COMPLETED,
        TAPPED,
        ERROR
    }

    public final Type type;

    public AdEvent(Type type) {
        this.type = type;
    }

    @Override
    public Enum eventType() {
        return type;
    }

    public static class AdLoadedEvent extends AdEvent {

        public final AdInfo adInfo;

        public AdLoadedEvent(AdInfo adInfo) {
            super(Type.LOADED);
            this.adInfo = adInfo;
        }
    }

    public static class AdPlayHeadEvent extends AdEvent {

        /** Seconds. */
        public final long adPlayHead;

        public AdPlayHeadEvent(long adPlayHead) {
            super(Type.PLAY_HEAD_CHANGED);
            this.adPlayHead = adPlayHead;
        }
    }

    public static class Error extends AdEvent {

        public final PKError error;

        public Error(PKError error) {
            super(Type.ERROR);
            this.error = error;
        }
    }
}
