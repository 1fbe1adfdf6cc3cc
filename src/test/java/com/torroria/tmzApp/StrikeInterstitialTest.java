package com.torroria.tmzApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.elrevel.ElreVelPackage;
import com.elrevel.StrikeInterstitial;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.JavaOnlyMap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import standin.StrikeServer;

/**
 * StrikeInterstitial, as JavaScript calls it: configured with a service name, the interstitial
 * is prefetched, and present shows it on the current activity; once it is closed, the next present
 * shows a fresh one; without one, present says why. A tapped ad reaches JavaScript while it listens.
 */
@RunWith(RobolectricTestRunner.class)
public class StrikeInterstitialTest {

    private final StrikeServer server;

    public StrikeInterstitialTest() throws Exception {
        server = new StrikeServer(443);
        server.serve("{\"lastModified\":\"2024-05-01T10:00:00Z\",\"services\":["
                + "{\"interstitial\":{\"name\":\"interstitial\",\"placementType\":\"fullScreen\",\"adType\":\"interstitial\","
                + "\"attributes\":{\"contentURL\":\"https://www.tmz.com\",\"iu\":\"/tmz/remote/interstitial\"}}}]}");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void aConfiguredInterstitialIsPrefetchedAndPresented() throws Exception {
        ReactHost host = new ReactHost(new ElreVelPackage());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        host.context.onHostResume(activity);
        List<Object> said = new ArrayList<>();
        Callback callback = args -> said.add(args[0]);

        host.call("StrikeInterstitial", "present", callback);
        assertEquals(List.of("Interstitial ads not configured."), said);

        assertEquals("Strike configuration loaded.", host.call("StrikeSDK", "start", JavaOnlyMap.of("environment", "dev")).value);
        host.call("StrikeInterstitial", "configure", JavaOnlyMap.of("name", "interstitial"));
        // The prefetch answers on the main thread.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        host.call("StrikeInterstitial", "present", callback);

        assertEquals(1, said.size());
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown != null && shown.isShowing());

        // Closed, the interstitial gives way to a fresh one, which the next present shows.
        shown.dismiss();
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        host.call("StrikeInterstitial", "present", callback);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, said.size());
        assertTrue(ShadowDialog.getLatestDialog() != shown && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aTappedAdReachesJavaScriptOnlyWhileItListens() throws Exception {
        ReactHost host = new ReactHost(new ElreVelPackage());
        for (int i = 0; i < 3; i++) {
            host.call("StrikeInterstitial", "addListener", "onAdTapped");
        }
        StrikeInterstitial interstitial = host.nativeModule(StrikeInterstitial.class);
        interstitial.onAdTapped("/tmz/remote/interstitial");
        assertEquals("onAdTapped", host.events.get(0)[1]);

        host.call("StrikeInterstitial", "removeListeners", 3);
        interstitial.onAdTapped("/tmz/remote/interstitial");
        assertEquals(1, host.events.size());
    }
}
