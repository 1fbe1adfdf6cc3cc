/*
 * Maps each ad interaction reason to a lower-case string that both toString and equalsName use,
 * and fromString turns incoming text back into a constant. Null, empty or unmatched text falls
 * back to UNKNOWN.
 */
package app.player.event;

public enum AdInteractionReason {
    INTERACTION("interaction"),
    CLICK_THROUGH("clickthrough"),
    VIEWABLE("viewable"),
    EXTERNAL("external"),
    UNKNOWN("unknown");


    private final String value;

    AdInteractionReason(String value) {
        this.value = value;
    }

    public final boolean equalsName(String other) {
        return this.value.equals(other);
    }

    @Override
    public final String toString() {
        return this.value;
    }

    public static AdInteractionReason fromString(String adPauseReason) {
        if (adPauseReason == null || adPauseReason.isEmpty()) {
            return UNKNOWN;
        }
        try {
            // Underscores are removed before comparing, so "click_through" becomes "clickthrough"
            // and matches CLICK_THROUGH. Matching is case-sensitive, so "CLICK_THROUGH" becomes
            // "CLICKTHROUGH", matches nothing and ends as UNKNOWN.
            String adPauseReasonWithoutDashes = adPauseReason.replace("_", "");
            for (AdInteractionReason reason : values()) {
                if (reason.equalsName(adPauseReasonWithoutDashes)) {
                    return reason;
                }
            }
            valueOf(adPauseReason);
        } catch (IllegalArgumentException e2) {
            e2.printStackTrace();
        }
        return UNKNOWN;
    }
}
