/*
 * Receives the volume value an observer reports, as a float.
 */
package volume;

public interface VolumeListener {
    void onVolumeChanged(float value);
}
