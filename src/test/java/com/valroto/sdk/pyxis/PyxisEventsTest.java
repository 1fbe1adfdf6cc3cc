package com.valroto.sdk.pyxis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.valroto.sdk.ads.SdkLogger;
import com.valroto.sdk.pyxis.data.api.model.AdError;
import com.valroto.sdk.pyxis.data.api.model.ReportingRequest;
import com.valroto.sdk.pyxis.data.api.model.ReportingResponse;
import com.valroto.sdk.pyxis.data.mapper.ReportingEventMapper;
import com.valroto.sdk.pyxis.data.model.ImpressionPyxisEvent;
import com.valroto.sdk.pyxis.data.model.ReportingEvent;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import com.valroto.sdk.SharedStrikeServer;

import standin.StrikeServer;

/**
 * Event reporting: events added to Pyxis and updated are posted in batches to the configured
 * endpoint (the stand-in on this machine), then dropped from the local store.
 */
@RunWith(RobolectricTestRunner.class)
public class PyxisEventsTest {

    private StrikeServer server;

    @Before
    public void startEndpoint() throws Exception {
        server = SharedStrikeServer.get();
        server.postedEvents().clear();
    }

    private static ReportingRequest request(String id) {
        return new ReportingRequest(1000L, id, false, "https://tmz.example/article", List.of(), null,
                List.of("DFP"), List.of("320x50"), Map.of("section", "news"), Map.of(), Map.of());
    }

    private void waitForPosts(int count) throws InterruptedException {
        for (int i = 0; i < 100 && server.postedEvents().size() < count; i++) {
            Thread.sleep(50);
        }
    }

    @Test
    public void eventsAreAddedUpdatedBatchedAndPosted() throws Exception {
        Pyxis pyxis = Pyxis.INSTANCE;
        pyxis.setContext(RuntimeEnvironment.getApplication());
        pyxis.initialise(true, "tmz-android", server.eventEndpoint(), 2);

        // A load event waits for its response; with one ready event the batch of two is not full.
        pyxis.addEvent(new ReportingEvent("session", "app", "agent", request("load-1"), null));
        pyxis.addEvent(new ImpressionPyxisEvent("session", "app", "agent", "impression-1", "response-1", 2000L));
        Thread.sleep(500);
        assertEquals(0, server.postedEvents().size());
        assertNotNull(pyxis.getEvent("load-1"));

        // The response makes the load event ready: both go out in one post.
        ReportingResponse response = new ReportingResponse(3000L, 120L, "response-2", "DFP", List.of(), "320x50",
                320, 50, null);
        pyxis.updateEvent(new ReportingEvent("session", "app", "agent", request("load-1"), response));
        waitForPosts(1);
        assertEquals(1, server.postedEvents().size());

        JSONObject payload = new JSONObject(server.postedEvents().get(0));
        assertEquals("tmz-android", payload.getString("origin"));
        assertEquals("mobile-strike", payload.getString("scheme"));
        JSONArray items = payload.getJSONObject("data").getJSONArray("items");
        assertEquals(2, items.length());
        assertEquals("load", items.getJSONObject(0).getString("event_type"));
        assertEquals("response-2", items.getJSONObject(0).getJSONObject("response").getString("response_id"));
        assertEquals("impression", items.getJSONObject(1).getString("event_type"));

        // Sent events leave the local store.
        for (int i = 0; i < 100 && pyxis.getEvent("impression-1") != null; i++) {
            Thread.sleep(50);
        }
        assertNull(pyxis.getEvent("impression-1"));
        assertNull(pyxis.getEvent("load-1"));
    }

    @Test
    public void aFailedLoadEventIsReadBack() throws Exception {
        ReportingEventMapper mapper = new ReportingEventMapper(new SdkLogger(false));
        ReportingResponse failed = new ReportingResponse(3000L, 90L, null, null, List.of(), null, null, null,
                new AdError(3, "No fill"));
        ReportingEvent event = new ReportingEvent("session", "app", "agent", request("load-2"), failed);

        ReportingEvent readBack = mapper.fromJsonObject(mapper.toJsonObject(event));

        assertEquals(event, readBack);
        assertTrue(readBack.getReadyToSend());
    }
}
