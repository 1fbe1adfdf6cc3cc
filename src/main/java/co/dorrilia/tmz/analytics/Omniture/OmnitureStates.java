/*
 * Builds the screen states reported to the analytics tracker. Each nested class or static instance
 * implements OmnitureTrackableState, pairing a state name with a context data map keyed by the
 * OmnitureVariables constants. Every getContextData call builds a new map holding TITLE, DEVICE,
 * SITE, SECTION, SIGNED_IN and VISITOR_ID; the last two are read from TMZApplication.get() at call
 * time, so the map reflects the login state at that call, not at construction. Most string-taking
 * classes replace a null argument with a default when constructed. SectionTabsState and
 * SectionState hold the shared tab and landing-page logic, and their subclasses only choose
 * constructor arguments.
 */
package co.dorrilia.tmz.analytics.Omniture;

import co.dorrilia.tmz.applicaiton.TMZApplication;

import java.util.HashMap;

import static co.dorrilia.tmz.analytics.Omniture.OmnitureVariables.*;

public class OmnitureStates {

    /**
     * Reports a crash, with the detail text placed under APP_CRASH after the prefix "Android - ".
     * The constructor is package-private, so only code in this package can create one. Unlike most
     * states here, data is stored as given, so a null prints as "null" in the value.
     */
    public static class AppCrashState implements OmnitureTrackableState {
        private String data;

        AppCrashState(String data) {
            this.data = data;
        }

        @Override
        public HashMap<String, Object> getContextData() {
            // A new map is built on every call, so a caller may add or change keys without
            // affecting what this state returns later.
            HashMap<String, Object> contextData = new HashMap<>();

            contextData.put(TITLE, "App Crash");
            contextData.put(APP_CRASH, "Android - " + data);
            contextData.put(DEVICE, "Android Phone");
            contextData.put(SITE, "TMZ.AndroidPhone");
            contextData.put(SECTION, "Android Phone Crash");
            // SIGNED_IN is sent as the string "true" or "false", not as a Boolean object.
            contextData.put(SIGNED_IN, Boolean.toString(TMZApplication.get().isLoggedIn()));
            contextData.put(VISITOR_ID, TMZApplication.get().getVisitorId());

            return contextData;
        }

        @Override
        public String getStateName() {
            // The state name is the same for every crash; the crash detail travels only in the
            // context data.
            return "App Crash";
        }
    }

    /**
     * Appends the title after "Consent Screen ", so "Privacy" gives the TITLE "Consent Screen
     * Privacy". There is no null check, so a null title prints as "null".
     */
    public static class ConsentDialogState implements OmnitureTrackableState {
        private String title;

        public ConsentDialogState(String title) {
            this.title = title;
        }

        @Override
        public HashMap<String, Object> getContextData() {
            HashMap<String, Object> contextData = new HashMap<>();
            contextData.put(TITLE, "Consent Screen " + title);
            contextData.put(DEVICE, "Android Phone");
            contextData.put(SITE, "TMZ.AndroidPhone");
            contextData.put(SECTION, "Android Phone Consent");
            contextData.put(SIGNED_IN, Boolean.toString(TMZApplication.get().isLoggedIn()));
            contextData.put(VISITOR_ID, TMZApplication.get().getVisitorId());
            return contextData;
        }

        @Override
        public String getStateName() {
            return "Consent Dialog";
        }
    }

    /**
     * Sends the alert text under BUTTON_ACTION after the prefix "Alert - ". A null alertInfo keeps
     * the empty default, so the value becomes just "Alert - ".
     */
    public static class AlertDialogState implements OmnitureTrackableState {
        private String alertInfo = "";

        public AlertDialogState(String alertInfo) {
            if (alertInfo != null) {
                this.alertInfo = alertInfo;
            }
        }

