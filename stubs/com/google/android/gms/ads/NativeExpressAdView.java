package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the older Google Mobile Ads API's native express ad view (play-services-ads is not
 * served). The native app only looks for it among its ad views and destroys it; nothing here
 * loads, so destroy just drops whatever the view holds.
 */
public class NativeExpressAdView extends FrameLayout {

    public NativeExpressAdView(Context context) {
        super(context);
    }

    public void destroy() {
        removeAllViews();
    }
}
