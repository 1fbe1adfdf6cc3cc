package com.torroria.tmzApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.facebook.react.bridge.ReadableMap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import k9.b_2;
import k9.e_2;

/** The React Native side's native modules, called as JavaScript calls them. */
@RunWith(RobolectricTestRunner.class)
public class NativeModulesTest {

    @After
    public void resetDevice() {
        b_2.device = new e_2(null, null);
        b_2.serviceAvailable = true;
    }

    private static void assertEligibility(ReactHost.Settled settled, boolean adTargeting, boolean use, String status) {
        ReadableMap map = (ReadableMap) settled.value;
        assertEquals(adTargeting, map.getBoolean("isEligibleForAdTargeting"));
        assertEquals(use, map.getBoolean("isEligibleForUse"));
        assertEquals(status, map.getString("status"));
    }

    @Test
    public void ageRangeDecidesByAgeAndKeepsTheLastAnswerForWhenTheServiceFails() throws Exception {
        ReactHost host = new ReactHost(new AgeRangeReactPackage());

        assertEligibility(host.call("AgeRangeServices", "requestAgeRange"), false, true, "unknown");
        b_2.serviceAvailable = false;
        assertEligibility(host.call("AgeRangeServices", "requestAgeRange"), false, true, "unknown");

        b_2.serviceAvailable = true;
        b_2.device = new e_2(0, null);
        assertEligibility(host.call("AgeRangeServices", "requestAgeRange"), true, true, "sharing");
        b_2.device = new e_2(2, 12);
        assertEligibility(host.call("AgeRangeServices", "requestAgeRange"), false, false, "sharing");
        b_2.device = new e_2(1, 13);
        assertEligibility(host.call("AgeRangeServices", "requestAgeRange"), true, true, "sharing");

        b_2.serviceAvailable = false;
        assertEligibility(host.call("AgeRangeServices", "requestAgeRange"), true, true, "sharing");
    }

    @Test
    public void ageRangeWithNoAnswerEverStoredReportsAnError() throws Exception {
        b_2.serviceAvailable = false;
        ReactHost host = new ReactHost(new AgeRangeReactPackage());
        assertEligibility(host.call("AgeRangeServices", "requestAgeRange"), false, true, "error");
    }

    @Test
    public void amazonTargetingComesFromTheBidForTheDevicesSlotOnlyAfterInit() throws Exception {
        ReactHost host = new ReactHost(new AmazonPublisherReactPackage());

        ReactHost.Settled early = host.call("AmazonPublisherServices", "getTargeting", 320, 50, "1YNN");
        assertTrue(early.done);
        assertNull(early.value);

        assertTrue(host.call("AmazonPublisherServices", "init", "", false).rejected());
        assertFalse(host.call("AmazonPublisherServices", "init", "app-key", true).rejected());

        ReadableMap billboard = (ReadableMap) host.call("AmazonPublisherServices", "getTargeting", 728, 90, "1YNN").value;
        assertEquals("728x90:TABLET_BILLBOARD_SLOT_UUID", billboard.getString("amznslots"));
        assertEquals("app-key", billboard.getString("amzn_h"));
        assertTrue(billboard.getString("amzn_b").length() > 0);
        assertNull(billboard.getString("dc"));

        ReadableMap rectangle = (ReadableMap) host.call("AmazonPublisherServices", "getTargeting", 300, 250, "1YNN").value;
        assertEquals("300x250:RECTANGLE_SLOT_UUID", rectangle.getString("amznslots"));
    }

    @Test
    public void comscoreSettlesEachCallAndRejectsMetadataWithoutALength() throws Exception {
        ReactHost host = new ReactHost(new ComscoreReactPackage());

        assertFalse(host.call("ComscoreTmz", "init", "1000001").rejected());
        assertFalse(host.call("ComscoreTmz", "createPlaybackSession").rejected());
        assertFalse(host.call("ComscoreTmz", "setMetadata", "id-1", "Show", 90.5, false, true).rejected());
        for (String notify : new String[] {"notifyPlay", "notifyPause", "notifySeek", "notifyEnd"}) {
            ReactHost.Settled settled = host.call("ComscoreTmz", notify);
            assertTrue(notify, settled.done);
            assertFalse(notify, settled.rejected());
        }
        assertFalse(host.call("ComscoreTmz", "updateConsent", "1").rejected());

        ReactHost.Settled noLength = host.call("ComscoreTmz", "setMetadata", "id-1", "Show", null, false, true);
        assertEquals(NullPointerException.class.getName(), noLength.code);
    }

    @Test
    public void disqusIdIsTheFullSha512HexOfTheHashJoinedWithTheGuid() throws Exception {
        ReactHost host = new ReactHost(new DisqusReactPackage());
        // sha512("g.8") begins with a zero digit, which the hex keeps.
        assertEquals("11283f842169341b072d36281f0a7ba6c54cfa34eb6fd52b2e8ab0365c01a01853c91c4e6283f6613b83f0f3c9c6077d936b76a1fd0716d96cef328b35ecc238",
                host.call("Disqus", "getId", "g", "8").value);
    }

    @Test
    public void deviceManagerTurnsTheCurrentActivityToPortraitAndKeepsOneAppSetId() throws Exception {
        ReactHost host = new ReactHost(new DeviceManagerReactPackage());
        host.call("DeviceManager", "setToPortrait");

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        host.context.onHostResume(activity);
        host.call("DeviceManager", "setToPortrait");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());

        Object appSetId = host.call("DeviceManager", "getAppSetId").value;
        assertTrue(((String) appSetId).length() > 0);
        assertEquals(appSetId, host.call("DeviceManager", "getAppSetId").value);
    }
}
