package com.torroria.tmzApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.elrevel.BannerView;
import com.elrevel.ElreVelPackage;
import com.facebook.react.bridge.JavaOnlyMap;
import com.valroto.sdk.ads.plugin.AdDisplayType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * StrikeBanner, as JavaScript uses it: the view that the view manager creates initialises for
 * its service name from the bundled config, loads its ad (the Ad Manager stand-in fills it) and
 * loads again when StrikeSDK.refresh names it.
 */
@RunWith(RobolectricTestRunner.class)
public class StrikeBannerTest {

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    @Test
    public void theBannerLoadsForItsServiceAndRefreshes() throws Exception {
        ReactHost host = new ReactHost(new ElreVelPackage());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        host.context.onHostResume(activity);
        host.call("StrikeSDK", "start", JavaOnlyMap.of("environment", "dev"));

        BannerView view = (BannerView) host.createView(3, "StrikeBanner",
                JavaOnlyMap.of("configuration", JavaOnlyMap.of("name", "banner")));
        view.layout(0, 0, 320, 50);
        settle();

        assertEquals(AdDisplayType.BANNER, view.getAdType().getAdDisplayType());
        assertTrue(view.getAdType().getAdUnit().endsWith("/banner"));
        assertTrue(view.getChildCount() > 0);
        View first = view.getChildAt(0);

        host.call("StrikeSDK", "refresh", JavaOnlyMap.of("name", "banner", "force", true));
        settle();
        assertTrue(view.getChildCount() > 0);
        assertNotSame(first, view.getChildAt(0));
    }
}
