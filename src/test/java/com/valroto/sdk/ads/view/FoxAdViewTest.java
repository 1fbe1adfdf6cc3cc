package com.valroto.sdk.ads.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import com.valroto.sdk.ads.FoxAdSdk;
import com.valroto.sdk.ads.plugin.AdDisplayType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * R9 banner view: once the SDK has started (from its bundled config, or the config it already keeps), a FoxAdView initialises for a
 * service name, loads its ad (the Ad Manager stand-in fills it) and loads again on refresh.
 */
@RunWith(RobolectricTestRunner.class)
public class FoxAdViewTest {

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    @Test
    public void theBannerInitialisesForItsServiceLoadsAndRefreshes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FoxAdSdk.INSTANCE.initialise(app, com.elrevel.R.raw.strikeconfiguration_phone);

        FoxAdView view = new FoxAdView(app, null, 0);
        view.layout(0, 0, 320, 50);
        view.initialise("banner");
        settle();

        assertNotNull(view.getAdType());
        assertTrue(view.getAdType().getAdUnit().endsWith("/banner"));
        assertEquals(AdDisplayType.BANNER, view.getAdType().getAdDisplayType());
        assertTrue(view.getChildCount() > 0);
        View first = view.getChildAt(0);

        view.refresh(true);
        settle();
        assertTrue(view.getChildCount() > 0);
        assertNotSame(first, view.getChildAt(0));
    }
}
