// Stand-in for Kaltura PlayKit's Kaltura statistics plugin (Kaltura PlayKit is not served). The
// statistics service is not rebuilt: the plugin keeps its config and sends nothing.
package com.kaltura.playkit.plugins.ovp;

import android.content.Context;

import com.kaltura.playkit.MessageBus;
import com.kaltura.playkit.PKMediaConfig;
import com.kaltura.playkit.PKPlugin;
import com.kaltura.playkit.Player;

public class KalturaStatsPlugin extends PKPlugin {

    public static final Factory factory = new Factory() {
        @Override
        public String getName() {
            return "KalturaStatistics";
        }

        @Override
        public PKPlugin newInstance() {
            return new KalturaStatsPlugin();
        }

        @Override
        public void warmUp(Context context) {
        }
    };

    private Object config;

    @Override
    protected void onLoad(Player player, Object config, MessageBus messageBus, Context context) {
        this.config = config;
    }

    @Override
    protected void onUpdateMedia(PKMediaConfig mediaConfig) {
    }

    @Override
    protected void onUpdateConfig(Object config) {
        this.config = config;
    }

    @Override
    protected void onApplicationPaused() {
    }

    @Override
    protected void onApplicationResumed() {
    }

    @Override
    protected void onDestroy() {
        config = null;
    }
}
