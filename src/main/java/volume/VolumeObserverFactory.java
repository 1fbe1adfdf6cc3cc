/*
 * Builds a VolumeObserver, passing the handler, context, ratio calculator and listener through
 * unchanged.
 */
package volume;

import android.content.Context;
import android.os.Handler;

public class VolumeObserverFactory {

    public VolumeObserver create(Handler handler, Context context, VolumeRatio ratio, VolumeListener listener) {
        return new VolumeObserver(handler, context, ratio, listener);
    }
}