        @Override
        public HashMap<String, Object> getContextData() {
            HashMap<String, Object> contextData = new HashMap<>();

            contextData.put(TITLE, "Alert Dialog");
            contextData.put(BUTTON_ACTION, "Alert - " + alertInfo);
            contextData.put(DEVICE, "Android Phone");
            contextData.put(SITE, "TMZ.AndroidPhone");
            contextData.put(SECTION, "Android Phone Alert");
            contextData.put(SIGNED_IN, Boolean.toString(TMZApplication.get().isLoggedIn()));
            contextData.put(VISITOR_ID, TMZApplication.get().getVisitorId());
            return contextData;
        }

        @Override
        public String getStateName() {
            return "Alert Dialog";
        }
    }

    /**
     * The gallery name feeds the state name, TITLE and SECTION. For example, "Beach" gives the
     * state name "Beach", the TITLE "Beach Gallery Page" and the SECTION "Android Phone Beach".
     * ASSET is "Photo".
     */
    public static class PhotoGalleryPageState implements OmnitureTrackableState {
        private String galleryName = "";

        public PhotoGalleryPageState(String galleryName) {
            if (galleryName != null) {
                this.galleryName = galleryName;
            }
        }

        @Override
        public String getStateName() {
            // This is the bare gallery name, so each gallery reports its own state name. It is the
            // empty string when the state was built with null.
            return galleryName;
        }

        @Override
        public HashMap<String, Object> getContextData() {
            HashMap<String, Object> contextData = new HashMap<>();

            contextData.put(TITLE, galleryName + " Gallery Page");
            contextData.put(DEVICE, "Android Phone");
            contextData.put(SITE, "TMZ.AndroidPhone");
            contextData.put(ASSET, "Photo");
            contextData.put(SECTION, "Android Phone " + galleryName);
            contextData.put(SIGNED_IN, Boolean.toString(TMZApplication.get().isLoggedIn()));
            contextData.put(VISITOR_ID, TMZApplication.get().getVisitorId());

            return contextData;
        }

    }

    /**
     * The video name reaches only TITLE ("<name> Page"). The state name is fixed, and the SECTION
     * "Android Phone Videos" is shared with VideoPageState and CelebVideoPageState.
     */
    public static class VideoDetailPageState implements OmnitureTrackableState {
        private String videoName = "";

        public VideoDetailPageState(String videoName) {
            if (videoName != null) {
                this.videoName = videoName;
            }
        }

        @Override
        public HashMap<String, Object> getContextData() {
            HashMap<String, Object> contextData = new HashMap<>();

            contextData.put(TITLE, videoName + " Page");
            contextData.put(DEVICE, "Android Phone");
            contextData.put(SITE, "TMZ.AndroidPhone");
            contextData.put(ASSET, "Video");
            contextData.put(SECTION, "Android Phone Videos");
            contextData.put(SIGNED_IN, Boolean.toString(TMZApplication.get().isLoggedIn()));
            contextData.put(VISITOR_ID, TMZApplication.get().getVisitorId());

            return contextData;
        }

        @Override
        public String getStateName() {
            return "Video Detail Page";
        }

    }

    /**
     * The category feeds all three text values. For example, "Sports" gives the state name
     * "Sports", the TITLE "Sports Videos Page" and the SECTION "Android Phone Sports Videos". A
     * null category leaves "", giving " Videos Page".
     */
    public static class VideoCategoryPageState implements OmnitureTrackableState {
        private String category = "";

        public VideoCategoryPageState(String category) {
            if (category != null) {
                this.category = category;
            }
        }

        @Override
        public String getStateName() {
            return category;
        }

        @Override
        public HashMap<String, Object> getContextData() {
            HashMap<String, Object> contextData = new HashMap<>();

            contextData.put(TITLE, category + " Videos Page");
            contextData.put(DEVICE, "Android Phone");
            contextData.put(SITE, "TMZ.AndroidPhone");
            contextData.put(ASSET, "Video");
            contextData.put(SECTION, "Android Phone " + category + " Videos");
            contextData.put(SIGNED_IN, Boolean.toString(TMZApplication.get().isLoggedIn()));
            contextData.put(VISITOR_ID, TMZApplication.get().getVisitorId());

            return contextData;
        }

    }

