/*
 * Wraps the PlayKit IMA ad plugin so that media with no ad tag URL skips ad handling. It keeps its
 * own parsed copy of the IMA config, forwards onUpdateMedia to the base plugin only when the tag
 * URL is non-empty, and reports the ad as already requested when the URL is empty. The factory
 * reuses the base plugin's name and warm-up, so this plugin is looked up under the same name.
 */
package co.dorrilia.tmz.view.kaltura.plugins;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.kaltura.playkit.MessageBus;
import com.kaltura.playkit.PKMediaConfig;
import com.kaltura.playkit.PKPlugin;
import com.kaltura.playkit.Player;
import com.kaltura.playkit.plugins.ads.ima.IMAConfig;
import com.kaltura.playkit.plugins.ads.ima.IMAPlugin;

public class CustomIMAPlugin extends IMAPlugin {

    public static final Factory factory = new Factory() {

        @Override
        public String getName() {
            return IMAPlugin.factory.getName();
        }

        @Override
        public PKPlugin newInstance() {
            return new CustomIMAPlugin();
        }

        @Override
        public void warmUp(Context context) {
            IMAPlugin.factory.warmUp(context);
        }
    };

    /**
     * Null if the config was neither an IMAConfig nor a JsonObject; onUpdateMedia and
     * isAdRequested read it, so onLoad must receive one of those two types.
     */
    private IMAConfig adConfig;

    @Override
    protected void onLoad(Player player, Object config, MessageBus messageBus, Context context) {
        // The base plugin processes the config first; the local copy is parsed from the same
        // object afterward.
        super.onLoad(player, config, messageBus, context);
        adConfig = parseConfig(config);
    }

    @Override
    protected void onUpdateConfig(Object config) {
        super.onUpdateConfig(config);
        adConfig = parseConfig(config);
    }

    @Override
    protected void onUpdateMedia(PKMediaConfig config) {
        // With an empty or null tag URL the base plugin never sees the media update, so no ad
        // request starts.
        if (!TextUtils.isEmpty(adConfig.getAdTagURL())) {
            super.onUpdateMedia(config);
        }
    }

    @Override
    public boolean isAdRequested() {
        // Example: an empty URL returns true without asking the base plugin; a non-empty URL
        // returns the base plugin's answer.
        return TextUtils.isEmpty(adConfig.getAdTagURL()) || super.isAdRequested();
    }

    private static IMAConfig parseConfig(Object config) {

        if (config instanceof IMAConfig) {
            return (IMAConfig) config;
        } else if (config instanceof JsonObject) {
            return new Gson().fromJson(((JsonObject) config), IMAConfig.class);
        } else {
            return null;
        }
    }
}
