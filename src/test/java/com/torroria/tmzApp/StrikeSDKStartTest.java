package com.torroria.tmzApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.preference.PreferenceManager;

import com.elrevel.ElreVelPackage;
import com.facebook.react.bridge.JavaOnlyMap;
import com.valroto.sdk.ads.FoxAdSdk;
import com.valroto.sdk.ads.config.Config;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StrikeServer;

/**
 * StrikeSDK start, as JavaScript calls it: the SDK starts from the remote config of its
 * environment's host (which this machine's host names point at the stand-in), keeps it and adds
 * its display rules. The privacy choices that JavaScript hands on are kept under the IAB keys.
 */
@RunWith(RobolectricTestRunner.class)
public class StrikeSDKStartTest {

    private final StrikeServer server;

    public StrikeSDKStartTest() throws Exception {
        server = new StrikeServer(443);
        server.serve("{\"lastModified\":\"2024-05-01T10:00:00Z\",\"services\":["
                + "{\"banner\":{\"name\":\"banner\",\"placementType\":\"inline\",\"adType\":\"banner\","
                + "\"attributes\":{\"contentURL\":\"https://www.tmz.com\",\"iu\":\"/tmz/remote/banner\"}}}],"
                + "\"rules\":[{\"name\":\"remote-every-second\",\"ruleType\":\"counter\",\"threshold\":2}]}");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void startsFromTheEnvironmentsRemoteConfigAndAddsItsRules() throws Exception {
        ReactHost host = new ReactHost(new ElreVelPackage());
        ReactHost.Settled start = host.call("StrikeSDK", "start",
                JavaOnlyMap.of("environment", "dev", "device", "phone", "version", "1.0"));
        assertEquals("Strike configuration loaded.", start.value);

        Config config = FoxAdSdk.INSTANCE.getConfig();
        assertNotNull(config);
        assertEquals("2024-05-01T10:00:00Z", config.getLastModified());
        String[] rule = {"remote-every-second"};
        assertFalse(FoxAdSdk.INSTANCE.canDisplay(rule));
        assertTrue(FoxAdSdk.INSTANCE.canDisplay(rule));

        assertEquals("Strike configuration already loaded.", host.call("StrikeSDK", "start", new JavaOnlyMap()).value);
    }

    @Test
    public void gdprAppliesIsKeptAsTheIntegerThatIabReadersTake() throws Exception {
        new ReactHost(new ElreVelPackage()).call("StrikeSDK", "updatePrivacy", JavaOnlyMap.of("gdprApplies", true));
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getInt("IABTCF_gdprApplies", 0));
    }
}