    /**
     * This state takes no parameters, so every instance reports identical data apart from the
     * login state and visitor id read at call time.
     */
    public static class VideoPageState implements OmnitureTrackableState {

        @Override
        public HashMap<String, Object> getContextData() {
            HashMap<String, Object> contextData = new HashMap<>();

            contextData.put(TITLE, "Video Page");
            contextData.put(DEVICE, "Android Phone");
            contextData.put(SITE, "TMZ.AndroidPhone");
            contextData.put(ASSET, "Video");
            contextData.put(SECTION, "Android Phone Videos");
            contextData.put(SIGNED_IN, Boolean.toString(TMZApplication.get().isLoggedIn()));
            contextData.put(VISITOR_ID, TMZApplication.get().getVisitorId());

            return contextData;
        }

        @Override
        public String getStateName() {
            return "Video Page";
        }

    }

    /**
     * The same string, the celeb name plus " Video Page", serves as both the state name and the
     * TITLE. A null name leaves "", so both become " Video Page" with a leading space.
     */
    public static class CelebVideoPageState implements OmnitureTrackableState {
        private String celebName = "";

        public CelebVideoPageState(String celebName) {
            if (celebName != null) {
                this.celebName = celebName;
            }
        }

        @Override
        public String getStateName() {
            return celebName + " Video Page";
        }

        @Override
        public HashMap<String, Object> getContextData() {
            HashMap<String, Object> contextData = new HashMap<>();

            contextData.put(TITLE, celebName + " Video Page");
            contextData.put(DEVICE, "Android Phone");
            contextData.put(SITE, "TMZ.AndroidPhone");
            contextData.put(ASSET, "Video");
            contextData.put(SECTION, "Android Phone Videos");
            contextData.put(SIGNED_IN, Boolean.toString(TMZApplication.get().isLoggedIn()));
            contextData.put(VISITOR_ID, TMZApplication.get().getVisitorId());

            return contextData;
        }

    }

    /**
     * The state name is the bare celeb name and the TITLE adds " Page". Unlike the video states,
     * this map carries no ASSET key.
     */
    public static class CelebPageState implements OmnitureTrackableState {
        private String celebName = "";

        public CelebPageState(String celebName) {
            if (celebName != null) {
                this.celebName = celebName;
            }
        }

        @Override
        public String getStateName() {
            return celebName;
        }

        @Override
        public HashMap<String, Object> getContextData() {
            HashMap<String, Object> contextData = new HashMap<>();

            contextData.put(TITLE, celebName + " Page");
            contextData.put(DEVICE, "Android Phone");
            contextData.put(SITE, "TMZ.AndroidPhone");
            contextData.put(SECTION, "Android Phone Celebs");
            contextData.put(SIGNED_IN, Boolean.toString(TMZApplication.get().isLoggedIn()));
            contextData.put(VISITOR_ID, TMZApplication.get().getVisitorId());

            return contextData;
        }

    }

    /**
     * Sends the query under SEARCH while the TITLE and state name stay fixed.
     */
    public static class SearchResultsState implements OmnitureTrackableState {
        /**
         * Defaults to "NO RESULTS", which is kept when the constructor gets null. The field is not
         * private, so code in the same package can read or replace it before getContextData runs.
         */
        String query = "NO RESULTS";

        public SearchResultsState(String query) {
            if (query != null) {
                this.query = query;
            }
        }

        @Override
        public HashMap<String, Object> getContextData() {
            HashMap<String, Object> contextData = new HashMap<>();

            contextData.put(TITLE, "Search Results Page");
            contextData.put(DEVICE, "Android Phone");
            contextData.put(SITE, "TMZ.AndroidPhone");
            contextData.put(SECTION, "Android Phone Search");
            contextData.put(SEARCH, query);
            contextData.put(SIGNED_IN, Boolean.toString(TMZApplication.get().isLoggedIn()));
            contextData.put(VISITOR_ID, TMZApplication.get().getVisitorId());

            return contextData;
        }

