// Stand-in for the Google Cast framework's SessionProvider (play-services-cast-framework is not
// served). The app declares none beyond the cast session; the type is here for its signature.
package com.google.android.gms.cast.framework;

import android.content.Context;

public abstract class SessionProvider {

    private final Context context;

    protected SessionProvider(Context context, String category) {
        this.context = context;
    }

    public final Context getContext() {
        return context;
    }
}
