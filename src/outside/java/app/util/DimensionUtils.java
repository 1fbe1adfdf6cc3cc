package app.util;

import androidx.media3.common.v_2;

public abstract class DimensionUtils {

    public static int getSize(v_2 videoSize){
        // Returns h when it is positive, otherwise i.
        return videoSize.h > 0 ? videoSize.h : videoSize.i;
    }
}
