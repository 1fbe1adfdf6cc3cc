package org.prebid.mobile.addendum;

/** Stand-in for Prebid Mobile's creative size search error (the Prebid SDK is not served). */
public final class PbFindSizeError {

    private final String description;

    PbFindSizeError(String description) {
        this.description = description;
    }

    @Override
    public String toString() {
        return description;
    }
}
