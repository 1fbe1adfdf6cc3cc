package com.valroto.sdk.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.valroto.sdk.ads.config.Config;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import com.valroto.sdk.SharedStrikeServer;

import standin.StrikeServer;

/**
 * R9 StrikeSDK start: FoxAdSdk starts from the remote config (the stand-in on this machine),
 * keeps it, adds its display rules and reports the start.
 */
@RunWith(RobolectricTestRunner.class)
public class FoxAdSdkStartTest {

    private StrikeServer server;

    @Before
    public void startServer() throws Exception {
        server = SharedStrikeServer.get();
    }

    @Test
    public void startsFromTheRemoteConfigAndAddsItsRules() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<Boolean> started = new ArrayList<>();

        FoxAdSdk.INSTANCE.initialise(app, com.elrevel.R.raw.strikeconfiguration_phone, server.baseUrl() + "/config.json",
                ok -> {
                    started.add(ok);
                    return kotlin.Unit.INSTANCE;
                });
        for (int i = 0; i < 100 && started.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        assertEquals(List.of(true), started);
        Config config = FoxAdSdk.INSTANCE.getConfig();
        assertNotNull(config);
        assertEquals("2024-05-01T10:00:00Z", config.getLastModified());
        assertNotNull(config.getService("interstitial"));
        assertNotNull(config.getService("banner"));
        String[] rule = {"remote-every-second"};
        assertFalse(FoxAdSdk.INSTANCE.canDisplay(rule));
        assertTrue(FoxAdSdk.INSTANCE.canDisplay(rule));
    }
}
