/**
 * Stand-in for comScore 5's reduced-requirements streaming tracker, which the app's video player
 * controller and Kaltura plugin call (comScore 6, whose stand-ins are beside this one, dropped it;
 * no comScore 5 build is served). Nothing is sent.
 */
package com.comscore.streaming;

import java.util.Map;

public class ReducedRequirementsStreamingAnalytics {

    public void playVideoAdvertisement(Map<String, String> labels, int type) {
    }

    public void playVideoContentPart(Map<String, String> labels, int type) {
    }

    public void stop() {
    }
}