        @Override
        public String getStateName() {
            return "Search Results Page";
        }

    }

    /**
     * Sends the TITLE "News - <title>" with ASSET "Article", under the same SECTION, "Android
     * Phone Homepage", that NewsState uses.
     */
    public static class ArticlePageState implements OmnitureTrackableState {
        private String title = "";

        public ArticlePageState(String title) {
            if (title != null) {
                this.title = title;
            }
        }

        @Override
        public HashMap<String, Object> getContextData() {
            HashMap<String, Object> contextData = new HashMap<>();

            contextData.put(TITLE, "News - " + title);
            contextData.put(DEVICE, "Android Phone");
            contextData.put(SITE, "TMZ.AndroidPhone");
            contextData.put(ASSET, "Article");
            contextData.put(SECTION, "Android Phone Homepage");
            contextData.put(SIGNED_IN, Boolean.toString(TMZApplication.get().isLoggedIn()));
            contextData.put(VISITOR_ID, TMZApplication.get().getVisitorId());

            return contextData;
        }

        @Override
        public String getStateName() {
            return "Article Page";
        }

    }

    /**
     * Uses the two-argument SectionTabsState constructor. The tab "Episodes" gives the state name
     * "Shows - Episodes", the page "Shows Episodes" and the TABS "Shows - Episodes". A null tab is
     * concatenated before the null checks run, giving "Shows - null".
     */
    public static class ShowsTabsState extends SectionTabsState {
        public ShowsTabsState(String tab) {
            super("Shows", tab);
        }
    }

    /**
     * Same derivation as ShowsTabsState with the prefix "Celebs". For example, the tab "A-Z" gives
     * the state name "Celebs - A-Z" and the TITLE "Celebs A-Z Page".
     */
    public static class CelebsTabsState extends SectionTabsState {
        public CelebsTabsState(String tab) {
            super("Celebs", tab);
        }
    }

    /**
     * Uses the three-argument constructor, with state and tab both set to "Photos - <name>" and
     * page passed through. For example, name "Red Carpet" and page "Recent" give the state name
     * "Photos - Red Carpet", the TITLE "Recent Page" and the SECTION "Android Phone Recent page".
     */
    public static class PhotosTabsState extends SectionTabsState {
        public PhotosTabsState(String name, String page) {
            super("Photos - " + name, page, "Photos - " + name);
        }
    }

    /**
     * Same pattern as PhotosTabsState, with the prefix "Videos - " on both the state name and
     * TABS.
     */
    public static class VideosTabsState extends SectionTabsState {
        public VideosTabsState(String name, String page) {
            super("Videos - " + name, page, "Videos - " + name);
        }
    }

    /**
     * The arguments play different roles here. The tab builds the state name "Home - <tab>" and
     * the page "Home <tab>", while the name goes to TABS as "News - <name>". For example, name
     * "Top" and tab "Latest" give the state name "Home - Latest", the TITLE "Home Latest Page" and
     * the TABS "News - Top".
     */
    public static class NewsTabsState extends SectionTabsState {
        public NewsTabsState(String name, String tab) {
            super("Home - " + tab, "Home " + tab, "News - " + name);
        }
    }

    /**
     * Base for tabbed screens, holding three strings that each default to "" when given null. The
     * page string builds TITLE and SECTION, the tab string is sent under TABS, and the state
     * string is returned as the state name. Both constructors are package-private.
     */
    public static class SectionTabsState implements OmnitureTrackableState {
        private String state = "";
        private String page = "";
        private String tab = "";

        SectionTabsState(String state, String page, String tab) {
            if (state != null) {
                this.state = state;
            }
            if (page != null) {
                this.page = page;
            }
            if (tab != null) {
                this.tab = tab;
            }
        }

