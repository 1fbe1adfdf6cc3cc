package org.prebid.mobile.addendum;

import android.view.View;

/**
 * Stand-in for Prebid Mobile's ad view helper (the Prebid SDK is not served). No Prebid bid is
 * ever won here, so no ad view holds a Prebid creative whose size could be found: the search
 * fails at once.
 */
public final class AdViewUtils {

    private AdViewUtils() {
    }

    public static void findPrebidCreativeSize(View adView, PbFindSizeListener listener) {
        listener.failure(new PbFindSizeError("The ad view holds no Prebid creative"));
    }

    /** Stand-in for the creative size search listener. */
    public interface PbFindSizeListener {

        void success(int width, int height);

        void failure(PbFindSizeError error);
    }
}
