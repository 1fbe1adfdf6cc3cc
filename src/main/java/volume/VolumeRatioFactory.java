/*
 * Returns a new VolumeRatio calculator on every createRatio call.
 */
package volume;

public class VolumeRatioFactory {

    public VolumeRatio createRatio() {
        return new VolumeRatio();
    }
}
