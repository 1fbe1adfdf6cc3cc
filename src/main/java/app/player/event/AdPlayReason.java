/*
 * Names why ad playback started, as constants backed by lower-case strings. fromString turns
 * incoming text back into a constant and returns UNKNOWN for null, empty or unmatched input.
 */
package app.player.event;

public enum AdPlayReason {
    AUTO_START("autostart"),
    INTERACTION("interaction"),
    CLICK_THROUGH("clickthrough"),
    VIEWABLE("viewable"),
    EXTERNAL("external"),
    UNKNOWN("unknown");


    private final String value;

    AdPlayReason(String value) {
        this.value = value;
    }

    public final boolean equalsName(String other) {
        return this.value.equals(other);
    }

    @Override
    public final String toString() {
        return this.value;
    }

    public static AdPlayReason fromString(String adPlayReason) {
        if (adPlayReason == null || adPlayReason.isEmpty()) {
            return UNKNOWN;
        }
        try {
            // Removing underscores lets "auto_start" become "autostart" and match AUTO_START. Any
            // other spelling that still matches no value falls through to UNKNOWN.
            String adPauseReasonWithoutDashes = adPlayReason.replace("_", "");
            for (AdPlayReason reason : values()) {
                if (reason.equalsName(adPauseReasonWithoutDashes)) {
                    return reason;
                }
            }
            valueOf(adPlayReason);
        } catch (IllegalArgumentException e2) {
            e2.printStackTrace();
        }
        return UNKNOWN;
    }
}
