// Stand-in for Kaltura PlayKit's IMA plugin config (the PlayKit IMA plugin is not served); plain
// fields, so the app's Gson parse of a JSON config works on it.
package com.kaltura.playkit.plugins.ads.ima;

public class IMAConfig {

    private String adTagURL;
    private boolean adAttribution = true;
    private boolean adCountDown = true;

    public String getAdTagURL() {
        return adTagURL;
    }

    public IMAConfig setAdTagURL(String adTagURL) {
        this.adTagURL = adTagURL;
        return this;
    }

    public IMAConfig setAdAttribution(boolean adAttribution) {
        this.adAttribution = adAttribution;
        return this;
    }

    public IMAConfig setAdCountDown(boolean adCountDown) {
        this.adCountDown = adCountDown;
        return this;
    }
}
