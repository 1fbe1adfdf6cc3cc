package com.torroria.tmzApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.evvalia.MmkvPackage;

import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.shell.MainReactPackage;
import com.facebook.soloader.SoLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import standin.ProfileServer;

/**
 * The React Native side starts as MainApplication with the autolinked packages
 * (the MMKV store among them), and ProfileServices gets the device's XID from the profile service
 * (the stand-in on this machine), then from its cache.
 * Run with -Dstart.print=true to print what came up.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplicationOnDevice.class)
public class ReactNativeStartTest {

    private ProfileServer server;

    @Before
    public void startProfileService() throws Exception {
        server = new ProfileServer();
    }

    @After
    public void stopProfileService() {
        server.stop();
    }

    @SuppressWarnings("unchecked")
    static List<ReactPackage> hostPackages(ReactNativeHost host) throws Exception {
        Method getPackages = ReactNativeHost.class.getDeclaredMethod("getPackages");
        getPackages.setAccessible(true);
        return (List<ReactPackage>) getPackages.invoke(host);
    }

    private static JavaOnlyMap map(Object... keysAndValues) {
        return JavaOnlyMap.of(keysAndValues);
    }

    @Test
    public void startsWithTheAutolinkedPackagesThenTheSevenOfTheApp() throws Exception {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        assertTrue(SoLoader.isInitialized());

        List<ReactPackage> packages = hostPackages(app.getReactNativeHost());
        List<Class<?>> kinds = new ArrayList<>();
        for (ReactPackage reactPackage : packages) {
            kinds.add(reactPackage.getClass());
        }
        assertEquals(List.of(MainReactPackage.class, MmkvPackage.class), kinds.subList(0, 2));
        assertEquals(List.of(AgeRangeReactPackage.class, AmazonPublisherReactPackage.class, ComscoreReactPackage.class,
                DisqusReactPackage.class, DeviceManagerReactPackage.class, ServicesPackage.class, JWPlayerReactPackage.class),
                kinds.subList(kinds.size() - 7, kinds.size()));

        ReactHost host = new ReactHost(packages.subList(1, kinds.size()).toArray(new ReactPackage[0]));
        assertFalse(host.call("ProfileServices", "init", map("baseUrl", server.baseUrl(), "environment", "development",
                "advertisingId", "ad-1", "manufacturerId", "maker-1")).rejected());
        Object xid = host.call("ProfileServices", "getXid").value;
        assertNotNull(xid);

        if (Boolean.getBoolean("start.print")) {
            System.out.println("React Native host packages:");
            for (ReactPackage reactPackage : packages) {
                List<String> names = new ArrayList<>();
                if (!(reactPackage instanceof MainReactPackage)) {
                    for (NativeModule module : reactPackage.createNativeModules(host.context)) {
                        names.add(module.getName());
                    }
                }
                System.out.println("  " + reactPackage.getClass().getName() + " " + names);
            }
            System.out.println("XID from the profile service: " + xid);
        }
    }

    @Test
    public void theXidComesFromTheServiceOnceThenFromTheCache() throws Exception {
        ReactHost host = new ReactHost(new ServicesPackage());
        assertNull(host.call("ProfileServices", "getXid").value);
        assertTrue(host.call("ProfileServices", "init", map("environment", "development")).rejected());

        ReactHost.Settled init = host.call("ProfileServices", "init", map("baseUrl", server.baseUrl(),
                "environment", "development", "advertisingId", "ad-1", "manufacturerId", "maker-1"));
        assertFalse(init.rejected());

        ReactHost.Settled first = host.call("ProfileServices", "getXid");
        assertNotNull(first.value);

        // The event goes to the event service's address, which this machine's host names point here.
        assertNull(host.call("ProfileServices", "submitXidEvent", map("eventType", "app_open", "usPrivacy", "1YNN")).value);
        Object eventId = host.call("ProfileServices", "submitXidEvent",
                map("eventType", "app_open", "usPrivacy", "1YNN", "xid", first.value)).value;
        assertNotNull(eventId);
        assertEquals(first.value, server.events().get(0).getAsJsonObject("data").getAsJsonObject("boi").get("xid").getAsString());

        // The XID is stored in the background; with the service gone, only the cache can answer.
        server.stop();
        Object second = null;
        for (int i = 0; i < 40 && second == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            second = host.call("ProfileServices", "getXid").value;
        }
        assertEquals(first.value, second);
    }
}