        /**
         * Derives all three fields from one name and tab. Because the concatenation happens first,
         * the three-argument null checks never see a null here.
         */
        SectionTabsState(String name, String tab) {
            this(name + " - " + tab, name + " " + tab, name + " - " + tab);
        }

        @Override
        public String getStateName() {
            return state;
        }

        @Override
        public HashMap<String, Object> getContextData() {
            HashMap<String, Object> contextData = new HashMap<>();

            contextData.put(TITLE, page + " Page");
            contextData.put(DEVICE, "Android Phone");
            contextData.put(SITE, "TMZ.AndroidPhone");
            // SECTION ends in a lowercase " page", while TITLE ends in " Page". For example, the
            // page "Shows Episodes" gives the SECTION "Android Phone Shows Episodes page".
            contextData.put(SECTION, "Android Phone " + page + " page");
            // TABS is always present in this map, holding "" when the tab was null.
            contextData.put(TABS, tab);
            contextData.put(SIGNED_IN, Boolean.toString(TMZApplication.get().isLoggedIn()));
            contextData.put(VISITOR_ID, TMZApplication.get().getVisitorId());

            return contextData;
        }

    }

    /**
     * Passes a title, "TMZ Shows", that differs from the section, "Shows", plus a null tab. The
     * result is the TITLE "TMZ Shows Landing Page", the SECTION "Android Phone Shows", and no TABS
     * key.
     */
    public static class ShowsState extends SectionState {
        public ShowsState() {
            super("Shows", "TMZ Shows", null);
        }
    }

    /**
     * Title and section are both "Celebs" and the tab is "Celebs - <name>". This gives the TITLE
     * "Celebs Landing Page" and the TABS "Celebs - <name>".
     */
    public static class CelebsState extends SectionState {
        public CelebsState(String name) {
            super("Celebs", "Celebs - " + name);
        }
    }

    /**
     * The one-argument constructor ends with a null tab, so this map has no TABS key. The TITLE is
     * "Sports Landing Page".
     */
    public static class SportsState extends SectionState {
        public SportsState() {
            super("Sports");
        }
    }

    /**
     * Section and title are "Photos", and TABS carries "Photos - <name>".
     */
    public static class PhotosState extends SectionState {
        public PhotosState(String name) {
            super("Photos", "Photos - " + name);
        }
    }

    /**
     * Section and title are "Videos", and TABS carries "Videos - <name>".
     */
    public static class VideosState extends SectionState {
        public VideosState(String name) {
            super("Videos", "Videos - " + name);
        }
    }

    /**
     * Describes a section landing page. The constructors chain (name) to (name, null) to (name,
     * name, tab), so title equals section unless the three-argument form is used directly, as in
     * ShowsState. Section and title fall back to "" on null, but tab does not.
     */
    public static class SectionState implements OmnitureTrackableState {
        private String section = "";
        private String title = "";
        /**
         * Left null when there is no tab, with no empty-string default, because getContextData
         * relies on that null to omit TABS.
         */
        private String tab;

        SectionState(String section, String title, String tab) {
            if (section != null) {
                this.section = section;
            }
            if (title != null) {
                this.title = title;
            }
            this.tab = tab;
        }

        SectionState(String name) {
            this(name, null);
        }

        SectionState(String name, String tab) {
            this(name, name, tab);
        }

        @Override
        public String getStateName() {
            return section;
        }

        @Override
        public HashMap<String, Object> getContextData() {
            HashMap<String, Object> contextData = new HashMap<>();

            // For example, title "Celebs" and section "Celebs" give the TITLE "Celebs Landing
            // Page" and the SECTION "Android Phone Celebs".
            contextData.put(TITLE, title + " Landing Page");
            contextData.put(DEVICE, "Android Phone");
            contextData.put(SITE, "TMZ.AndroidPhone");
            contextData.put(SECTION, "Android Phone " + section);
            // Without a tab the key is omitted rather than sent empty. SectionTabsState, by
            // contrast, always sends TABS.
            if (tab != null) {
                contextData.put(TABS, tab);
            }
            contextData.put(SIGNED_IN, Boolean.toString(TMZApplication.get().isLoggedIn()));
            contextData.put(VISITOR_ID, TMZApplication.get().getVisitorId());

            return contextData;
        }

    }

