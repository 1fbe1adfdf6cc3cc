// Stand-in for Kaltura PlayKit's ad controller (Kaltura PlayKit is not served): what the player's
// getAdController gives the app.
package com.kaltura.playkit.plugins.ads;

public interface AdController {
    void skipAd();
}
