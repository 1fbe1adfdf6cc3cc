// Stand-in for the Google Cast framework's CastButtonFactory (play-services-cast-framework is not
// served): gives a media route button, or the menu item's route provider, the selector for the
// app's receiver.
package com.google.android.gms.cast.framework;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;

import androidx.core.view.MenuItemCompat;
import androidx.mediarouter.app.MediaRouteActionProvider;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.mediarouter.media.MediaRouteSelector;

public final class CastButtonFactory {

    private static final String CATEGORY_CAST = "com.google.android.gms.cast.CATEGORY_CAST";

    private CastButtonFactory() {
    }

    public static void setUpMediaRouteButton(Context context, MediaRouteButton button) {
        if (button != null) {
            button.setRouteSelector(selectorFor(context));
        }
    }

    public static MenuItem setUpMediaRouteButton(Context context, Menu menu, int menuResourceId) {
        MenuItem item = menu.findItem(menuResourceId);
        if (item == null) {
            throw new IllegalArgumentException("menu doesn't contain a menu item whose ID is " + menuResourceId + ".");
        }
        MediaRouteSelector selector = selectorFor(context);
        if (MenuItemCompat.getActionProvider(item) instanceof MediaRouteActionProvider) {
            ((MediaRouteActionProvider) MenuItemCompat.getActionProvider(item)).setRouteSelector(selector);
        } else if (item.getActionView() instanceof MediaRouteButton) {
            ((MediaRouteButton) item.getActionView()).setRouteSelector(selector);
        }
        return item;
    }

    private static MediaRouteSelector selectorFor(Context context) {
        CastOptions options = CastContext.getSharedInstance(context).getCastOptions();
        String appId = options == null ? null : options.getReceiverApplicationId();
        return new MediaRouteSelector.Builder()
                .addControlCategory(appId == null ? CATEGORY_CAST : CATEGORY_CAST + "/" + appId)
                .build();
    }
}