    /**
     * TITLE and SECTION are both fixed at "Android Phone Homepage" and the state name is always
     * "Home". Only TABS varies, as "News - <tab>"; a null tab gives "News - ".
     */
    public static class NewsState implements OmnitureTrackableState {
        private String tab = "";

        public NewsState(String tab) {
            if (tab != null) {
                this.tab = tab;
            }
        }

        @Override
        public HashMap<String, Object> getContextData() {
            HashMap<String, Object> contextData = new HashMap<>();

            contextData.put(TITLE, "Android Phone Homepage");
            contextData.put(DEVICE, "Android Phone");
            contextData.put(SITE, "TMZ.AndroidPhone");
            contextData.put(SECTION, "Android Phone Homepage");
            contextData.put(TABS, "News - " + tab);
            contextData.put(SIGNED_IN, Boolean.toString(TMZApplication.get().isLoggedIn()));
            contextData.put(VISITOR_ID, TMZApplication.get().getVisitorId());

            return contextData;
        }

        @Override
        public String getStateName() {
            return "Home";
        }

    }

    /**
     * A single shared instance for a screen with no parameters. The field is public and not final,
     * so any code can replace it. Holding no fields, it still builds a new map on each call.
     */
    public static OmnitureTrackableState tvListingsState = new OmnitureTrackableState() {

        @Override
        public HashMap<String, Object> getContextData() {
            HashMap<String, Object> contextData = new HashMap<>();

            contextData.put(TITLE, "TMZ On TV Listings  Page");
            contextData.put(DEVICE, "Android Phone");
            contextData.put(SITE, "TMZ.AndroidPhone");
            contextData.put(SECTION, "Android Phone Shows");
            contextData.put(SIGNED_IN, Boolean.toString(TMZApplication.get().isLoggedIn()));
            contextData.put(VISITOR_ID, TMZApplication.get().getVisitorId());

            return contextData;
        }

        @Override
        public String getStateName() {
            return "TV Listings";
        }

    };

    /**
     * Shares the SECTION "Android Phone Contact TMZ" with emailUsState, so the two screens differ
     * only by TITLE and state name.
     */
    public static OmnitureTrackableState contactUsState = new OmnitureTrackableState() {

        @Override
        public HashMap<String, Object> getContextData() {
            HashMap<String, Object> contextData = new HashMap<>();

            contextData.put(TITLE, "Contact Us Page");

            contextData.put(DEVICE, "Android Phone");
            contextData.put(SITE, "TMZ.AndroidPhone");
            contextData.put(SECTION, "Android Phone Contact TMZ");
            contextData.put(SIGNED_IN, Boolean.toString(TMZApplication.get().isLoggedIn()));
            contextData.put(VISITOR_ID, TMZApplication.get().getVisitorId());

            return contextData;
        }

        @Override
        public String getStateName() {
            return "Contact";
        }

    };

    public static OmnitureTrackableState shareState = new OmnitureTrackableState() {

        @Override
        public HashMap<String, Object> getContextData() {
            HashMap<String, Object> contextData = new HashMap<>();

            contextData.put(TITLE, "Share App Page");

            contextData.put(DEVICE, "Android Phone");
            contextData.put(SITE, "TMZ.AndroidPhone");
            contextData.put(SECTION, "Android Phone Share");
            contextData.put(SIGNED_IN, Boolean.toString(TMZApplication.get().isLoggedIn()));
            contextData.put(VISITOR_ID, TMZApplication.get().getVisitorId());

            return contextData;
        }

        @Override
        public String getStateName() {
            return "Share";
        }

    };

