/*
 * Holds the keys for context data maps. As interface fields they are implicitly public, static and
 * final, and OmnitureStates reaches them by static import. Every state there fills TITLE, DEVICE,
 * SITE, SECTION, SIGNED_IN and VISITOR_ID, and adds ASSET, TABS, SEARCH, APP_CRASH or
 * BUTTON_ACTION depending on the screen.
 */
package co.dorrilia.tmz.analytics.Omniture;

/**
 * Context data keys used in Omniture tracking calls.
 */
public interface OmnitureVariables {
    String TITLE = "wb.title";

    String DEVICE = "wb.device";
    String SITE = "wb.site";
    String SECTION = "wb.section";
    String ASSET = "wb.asset";
    String TABS = "tmz.tabs";
    String DEPTH = "wb.galleryDepth";

    String BUTTON = "wb.button";

    String SEARCH = "wb.search";

    /**
     * OmnitureStates stores the string "true" or "false" under this key.
     */
    String SIGNED_IN = "wb.signedin";

    String TAG_TITLE = "tmz.tagClicks";

    String VIEW_TYPE = "tmz.viewType";

    String APP_CRASH = "tmz.appCrash";

    String BUTTON_ACTION = "tmz.buttonTracking";

    String VISITOR_ID = "tmz.visitorId";

    String CONTENT_SHARE = "tmz.contentShare";

    String VIDEO_CONTENT_TYPE = "tmz.videoContentType";

    String VIDEO_CONTENT_CATEGORY = "tmz.contentCategory";

    String VIDEO_TITLE = "wb.videotitle";

    String VIDEO_PLAYER = "wb.videoplayer";

    String VIDEO_TYPE = "wb.videotype";

    String VIDEO_SEG = "wb.videoseg";

    String VIDEO_REPLAY = "wb.videoreplay";

    String VIDEO_START = "wb.videostart";

    String VIDEO_50 = "wb.video50";

    String VIDEO_END = "wb.videoend";

    String VIDEO_PAUSE = "wb.videopause";
}
