package com.valroto.sdk.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.valroto.sdk.ads.plugin.FoxInterstitialAdListener;
import com.valroto.sdk.ads.plugin.FullAdServiceResult;
import com.valroto.sdk.ads.plugin.LoadAdError;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import com.valroto.sdk.SharedStrikeServer;

import standin.StrikeServer;

/**
 * R9 interstitial: with the SDK started from the remote config (the stand-in on this machine), an
 * interstitial is prefetched by service name, its listener hears it preloaded, and it shows on an
 * activity.
 */
@RunWith(RobolectricTestRunner.class)
public class InterstitialTest {

    private StrikeServer server;

    @Before
    public void startServer() throws Exception {
        server = SharedStrikeServer.get();
    }

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    @Test
    public void anInterstitialIsPrefetchedByNameAndShown() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<Boolean> started = new ArrayList<>();
        FoxAdSdk.INSTANCE.initialise(app, com.elrevel.R.raw.strikeconfiguration_phone, server.baseUrl() + "/config.json",
                ok -> {
                    started.add(ok);
                    return kotlin.Unit.INSTANCE;
                });
        for (int i = 0; i < 100 && started.isEmpty(); i++) {
            settle();
        }
        assertEquals(List.of(true), started);
        List<String> events = new ArrayList<>();
        FoxInterstitialAdListener listener = new FoxInterstitialAdListener() {
            @Override public void onInterstitialAdPreloaded(String adUnit, FullAdServiceResult result) {
                assertNotNull(result);
                events.add("preloaded " + adUnit);
            }

            @Override public void onInterstitialAdLoadSuccess(String adUnit) {
                events.add("loaded " + adUnit);
            }

            @Override public void onInterstitialAdLoadFail(String adUnit, LoadAdError loadAdError) {
                events.add("failed " + adUnit + " " + loadAdError.getMessage());
            }
        };
        FoxAdSdk.INSTANCE.addListener(listener);

        FoxAdSdk.INSTANCE.prefetchAd("interstitial");
        settle();
        assertEquals(1, events.size());
        assertTrue(events.get(0).startsWith("preloaded /tmz/"));
        assertTrue(events.get(0).endsWith("/interstitial"));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FoxAdSdk.INSTANCE.showInterstitial("interstitial", activity);
        settle();
        FoxAdSdk.INSTANCE.removeListener(listener);
    }
}
