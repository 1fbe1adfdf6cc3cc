package volume;

/**
 * Calculates the volume as a ratio (0.0-1.0) of the current volume to the maximum volume.
 */
public class VolumeRatio {

    public float ratio(int current, int max) {
        // A non-positive max or current yields 0, which also avoids dividing by zero.
        if (max <= 0 || current <= 0) {
            return 0;
        }
        // For example, current 7 and max 15 give about 0.467. A current above max is clamped to 1.
        float v = (float)current / max;
        return v > 1 ? 1 : v;
    }

}
