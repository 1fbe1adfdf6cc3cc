// Stand-in for the Google Cast framework's OptionsProvider (play-services-cast-framework is not
// served). CastContext finds the app's provider through the manifest, as the framework does.
package com.google.android.gms.cast.framework;

import android.content.Context;

import java.util.List;

public interface OptionsProvider {
    CastOptions getCastOptions(Context context);

    List<SessionProvider> getAdditionalSessionProviders(Context context);
}
