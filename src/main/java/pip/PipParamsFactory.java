/*
 * Returns a new, empty PictureInPictureParams builder on each call and needs API 26.
 */
package pip;

import android.app.PictureInPictureParams;

public abstract class PipParamsFactory {
    public static PictureInPictureParams.Builder createPipParamsBuilder() {
        return new PictureInPictureParams.Builder();
    }
}
