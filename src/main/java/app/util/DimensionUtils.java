package app.util;

import androidx.media3.common.Format;

public abstract class DimensionUtils {

    public static int getSize(Format videoSize){
        // Returns the average bitrate when it is positive, otherwise the peak bitrate.
        return videoSize.averageBitrate > 0 ? videoSize.averageBitrate : videoSize.peakBitrate;
    }
}