    /**
     * termsState, policyState and affiliatesState all return the state name "Terms" and the
     * SECTION "Android Phone About The App". Only TITLE tells them apart.
     */
    public static OmnitureTrackableState termsState = new OmnitureTrackableState() {

        @Override
        public HashMap<String, Object> getContextData() {
            HashMap<String, Object> contextData = new HashMap<>();

            contextData.put(TITLE, "Terms of Use Page");

            contextData.put(DEVICE, "Android Phone");
            contextData.put(SITE, "TMZ.AndroidPhone");
            contextData.put(SECTION, "Android Phone About The App");
            contextData.put(SIGNED_IN, Boolean.toString(TMZApplication.get().isLoggedIn()));
            contextData.put(VISITOR_ID, TMZApplication.get().getVisitorId());

            return contextData;
        }

        @Override
        public String getStateName() {
            return "Terms";
        }

    };

    public static OmnitureTrackableState policyState = new OmnitureTrackableState() {

        @Override
        public HashMap<String, Object> getContextData() {
            HashMap<String, Object> contextData = new HashMap<>();

            contextData.put(TITLE, "Privacy Policy Page");

            contextData.put(DEVICE, "Android Phone");
            contextData.put(SITE, "TMZ.AndroidPhone");
            contextData.put(SECTION, "Android Phone About The App");
            contextData.put(SIGNED_IN, Boolean.toString(TMZApplication.get().isLoggedIn()));
            contextData.put(VISITOR_ID, TMZApplication.get().getVisitorId());

            return contextData;
        }

        @Override
        public String getStateName() {
            return "Terms";
        }

    };

    public static OmnitureTrackableState affiliatesState = new OmnitureTrackableState() {

        @Override
        public HashMap<String, Object> getContextData() {
            HashMap<String, Object> contextData = new HashMap<>();

            contextData.put(TITLE, "Affiliates Page");

            contextData.put(DEVICE, "Android Phone");
            contextData.put(SITE, "TMZ.AndroidPhone");
            contextData.put(SECTION, "Android Phone About The App");
            contextData.put(SIGNED_IN, Boolean.toString(TMZApplication.get().isLoggedIn()));
            contextData.put(VISITOR_ID, TMZApplication.get().getVisitorId());

            return contextData;
        }

        @Override
        public String getStateName() {
            return "Terms";
        }

    };

    /**
     * Shares the SECTION "Android Phone Search" with SearchResultsState but sends no SEARCH key,
     * since it carries no query.
     */
    public static OmnitureTrackableState searchSubmitState = new OmnitureTrackableState() {

        @Override
        public HashMap<String, Object> getContextData() {
            HashMap<String, Object> contextData = new HashMap<>();

            contextData.put(TITLE, "Search Submit Page");

            contextData.put(DEVICE, "Android Phone");
            contextData.put(SITE, "TMZ.AndroidPhone");
            contextData.put(SECTION, "Android Phone Search");
            contextData.put(SIGNED_IN, Boolean.toString(TMZApplication.get().isLoggedIn()));
            contextData.put(VISITOR_ID, TMZApplication.get().getVisitorId());

            return contextData;
        }

        @Override
        public String getStateName() {
            return "Search Submit Page";
        }

    };

    /**
     * Grouped under the same SECTION as contactUsState.
     */
    public static OmnitureTrackableState emailUsState = new OmnitureTrackableState() {

        @Override
        public HashMap<String, Object> getContextData() {
            HashMap<String, Object> contextData = new HashMap<>();

            contextData.put(TITLE, "Email Us Page");

            contextData.put(DEVICE, "Android Phone");
            contextData.put(SITE, "TMZ.AndroidPhone");
            contextData.put(SECTION, "Android Phone Contact TMZ");
            contextData.put(SIGNED_IN, Boolean.toString(TMZApplication.get().isLoggedIn()));
            contextData.put(VISITOR_ID, TMZApplication.get().getVisitorId());

            return contextData;
        }

        @Override
        public String getStateName() {
            return "Email Us";
        }

    };

