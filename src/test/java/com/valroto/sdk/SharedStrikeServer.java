package com.valroto.sdk;

import standin.StrikeServer;

/**
 * One stand-in for the ad SDK's config and event endpoint for all the SDK's tests: the SDK keeps
 * its first config and event endpoint for the life of the process, as on a device.
 */
public final class SharedStrikeServer {

    private static StrikeServer server;

    private SharedStrikeServer() {
    }

    public static synchronized StrikeServer get() throws Exception {
        if (server == null) {
            server = new StrikeServer();
            server.serve(config(server));
        }
        return server;
    }

    /** A config with a banner and an interstitial, a counter rule, and events sent two at a time. */
    private static String config(StrikeServer server) {
        return "{\"lastModified\":\"2024-05-01T10:00:00Z\","
                + "\"pyxis\":{\"send_batch_size\":2,\"discard_after\":5,\"endpoint\":\"" + server.eventEndpoint() + "\","
                + "\"origin\":\"tmz-android\",\"enabled\":true},"
                + "\"services\":["
                + "{\"banner\":{\"name\":\"banner\",\"placementType\":\"inline\",\"adType\":\"banner\","
                + "\"attributes\":{\"contentURL\":\"https://www.tmz.com\",\"iu\":\"/tmz/remote/banner\"}}},"
                + "{\"interstitial\":{\"name\":\"interstitial\",\"placementType\":\"fullScreen\",\"adType\":\"interstitial\","
                + "\"attributes\":{\"contentURL\":\"https://www.tmz.com\",\"iu\":\"/tmz/remote/interstitial\"}}}],"
                + "\"rules\":[{\"name\":\"remote-every-second\",\"ruleType\":\"counter\",\"threshold\":2}]}";
    }
}
