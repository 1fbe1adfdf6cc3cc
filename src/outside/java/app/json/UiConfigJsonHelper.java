/*
 * Converts a UI configuration to and from a flat JSON object of seventeen boolean flags, one for
 * each UI element. Parsing reads each flag with a default of false, maps it to its UiElement, and
 * calls show on a new builder for every element whose flag is true. Writing asks the config for
 * each element's displayed state and puts it under the same key, so parsing and writing share one
 * key set.
 */
package app.json;

import app.config2.UiConfig;
import ui.UiElement;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UiConfigJsonHelper {
    public UiConfig parseJson(JSONObject jsonUiConfig) {
        // A flag that is absent or cannot be read as a boolean counts as false, so an empty object
        // leads to no show call at all.
        boolean hasOverlay = jsonUiConfig.optBoolean("hasOverlay", false);
        boolean hasControlbar = jsonUiConfig.optBoolean("hasControlbar", false);
        boolean hasCenterControls = jsonUiConfig.optBoolean("hasCenterControls", false);
        boolean hasNextUp = jsonUiConfig.optBoolean("hasNextUp", false);
        boolean hasSideSeek = jsonUiConfig.optBoolean("hasSideSeek", false);
        boolean hasLogoView = jsonUiConfig.optBoolean("hasLogoView", false);
        boolean hasError = jsonUiConfig.optBoolean("hasError", false);
        boolean hasPlaylist = jsonUiConfig.optBoolean("hasPlaylist", false);
        boolean hasQualitySubMenu = jsonUiConfig.optBoolean("hasQualitySubMenu", false);
        boolean hasCaptionsSubMenu = jsonUiConfig.optBoolean("hasCaptionsSubMenu", false);
        boolean hasPlaybackRatesSubMenu = jsonUiConfig.optBoolean("hasPlaybackRatesSubMenu", false);
        boolean hasAudiotracksSubMenu = jsonUiConfig.optBoolean("hasAudiotracksSubMenu", false);
        boolean hasMenu = jsonUiConfig.optBoolean("hasMenu", false);
        boolean hasPlayerControlsContainer = jsonUiConfig.optBoolean("hasPlayerControlsContainer", false);
        boolean hasCastingMenu = jsonUiConfig.optBoolean("hasCastingMenu", false);
        boolean hasChapters = jsonUiConfig.optBoolean("hasChapters", false);
        boolean hasAds = jsonUiConfig.optBoolean("hasAds", false);

        // Several keys differ from their element names: hasMenu drives SETTINGS_MENU,
        // hasPlaybackRatesSubMenu drives SETTINGS_PLAYBACK_SUBMENU, hasChapters drives CHAPTERS
        // and hasAds drives ADS_CONTROL. A new flag needs both a read above and an entry here.
        final Map<UiElement, Boolean> map = new HashMap<>();
        map.put(UiElement.PLAYER_CONTROLS_CONTAINER, hasPlayerControlsContainer);
        map.put(UiElement.OVERLAY, hasOverlay);
        map.put(UiElement.CONTROLBAR, hasControlbar);
        map.put(UiElement.CENTER_CONTROLS, hasCenterControls);
        map.put(UiElement.NEXT_UP, hasNextUp);
        map.put(UiElement.SIDE_SEEK, hasSideSeek);
        map.put(UiElement.LOGO_VIEW, hasLogoView);
        map.put(UiElement.ERROR, hasError);
        map.put(UiElement.PLAYLIST, hasPlaylist);
        map.put(UiElement.SETTINGS_QUALITY_SUBMENU, hasQualitySubMenu);
        map.put(UiElement.SETTINGS_CAPTIONS_SUBMENU, hasCaptionsSubMenu);
        map.put(UiElement.SETTINGS_PLAYBACK_SUBMENU, hasPlaybackRatesSubMenu);
        map.put(UiElement.SETTINGS_AUDIOTRACKS_SUBMENU, hasAudiotracksSubMenu);
        map.put(UiElement.SETTINGS_MENU, hasMenu);
        map.put(UiElement.CASTING_MENU, hasCastingMenu);
        map.put(UiElement.CHAPTERS, hasChapters);
        map.put(UiElement.ADS_CONTROL, hasAds);

        UiConfig.Builder builder = new UiConfig.Builder();
        // HashMap iteration order is unspecified, so show is called in no fixed order; only true
        // flags reach the builder, and elements whose flag is false are never passed to it.
        for (UiElement uiElement : map.keySet()) {
            // Boolean.TRUE.equals avoids unboxing a null, although every key put above holds a
            // non-null value.
            if (Boolean.TRUE.equals(map.get(uiElement))) {
                builder.show(uiElement);
            }
        }
        return builder.build();
    }

    public JSONObject toJson(UiConfig config) {
        // Every key is always written with true or false, and a new flag must be added here as
        // well as in parseJson for the two to stay in step.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("hasOverlay", config.isOverlayDisplayed());
            jsonObject.put("hasControlbar", config.isControlbarDisplayed());
            jsonObject.put("hasCenterControls", config.isCenterControlsDisplayed());
            jsonObject.put("hasNextUp", config.isNextUpDisplayed());
            jsonObject.put("hasSideSeek", config.isSideSeekDisplayed());
            jsonObject.put("hasLogoView", config.isLogoViewDisplayed());
            jsonObject.put("hasError", config.isErrorDisplayed());
            jsonObject.put("hasPlaylist", config.isPlaylistDisplayed());
            jsonObject.put("hasQualitySubMenu", config.isQualitySubMenuDisplayed());
            // Some getter names differ from their keys, for example isCaptionSubMenuDisplayed for
            // hasCaptionsSubMenu and isChapterMenuDisplayed for hasChapters.
            jsonObject.put("hasCaptionsSubMenu", config.isCaptionSubMenuDisplayed());
            jsonObject.put("hasPlaybackRatesSubMenu", config.isPlaybackRatesSubMenuDisplayed());
            jsonObject.put("hasAudiotracksSubMenu", config.isAudiotracksSubMenuDisplayed());
            jsonObject.put("hasMenu", config.isMenuDisplayed());
            jsonObject.put("hasPlayerControlsContainer", config.isPlayerControlsContainerDisplayed());
            jsonObject.put("hasCastingMenu", config.isCastingMenuDisplayed());
            jsonObject.put("hasChapters", config.isChapterMenuDisplayed());
            jsonObject.put("hasAds", config.isAdsControlsDisplayed());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