    /**
     * accountRegistrationState, accountRegistrationByMailState and loginState all use the SECTION
     * "Android Phone Account".
     */
    public static OmnitureTrackableState accountRegistrationState = new OmnitureTrackableState() {

        @Override
        public HashMap<String, Object> getContextData() {

            HashMap<String, Object> contextData = new HashMap<>();

            contextData.put(TITLE, "Account Registration Page");

            contextData.put(DEVICE, "Android Phone");
            contextData.put(SITE, "TMZ.AndroidPhone");
            contextData.put(SECTION, "Android Phone Account");
            contextData.put(SIGNED_IN, Boolean.toString(TMZApplication.get().isLoggedIn()));
            contextData.put(VISITOR_ID, TMZApplication.get().getVisitorId());

            return contextData;
        }

        @Override
        public String getStateName() {
            return "Account Registration Page";
        }

    };

    public static OmnitureTrackableState accountRegistrationByMailState = new OmnitureTrackableState() {

        @Override
        public HashMap<String, Object> getContextData() {
            HashMap<String, Object> contextData = new HashMap<>();

            contextData.put(TITLE, "Account Registration By Email Page");

            contextData.put(DEVICE, "Android Phone");
            contextData.put(SITE, "TMZ.AndroidPhone");
            contextData.put(SECTION, "Android Phone Account");
            contextData.put(SIGNED_IN, Boolean.toString(TMZApplication.get().isLoggedIn()));
            contextData.put(VISITOR_ID, TMZApplication.get().getVisitorId());

            return contextData;
        }

        @Override
        public String getStateName() {
            return "Account Registration By Email Page";
        }

    };

    /**
     * beOnTvState, joinUsState and tvListingsState all report under the SECTION "Android Phone
     * Shows".
     */
    public static OmnitureTrackableState beOnTvState = new OmnitureTrackableState() {

        @Override
        public HashMap<String, Object> getContextData() {
            HashMap<String, Object> contextData = new HashMap<>();

            contextData.put(TITLE, "Be On TV Page");

            contextData.put(DEVICE, "Android Phone");
            contextData.put(SITE, "TMZ.AndroidPhone");
            contextData.put(SECTION, "Android Phone Shows");
            contextData.put(SIGNED_IN, Boolean.toString(TMZApplication.get().isLoggedIn()));
            contextData.put(VISITOR_ID, TMZApplication.get().getVisitorId());

            return contextData;
        }

        @Override
        public String getStateName() {
            return "Be On TV Page";
        }

    };

    public static OmnitureTrackableState joinUsState = new OmnitureTrackableState() {

        @Override
        public HashMap<String, Object> getContextData() {
            HashMap<String, Object> contextData = new HashMap<>();

            contextData.put(TITLE, "Join Us Page");

            contextData.put(DEVICE, "Android Phone");
            contextData.put(SITE, "TMZ.AndroidPhone");
            contextData.put(SECTION, "Android Phone Shows");
            contextData.put(SIGNED_IN, Boolean.toString(TMZApplication.get().isLoggedIn()));
            contextData.put(VISITOR_ID, TMZApplication.get().getVisitorId());

            return contextData;
        }

        @Override
        public String getStateName() {
            return "Join Us Page";
        }

    };

    /**
     * The state name "Log in" differs from the TITLE "Log Into Account Page", so the two values
     * cannot be used interchangeably when matching reports.
     */
    public static OmnitureTrackableState loginState = new OmnitureTrackableState() {

        @Override
        public HashMap<String, Object> getContextData() {
            HashMap<String, Object> contextData = new HashMap<>();

            contextData.put(TITLE, "Log Into Account Page");
            contextData.put(DEVICE, "Android Phone");
            contextData.put(SITE, "TMZ.AndroidPhone");
            contextData.put(SECTION, "Android Phone Account");
            contextData.put(SIGNED_IN, Boolean.toString(TMZApplication.get().isLoggedIn()));
            contextData.put(VISITOR_ID, TMZApplication.get().getVisitorId());

            return contextData;
        }

        @Override
        public String getStateName() {
            return "Log in";
        }

    };
}
