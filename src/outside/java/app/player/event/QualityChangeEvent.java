/*
 * Final player event describing a quality switch: the new QualityLevel, whether switching is
 * automatic or manual, and the reason for the change. The two nested enums supply the mode and the
 * reason. All three values are set in the constructor, and each has a final getter.
 */
package app.player.event;

import playback.MediaSourceInfo;
import quality.QualityLevel;

public final class QualityChangeEvent extends PlayerEvent {

    public enum QualityChangeReason {
        INITIAL,
        AUTO,
        API,
        UNKNOWN
    }

    public enum QualitySwitchMode {
        AUTO,
        MANUAL
    }

    private final QualitySwitchMode mode;
    private final QualityChangeReason reason;
    private final QualityLevel qualityLevel;

    public QualityChangeEvent(MediaSourceInfo source, QualitySwitchMode mode, QualityChangeReason reason, QualityLevel qualityLevel) {
        super(source);
        this.mode = mode;
        this.reason = reason;
        this.qualityLevel = qualityLevel;
    }

    public final QualitySwitchMode getMode() {
        return this.mode;
    }

    public final QualityLevel getQualityLevel() {
        return this.qualityLevel;
    }

    public final QualityChangeReason getReason() {
        return this.reason;
    }

}
