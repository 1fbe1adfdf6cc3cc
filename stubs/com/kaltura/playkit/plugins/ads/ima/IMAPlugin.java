// Stand-in for Kaltura PlayKit's IMA ads plugin (the plugin and the IMA SDK are not served). There
// is no ad server: for media with an ad tag URL it reports the ad request, then that no ad came
// back (an ad ERROR event), and the content plays without an ad, as with an ad server that does
// not answer. Media without an ad tag URL gets no request.
package com.kaltura.playkit.plugins.ads.ima;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.kaltura.playkit.MessageBus;
import com.kaltura.playkit.PKError;
import com.kaltura.playkit.PKMediaConfig;
import com.kaltura.playkit.PKPlugin;
import com.kaltura.playkit.Player;
import com.kaltura.playkit.plugins.ads.AdController;
import com.kaltura.playkit.plugins.ads.AdEvent;
import com.kaltura.playkit.plugins.ads.PKAdErrorType;

public class IMAPlugin extends PKPlugin implements AdController {

    public static final Factory factory = new Factory() {
        @Override
        public String getName() {
            return "IMA";
        }

        @Override
        public PKPlugin newInstance() {
            return new IMAPlugin();
        }

        @Override
        public void warmUp(Context context) {
        }
    };

    private MessageBus messageBus;
    private IMAConfig config;
    private boolean adRequested;

    @Override
    protected void onLoad(Player player, Object config, MessageBus messageBus, Context context) {
        this.messageBus = messageBus;
        this.config = parse(config);
    }

    @Override
    protected void onUpdateConfig(Object config) {
        this.config = parse(config);
    }

    @Override
    protected void onUpdateMedia(PKMediaConfig mediaConfig) {
        adRequested = false;
        String adTagUrl = config == null ? null : config.getAdTagURL();
        if (adTagUrl == null || adTagUrl.isEmpty()) {
            return;
        }
        adRequested = true;
        messageBus.post(new AdEvent(AdEvent.Type.AD_REQUESTED));
        messageBus.post(new AdEvent.Error(new PKError(PKAdErrorType.ADS_REQUEST_FAILED,
                "No ad server answered the ad request: " + adTagUrl, null)));
    }

    public boolean isAdRequested() {
        return adRequested;
    }

    /** No ad is ever playing here, so there is nothing to skip. */
    @Override
    public void skipAd() {
    }

    @Override
    protected void onApplicationPaused() {
    }

    @Override
    protected void onApplicationResumed() {
    }

    @Override
    protected void onDestroy() {
        adRequested = false;
    }

    private static IMAConfig parse(Object config) {
        if (config instanceof IMAConfig) {
            return (IMAConfig) config;
        }
        if (config instanceof JsonObject) {
            return new Gson().fromJson((JsonObject) config, IMAConfig.class);
        }
        return null;
    }
}
