/*
 * Builds the analytics click events the app reports. Each nested class and static instance
 * implements OmnitureTrackableAction by returning an action name and building a new key/value map
 * on every getContextData call. Every member except tmzLiveAlertAction puts the same fixed wb.site
 * value into that map, along with wb.signedin and tmz.visitorId. Those two values are read from
 * TMZApplication.get() when the map is built, so they reflect the login state at reporting time,
 * not at construction time. The classes take screen or item details through their constructors and
 * splice them into wb.section, wb.button or tmz.buttonTracking strings, while the static instances
 * report fixed labels. The four gallery instances are shared objects whose setGalleryParams must
 * be called before their data is read.
 */
package co.dorrilia.tmz.analytics.Omniture;

import co.dorrilia.tmz.applicaiton.TMZApplication;

import java.util.HashMap;

/**
 * The outer class has no instance state or methods of its own. It is used only through its nested
 * static classes and public static fields, so callers never need an OmnitureActions instance.
 */
public class OmnitureActions {
    /**
     * Passes the caller's action name, section and button through unchanged, while most siblings
     * add a prefix or suffix. RelatedAction and TagAction extend it and each add one key to the
     * map it builds.
     */
    public static class GenericAction implements OmnitureTrackableAction {
        /**
         * All three fields start as empty strings, and the constructor overwrites them only with
         * non-null arguments. As a result getContextData never stores null under wb.section or
         * wb.button, and getActionName never returns null.
         */
        private String section = "", button = "", actionName = "";

        /**
         * The parameter order is actionName, section, button, which differs from the field
         * declaration order. Each argument is checked on its own, so a null for one leaves only
         * that field empty and still keeps the other two.
         */
        public GenericAction(String actionName, String section, String button) {
            if (section!=null)
                this.section = section;
            if (button!=null)
                this.button = button;
            if (actionName!=null) {
                this.actionName = actionName;
            }
        }

        @Override
        public HashMap<String, Object> getContextData() {
            // Each call allocates a new map, so subclasses can add keys to the returned map
            // without changing what a later call returns.
            final HashMap<String,Object> map = new HashMap<>();
            map.put("wb.site","TMZ.AndroidPhone");
            map.put("wb.section", section);
            map.put("wb.button", button);
            // Boolean.valueOf(...).toString() stores the login flag as the text "true" or "false",
            // not as a Boolean object. Every other class in this file copies this same expression
            // for wb.signedin.
            map.put("wb.signedin", Boolean.valueOf(TMZApplication.get().isLoggedIn()).toString());
            // The visitor id is stored exactly as TMZApplication returns it. No null check or
            // formatting happens here.
            map.put("tmz.visitorId", TMZApplication.get().getVisitorId());
            return map;
        }

        @Override
        public String getActionName() {
            // Returns the stored name with nothing appended. A caller who wants the "(onclick
            // event)" ending used by the fixed actions must put it in the constructor argument. A
            // null argument gives an empty name.
            return actionName;
        }
    }

    /**
     * Takes the same constructor arguments and null handling as GenericAction. Only the context
     * map differs, by one extra key.
     */
    public static class RelatedAction extends GenericAction {

        public RelatedAction(String actionName, String section, String button) {
            super(actionName, section, button);
        }

        @Override
        public HashMap<String, Object> getContextData() {
            // super builds a new map holding the five base keys. This method then adds
            // tmz.buttonTracking, a key the parent never sets, so no base value is overwritten.
            HashMap<String, Object> data = super.getContextData();
            data.put("tmz.buttonTracking", "related-gallery");
            return data;
        }
    }

    /**
     * Adds a per-tag identifier to the GenericAction data. Name, section and button follow the
     * parent's rules.
     */
    public static class TagAction extends GenericAction {
        /**
         * Unlike the inherited fields, mId has no null guard and no default value. It holds
         * whatever the caller passed.
         */
        private String mId;
        public TagAction(String actionName, String section, String button, String id) {
            super(actionName, section, button);
            this.mId = id;
        }

        @Override
        public HashMap<String, Object> getContextData() {
            HashMap data = super.getContextData();
            // The id is prefixed with "tag-". For example, id "42" gives "tag-42", and a null id
            // is concatenated as the text "tag-null".
            data.put("tmz.tagClicks", "tag-"+mId);
            return data;
        }
    }


    /**
     * The title only shapes wb.section. The button label and action name are constants, so every
     * mentions click reports the same name whatever title is given.
     */
    public static class MentionsAction implements OmnitureTrackableAction {
        /**
         * Defaults to the empty string, and the constructor keeps that value when given null.
         */
        private String title = "";
        public MentionsAction(String title) {
            if (title!=null)
                this.title = title;
        }

        @Override
        public HashMap<String, Object> getContextData() {
            final HashMap map = new HashMap<String,Object>();
            map.put("wb.site", "TMZ.AndroidPhone");
            // Title "X" gives section "Android Phone X". The empty default gives "Android Phone "
            // with a trailing space.
            map.put("wb.section", "Android Phone "+ title);
            map.put("wb.button", "Mentions Button");
            map.put("wb.signedin", Boolean.valueOf(TMZApplication.get().isLoggedIn()).toString());
            map.put("tmz.visitorId", TMZApplication.get().getVisitorId());
            return map;
        }

        @Override
        public String getActionName() {
            return "Mentions (onclick event)";
        }
    }

    /**
     * Reports clicks in the account area. The action name and the button label come from two
     * separate constructor arguments, and the section is fixed.
     */
    public static class SignupAction implements OmnitureTrackableAction {
        private String actionName = "";
        private String buttonName = "";
        public SignupAction(String actionName, String buttonName) {
            if (actionName!=null)
                this.actionName = actionName;
            if (buttonName!=null)
                this.buttonName = buttonName;
        }

        @Override
        public HashMap<String, Object> getContextData() {
            final HashMap map = new HashMap<String,Object>();
            map.put("wb.site", "TMZ.AndroidPhone");
            // Joining the two literals always gives "Android Phone Account". That is the same
            // section used by loginAction, logoutAction, sendMeTheLatestAction and
            // photoAvatarAction.
            map.put("wb.section", "Android Phone " + "Account");
            // buttonName "X" gives "X Button". A null or empty buttonName leaves just " Button"
            // with a leading space.
            map.put("wb.button", buttonName + " Button");
            map.put("wb.signedin", Boolean.valueOf(TMZApplication.get().isLoggedIn()).toString());
            map.put("tmz.visitorId", TMZApplication.get().getVisitorId());
            return map;
        }

        @Override
        public String getActionName() {
            // The name uses a lower-case "button", while wb.button is title-cased. For example,
            // actionName "X" gives "X button (onclick event)".
            return actionName + " button (onclick event)";
        }
    }

    /**
     * Records a tap on a video category. The single title feeds both the button label and the
     * action name, so the two always end in the same " Category Link" text.
     */
    public static class VideoCategoryLinkAction implements OmnitureTrackableAction {
        private String title = "";


        public VideoCategoryLinkAction(String title) {
            if (title != null)
                this.title = title;
        }

        @Override
        public HashMap<String, Object> getContextData() {

            final HashMap map = new HashMap<String,Object>();
            map.put("wb.site", "TMZ.AndroidPhone");
            // Adds wb.asset set to "Video", which the account and navigation actions do not set.
            map.put("wb.asset", "Video");
            map.put("wb.section", "Android Phone Videos");
            // Title "X" gives "X Category Link". With a null constructor argument the title stays
            // empty, giving " Category Link".
            map.put("wb.button", title + " Category Link");
            map.put("wb.signedin", Boolean.valueOf(TMZApplication.get().isLoggedIn()).toString());
            map.put("tmz.visitorId", TMZApplication.get().getVisitorId());
            return map;
        }

        @Override
        public String getActionName() {
            return title + " Category Link";
        }
    }

    /**
     * Has no wb.section or wb.button entries. All the per-notification detail goes into a single
     * tmz.buttonTracking string.
     */
    public static class PushNotificationAction implements OmnitureTrackableAction {
        private String title;

        public PushNotificationAction(String title) {
            // The title is stored without a null check. A null title is later concatenated as the
            // text "null" in the tracking label.
            this.title = title;
        }

        @Override
        public HashMap<String, Object> getContextData() {
            final HashMap map = new HashMap<String, Object>();
            map.put("wb.site", "TMZ.AndroidPhone");
            // Title "X" gives "Android App - Push Notification - X". The action name stays
            // constant whatever the title is.
            map.put("tmz.buttonTracking", "Android App - Push Notification - " + title);
            map.put("wb.signedin", Boolean.valueOf(TMZApplication.get().isLoggedIn()).toString());
            map.put("tmz.visitorId", TMZApplication.get().getVisitorId());
            return map;
        }

        @Override
        public String getActionName() {
            return "Push Notification (onclick event)";
        }
    }

    /**
     * The article title is package-private and defaults to empty. A null constructor argument
     * keeps the empty default, so the section reads "Android Phone " in that case.
     */
    public static class FeedItemCTAction implements OmnitureTrackableAction {
        String articleTitle = "";
        public FeedItemCTAction(String articleTitle) {
            if (articleTitle!=null)
                this.articleTitle = articleTitle;
        }

        @Override
        public HashMap<String, Object> getContextData() {
            final HashMap map = new HashMap<String,Object>();
            map.put("wb.site", "TMZ.AndroidPhone");
            map.put("wb.section", "Android Phone "+ articleTitle);
            // The button label is fixed. Only the section changes with the article title.
            map.put("wb.button", "Story Image & Text Combined Clickthrough");
            map.put("wb.signedin", Boolean.valueOf(TMZApplication.get().isLoggedIn()).toString());
            map.put("tmz.visitorId", TMZApplication.get().getVisitorId());
            return map;
        }

        @Override
        public String getActionName() {
            return "Story Image Text Combo CT (onclick event)";
        }
    }

    /**
     * getActionName returns exactly the same string as FeedItemCTAction. The two events can
     * therefore be told apart only by their context data, for example the "photo-replay" tracking
     * value and the "Read Again Button" label.
     */
    public static class ReadAgainAction implements OmnitureTrackableAction {
        String articleTitle = "";
        public ReadAgainAction(String articleTitle) {
            if (articleTitle!=null)
                this.articleTitle = articleTitle;
        }

        @Override
        public HashMap<String, Object> getContextData() {
            final HashMap map = new HashMap<String,Object>();
            map.put("wb.site", "TMZ.AndroidPhone");
            // Sets both wb.asset "Photo" and a fixed tmz.buttonTracking value. FeedItemCTAction
            // sets neither key.
            map.put("wb.asset", "Photo");
            map.put("tmz.buttonTracking", "photo-replay");
            map.put("wb.section", "Android Phone "+ articleTitle);
            map.put("wb.button", "Read Again Button");
            map.put("wb.signedin", Boolean.valueOf(TMZApplication.get().isLoggedIn()).toString());
            map.put("tmz.visitorId", TMZApplication.get().getVisitorId());
            return map;
        }

        @Override
        public String getActionName() {
            return "Story Image Text Combo CT (onclick event)";
        }
    }

    /**
     * Tracks opening comments on an article. It sets wb.asset to "Article", and its section is
     * derived from the article title in the same way as its siblings.
     */
    public static class CommentsReadAction implements OmnitureTrackableAction {
        String articleTitle = "";
        public CommentsReadAction(String articleTitle) {
            if (articleTitle!=null)
                this.articleTitle = articleTitle;
        }
        @Override
        public HashMap<String, Object> getContextData() {
            final HashMap map = new HashMap<String,Object>();
            map.put("wb.site", "TMZ.AndroidPhone");
            map.put("wb.asset", "Article");
            // Title "X" gives "Android Phone X". A null title was already replaced by the empty
            // default in the constructor.
            map.put("wb.section", "Android Phone "+ articleTitle);
            map.put("wb.button", "Comments");
            map.put("wb.signedin", Boolean.valueOf(TMZApplication.get().isLoggedIn()).toString());
            map.put("tmz.visitorId", TMZApplication.get().getVisitorId());
            return map;
        }

        @Override
        public String getActionName() {
            return "Read Comments (onclick event)";
        }
    }

    /**
     * Takes two independently null-guarded strings. The article title goes into wb.section, and
     * contentShare is recorded separately.
     */
    public static class ShareArticleAction implements OmnitureTrackableAction {
        String articleTitle = "", contentShare = "";
        public ShareArticleAction(String articleTitle, String contentShare) {

            if (articleTitle!=null)
                this.articleTitle = articleTitle;
            if (contentShare!=null)
                this.contentShare = contentShare;
        }
        @Override
        public HashMap<String, Object> getContextData() {
            final HashMap map = new HashMap<String,Object>();
            map.put("wb.site", "TMZ.AndroidPhone");
            map.put("wb.asset", "Article");
            map.put("wb.section", "Android Phone "+ articleTitle);
            map.put("wb.button", "Share");
            // contentShare is stored exactly as given, or as the empty string when null was
            // passed. The share-channel value therefore reaches the map without any prefix.
            map.put("tmz.contentShare", contentShare);
            map.put("wb.signedin", Boolean.valueOf(TMZApplication.get().isLoggedIn()).toString());
            map.put("tmz.visitorId", TMZApplication.get().getVisitorId());
             return map;
        }

        @Override
        public String getActionName() {
            return "Social share (onclick event)";
        }
    }

    /**
     * Records which position in a list of further stories was tapped. The int position appears in
     * both the button label and the action name.
     */
    public static class TmzBlogRollMoreFromAction implements OmnitureTrackableAction {
        int position;
        public TmzBlogRollMoreFromAction(int position) {
            // Any int is accepted, including zero and negative values. No range check is made, and
            // the number is printed as it is.
            this.position = position;
        }
        @Override
        public HashMap<String, Object> getContextData() {
            final HashMap map = new HashMap<String,Object>();
            map.put("wb.site", "TMZ.AndroidPhone");
            map.put("wb.asset", "Article");
            // Appending "" to the prefix always yields "Android Phone " with a trailing space. The
            // section is therefore the same for every position.
            map.put("wb.section", "Android Phone "+ "");
            // Position 3 gives a button label ending in " - 3". String concatenation turns the int
            // into its decimal text.
            map.put("wb.button", "More From TMZ - " + position);
            map.put("wb.signedin", Boolean.valueOf(TMZApplication.get().isLoggedIn()).toString());
            map.put("tmz.visitorId", TMZApplication.get().getVisitorId());
            return map;
        }

        @Override
        public String getActionName() {
            // The action name repeats the position, so position 3 gives a name ending in " - 3
            // (onclick event)".
            return "More From TMZ - "+ position + " (onclick event)";
        }
    }

    /**
     * The constructor argument names the screen the load-more tap came from. It is stored without
     * a null guard.
     */
    public static class TmzBlogRollLoadMoreAction implements OmnitureTrackableAction {
        String activity;
        public TmzBlogRollLoadMoreAction(String activity){
            this.activity = activity;
        }

        @Override
        public HashMap<String, Object> getContextData() {
            final HashMap map = new HashMap<String,Object>();
            map.put("wb.site", "TMZ.AndroidPhone");
            map.put("wb.asset", "Article");
            // Activity "X" gives "Android Phone X". A null activity is concatenated as "Android
            // Phone null".
            map.put("wb.section", "Android Phone "+ activity);
            map.put("wb.button", "Load More Stories");
            map.put("wb.signedin", Boolean.valueOf(TMZApplication.get().isLoggedIn()).toString());
            map.put("tmz.visitorId", TMZApplication.get().getVisitorId());
            return map;
        }

        @Override
        public String getActionName() {
            return "Load More Stories (onclick event)";
        }
    }

    /**
     * The section comes from the caller's activity string, and the button and action name are
     * fixed. No null guard is applied.
     */
    public static class TmzLogoAction implements OmnitureTrackableAction {
        String activity;
        public TmzLogoAction(String activity){
            this.activity = activity;
        }

        @Override
        public HashMap<String, Object> getContextData() {
            final HashMap map = new HashMap<String,Object>();
            map.put("wb.site", "TMZ.AndroidPhone");
            // Same section rule as TmzBlogRollLoadMoreAction. A null activity turns into the text
            // "null" here.
            map.put("wb.section", "Android Phone "+ activity);
            map.put("wb.button", "TMZ Logo Button");
            map.put("wb.signedin", Boolean.valueOf(TMZApplication.get().isLoggedIn()).toString());
            map.put("tmz.visitorId", TMZApplication.get().getVisitorId());
            return map;
        }

        @Override
        public String getActionName() {
            return "TMZ Logo (onclick event)";
        }
    }

    /**
     * The one kind string appears in both the button label and the action name, with different
     * capitalisation in each.
     */
    public static class SharePageAction implements OmnitureTrackableAction {
        String kind ="";
        /**
         * A null kind leaves the empty default in place.
         */
        public SharePageAction(String kind) {
            if (kind!=null)
                this.kind = kind;
        }

        @Override
        public HashMap<String, Object> getContextData() {
            final HashMap map = new HashMap<String,Object>();
            map.put("wb.site", "TMZ.AndroidPhone");
            map.put("wb.section", "Android Phone "+ "Share");
            // Kind "X" gives "Share Page X Button". An empty kind gives "Share Page  Button" with
            // two spaces.
            map.put("wb.button", "Share Page " + kind + " Button");
            map.put("wb.signedin", Boolean.valueOf(TMZApplication.get().isLoggedIn()).toString());
            map.put("tmz.visitorId", TMZApplication.get().getVisitorId());
            return map;
        }

        @Override
        public String getActionName() {
            return "Share page " + kind + " button (onclick event)";
        }
    }

    /**
     * Splits its two inputs: action only shapes the action name, and button only shapes wb.button.
     * The section is always "Android Phone Shows".
     */
    public static class ShowsTabsAction implements OmnitureTrackableAction {
        private String action = "";
        private String button = "";
        public ShowsTabsAction(String action, String button) {
            if (action!=null)
                this.action = action;
            if (button!=null)
                this.button = button;
        }

        @Override
        public HashMap<String, Object> getContextData() {
            final HashMap map = new HashMap<String,Object>();
            map.put("wb.site", "TMZ.AndroidPhone");
            map.put("wb.section", "Android Phone "+ "Shows");
            // Button "X" gives "Shows X Button". A null or empty button gives "Shows  Button" with
            // a double space.
            map.put("wb.button", "Shows " +button+" Button");
            map.put("wb.signedin", Boolean.valueOf(TMZApplication.get().isLoggedIn()).toString());
            map.put("tmz.visitorId", TMZApplication.get().getVisitorId());
            return map;
        }

        @Override
        public String getActionName() {
            // Action "X" gives "X (onclick event)". With the empty default the name starts with a
            // space.
            return action+ " (onclick event)";
        }
    }

    /**
     * The section comes from the caller's activity, and the label is fixed. activateSearchAction
     * is a separate, fixed-section action for the navigation search button.
     */
    public static class SearchAction implements OmnitureTrackableAction {
        String activity;
        public SearchAction(String activity) {
            // Stored without a null check, so a null activity shows up as "null" in the section.
            this.activity = activity;
        }

        @Override
        public HashMap<String, Object> getContextData() {
            final HashMap map = new HashMap<String,Object>();
            map.put("wb.site", "TMZ.AndroidPhone");
            map.put("wb.section", "Android Phone "+ activity);
            map.put("wb.button", "Search Button");
            map.put("wb.signedin", Boolean.valueOf(TMZApplication.get().isLoggedIn()).toString());
            map.put("tmz.visitorId", TMZApplication.get().getVisitorId());
            return map;
        }

        @Override
        public String getActionName() {
            return "Search (onclick event)";
        }
    }

    /**
     * Paired with NavOpenAction: the same section rule from the activity string, but different
     * button labels and action names. Neither guards against null.
     */
    public static class NavCloseAction implements OmnitureTrackableAction {
        private String activity;
        public NavCloseAction(String activity) {
            this.activity = activity;
        }

        @Override
        public HashMap<String, Object> getContextData() {
            final HashMap map = new HashMap<String,Object>();
            map.put("wb.site", "TMZ.AndroidPhone");
            // Activity "X" gives "Android Phone X".
            map.put("wb.section", "Android Phone "+ activity);
            map.put("wb.button", "Navigation Close Button");
            map.put("wb.signedin", Boolean.valueOf(TMZApplication.get().isLoggedIn()).toString());
            map.put("tmz.visitorId", TMZApplication.get().getVisitorId());
            return map;
        }

        @Override
        public String getActionName() {
            return "Navigation Closed (onclick event)";
        }
    }

    /**
     * Mirrors NavCloseAction, differing only in the "Open" wording of the button and the name.
     */
    public static class NavOpenAction implements OmnitureTrackableAction {
        private String activity;
        public NavOpenAction(String activity) {
            this.activity = activity;
        }

        @Override
        public HashMap<String, Object> getContextData() {
            final HashMap map = new HashMap<String,Object>();
            map.put("wb.site", "TMZ.AndroidPhone");
            // The section is built from the activity string in the same way as NavCloseAction, so
            // open and close events from one screen share a section value.
            map.put("wb.section", "Android Phone "+ activity);
            map.put("wb.button", "Navigation Open Button");
            map.put("wb.signedin", Boolean.valueOf(TMZApplication.get().isLoggedIn()).toString());
            map.put("tmz.visitorId", TMZApplication.get().getVisitorId());
            return map;
        }

        @Override
        public String getActionName() {
            return "Navigation Open (onclick event)";
        }
    }

    /**
     * The tab string is appended directly after "Home" with no separator, in both the section and
     * the button label.
     */
    public static class NewsTabsAction implements OmnitureTrackableAction {
        private String tab = "";
        public NewsTabsAction(String tab) {
            // A null tab keeps the empty default. Without this guard the text "null" would be
            // spliced into all three strings.
            if (tab!=null)
            this.tab = tab;
        }

        @Override
        public HashMap<String, Object> getContextData() {
            final HashMap map = new HashMap<String,Object>();
            map.put("wb.site", "TMZ.AndroidPhone");
            // Tab "X" gives section "Android Phone HomeX" and button "HomeX Button". An empty tab
            // gives "Android Phone Home" and "Home Button". Any space between the two must come
            // from the tab value.
            map.put("wb.section", "Android Phone Home" + this.tab);
            map.put("wb.button", "Home" + this.tab +  " Button");
            map.put("wb.signedin", Boolean.valueOf(TMZApplication.get().isLoggedIn()).toString());
            map.put("tmz.visitorId", TMZApplication.get().getVisitorId());
            return map;
        }

        @Override
        public String getActionName() {
            // Tab "X" gives "X Tab (onclick event)". An empty tab gives " Tab (onclick event)".
            return tab + " Tab (onclick event)";
        }
    }

    /**
     * Null-guarded, unlike the other activity-based actions, so a null activity yields the section
     * "Android Phone " with a trailing space rather than the word null.
     */
    public static class GotATipAction implements OmnitureTrackableAction {
        private String activity = "";
        public GotATipAction(String activity) {
            if (activity!=null)
                this.activity = activity;
        }

        @Override
        public HashMap<String, Object> getContextData() {
            final HashMap map = new HashMap<String,Object>();
            map.put("wb.site", "TMZ.AndroidPhone");
            map.put("wb.section", "Android Phone " + activity);
            // This button label differs from navGotATipAction's "Got A Tip Nav Button", so the two
            // entry points can be told apart.
            map.put("wb.button", "Got A Tip Button");
            map.put("wb.signedin", Boolean.valueOf(TMZApplication.get().isLoggedIn()).toString());
            map.put("tmz.visitorId", TMZApplication.get().getVisitorId());
            return map;
        }

        @Override
        public String getActionName() {
            return "Got A Tip (onclick event)";
        }
    }

    /**
     * Records a choice on a consent screen. The boolean becomes the tracking value, and the title
     * becomes the action name.
     */
    public static class ConsentDialogAction implements OmnitureTrackableAction {
        private String title;
        private boolean isAccepted;

        /**
         * The title is not null-guarded, so a null title makes the action name "Consent Screen
         * null".
         */
        public ConsentDialogAction(String title, boolean isAccepted) {
            this.title = title;
            this.isAccepted = isAccepted;
        }

        @Override
        public HashMap<String, Object> getContextData() {
            final HashMap<String,Object> map = new HashMap<String,Object>();
            map.put("wb.site", "TMZ.AndroidPhone");
            // true maps to "accept" and false to "decline". There is no wb.section or wb.button in
            // this map.
            map.put("tmz.buttonTracking", isAccepted ? "accept" : "decline");
            map.put("wb.signedin", Boolean.valueOf(TMZApplication.get().isLoggedIn()).toString());
            map.put("tmz.visitorId", TMZApplication.get().getVisitorId());
            return map;
        }

        @Override
        public String getActionName() {
            // Unlike most actions, the name has no "(onclick event)" ending. Title "X" gives
            // "Consent Screen X".
            return "Consent Screen " + title  ;
        }
    }



    /**
     * The constructor's flag chooses the ending of the tracking label, while the action name stays
     * fixed for both connect and disconnect.
     */
    public static class GCastConnectionAction implements OmnitureTrackableAction {
        boolean isConnected;

        public GCastConnectionAction(boolean isConnected) {
            this.isConnected = isConnected;
        }

        @Override
        public HashMap<String, Object> getContextData() {
            final HashMap map = new HashMap<String, Object>();
            map.put("wb.site", "TMZ.AndroidPhone");
            // true gives a label ending in " - Start", and false gives one ending in " - End".
            map.put("tmz.buttonTracking", "Google Cast - " + (isConnected ? "Start" : "End"));
            map.put("wb.signedin", Boolean.valueOf(TMZApplication.get().isLoggedIn()).toString());
            map.put("tmz.visitorId", TMZApplication.get().getVisitorId());
            return map;
        }

        @Override
        public String getActionName() {
            return "Apps Google Cast Connection (onclick event)";
        }
    }

    /**
     * The flag decides whether a click suffix is added. The action name is the same either way.
     */
    public static class GCastPromptAction implements OmnitureTrackableAction {
        boolean isClicked;

        public GCastPromptAction(boolean isClicked) {
            this.isClicked = isClicked;
        }

        @Override
        public HashMap<String, Object> getContextData() {
            final HashMap map = new HashMap<String, Object>();
            map.put("wb.site", "TMZ.AndroidPhone");
            // true gives a label ending in "Prompt - Click". false leaves it ending in "Prompt",
            // because the empty string adds nothing.
            map.put("tmz.buttonTracking", "Google Cast - Prompt" + (isClicked ? " - Click" : ""));
            map.put("wb.signedin", Boolean.valueOf(TMZApplication.get().isLoggedIn()).toString());
            map.put("tmz.visitorId", TMZApplication.get().getVisitorId());
            return map;
        }

        @Override
        public String getActionName() {
            return "Apps Google Cast Prompt (onclick event)";
        }
    }

    /**
     * Combines an int position and an article title into one tracking label, and marks the asset
     * as video.
     */
    public static class SliderLatestVideosAction implements OmnitureTrackableAction {
        int articlePosition;
        String articleTitle;

        public SliderLatestVideosAction(int articlePosition, String articleTitle) {
            // Neither value is checked. Any int is accepted, and a null title is concatenated as
            // "null".
            this.articlePosition = articlePosition;
            this.articleTitle = articleTitle;
        }

        @Override
        public HashMap<String, Object> getContextData() {
            final HashMap map = new HashMap<String, Object>();
            map.put("wb.site", "TMZ.AndroidPhone");
            map.put("wb.asset", "Video");
            // Position 2 with title "X" gives "Apps Slider - Latest Videos - 2 - X". The position
            // and the title are each separated by " - ".
            map.put("tmz.buttonTracking", "Apps Slider - Latest Videos - " + articlePosition + " - " + articleTitle);
            map.put("wb.signedin", Boolean.valueOf(TMZApplication.get().isLoggedIn()).toString());
            map.put("tmz.visitorId", TMZApplication.get().getVisitorId());
            return map;
        }

        @Override
        public String getActionName() {
            return "Apps Slider Latest Videos (onclick event)";
        }
    }

    /**
     * Same layout as SliderLatestVideosAction, but with wb.asset "Photo" and a galleries label.
     * Position 2 with title "X" gives "Apps Slider - Latest Galleries - 2 - X".
     */
    public static class SliderLatestGalleriesAction implements OmnitureTrackableAction {
        int articlePosition;
        String articleTitle;

        public SliderLatestGalleriesAction(int articlePosition, String articleTitle) {
            this.articlePosition = articlePosition;
            this.articleTitle = articleTitle;
        }

        @Override
        public HashMap<String, Object> getContextData() {
            final HashMap map = new HashMap<String, Object>();
            map.put("wb.site", "TMZ.AndroidPhone");
            map.put("wb.asset", "Photo");
            map.put("tmz.buttonTracking", "Apps Slider - Latest Galleries - " + articlePosition + " - " + articleTitle);
            map.put("wb.signedin", Boolean.valueOf(TMZApplication.get().isLoggedIn()).toString());
            map.put("tmz.visitorId", TMZApplication.get().getVisitorId());
            return map;
        }

        @Override
        public String getActionName() {
            return "Apps Slider Latest Galleries (onclick event)";
        }
    }

    /**
     * A single shared instance created when OmnitureActions is loaded. It has no fields, so it
     * keeps no state between uses, and each getContextData call still builds a new map.
     */
    public static OmnitureTrackableAction newsNavAction = new OmnitureTrackableAction() {

        @Override
        public HashMap<String, Object> getContextData() {

            final HashMap<String,Object> map = new HashMap<String,Object>();
            map.put("wb.site","TMZ.AndroidPhone");
            map.put("wb.section", "Android Phone News");
            map.put("wb.button", "News Button");
            map.put("wb.signedin", Boolean.valueOf(TMZApplication.get().isLoggedIn()).toString());
            map.put("tmz.visitorId", TMZApplication.get().getVisitorId());
            return map;
        }

        @Override
        public String getActionName() {
            return "Nav: News (onclick event)";
        }
    };

    /**
     * Uses the same "Android Phone News" section as newsNavAction. Only the button label and
     * action name tell the two apart.
     */
    public static OmnitureTrackableAction sportsNavAction = new OmnitureTrackableAction() {

        @Override
        public HashMap<String, Object> getContextData() {

            final HashMap<String,Object> map = new HashMap<String,Object>();
            map.put("wb.site","TMZ.AndroidPhone");
            map.put("wb.section", "Android Phone News");
            map.put("wb.button", "Sports Button");
            map.put("wb.signedin", Boolean.valueOf(TMZApplication.get().isLoggedIn()).toString());
            map.put("tmz.visitorId", TMZApplication.get().getVisitorId());
            return map;
        }

        @Override
        public String getActionName() {
            return "Nav: Sports (onclick event)";
        }
    };

    /**
     * The Photos section, shared with celebPhotoGalleryAction, topPhotosAction,
     * photoGalleriesAction and the photo share and keep-going actions.
     */
    public static OmnitureTrackableAction photosNavAction = new OmnitureTrackableAction() {

        @Override
        public HashMap<String, Object> getContextData() {

            final HashMap<String,Object> map = new HashMap<String,Object>();
            map.put("wb.site","TMZ.AndroidPhone");
            map.put("wb.section", "Android Phone Photos");
            map.put("wb.button", "Photos Button");
            map.put("wb.signedin", Boolean.valueOf(TMZApplication.get().isLoggedIn()).toString());
            map.put("tmz.visitorId", TMZApplication.get().getVisitorId());
            return map;
        }

        @Override
        public String getActionName() {
            return "Nav: Photos (onclick event)";
        }
    };

        /**
         * The Videos section, also used by topVideosAction, videoCategoriesAction and the video
         * toggle, description and replay actions.
         */
        public static OmnitureTrackableAction videosNavAction = new OmnitureTrackableAction() {

        @Override
        public HashMap<String, Object> getContextData() {

            final HashMap<String,Object> map = new HashMap<String,Object>();
            map.put("wb.site","TMZ.AndroidPhone");
            map.put("wb.section", "Android Phone Videos");
            map.put("wb.button", "Videos Button");
            map.put("wb.signedin", Boolean.valueOf(TMZApplication.get().isLoggedIn()).toString());
            map.put("tmz.visitorId", TMZApplication.get().getVisitorId());
            return map;
        }

        @Override
        public String getActionName() {
            return "Nav: Videos (onclick event)";
        }
    };

    /**
     * The Shows section, also used by ShowsTabsAction, seeLocalListingsAction and the two episode
     * actions.
     */
    public static OmnitureTrackableAction showsNavAction = new OmnitureTrackableAction() {

        @Override
        public HashMap<String, Object> getContextData() {

            final HashMap<String,Object> map = new HashMap<String,Object>();
            map.put("wb.site","TMZ.AndroidPhone");
            map.put("wb.section", "Android Phone Shows");
            map.put("wb.button", "Shows Button");
            map.put("wb.signedin", Boolean.valueOf(TMZApplication.get().isLoggedIn()).toString());
            map.put("tmz.visitorId", TMZApplication.get().getVisitorId());
            return map;
        }

        @Override
        public String getActionName() {
            return "Nav: Shows (onclick event)";
        }
    };

    /**
     * Its button label, "All Celebs Button", matches celebsAllAction's, but the section differs
     * ("All Celebs" here versus "Celebs"). That section is what separates the two events.
     */
    public static OmnitureTrackableAction celebsNavAction = new OmnitureTrackableAction() {

        @Override
        public HashMap<String, Object> getContextData() {

            final HashMap<String,Object> map = new HashMap<String,Object>();
            map.put("wb.site","TMZ.AndroidPhone");
            map.put("wb.section", "Android Phone All Celebs");
            map.put("wb.button", "All Celebs Button");
            map.put("wb.signedin", Boolean.valueOf(TMZApplication.get().isLoggedIn()).toString());
            map.put("tmz.visitorId", TMZApplication.get().getVisitorId());
            return map;
        }

        @Override
        public String getActionName() {
            return "Nav: Celebs or All Celebs in Celeb section (onclick event)";
        }
    };

    /**
     * Account section, fixed login label. It reads the signed-in flag at build time, so the value
     * depends on when the caller requests the map relative to the login itself.
     */
    public static OmnitureTrackableAction loginAction = new OmnitureTrackableAction() {

        @Override
        public HashMap<String, Object> getContextData() {

            final HashMap<String,Object> map = new HashMap<String,Object>();
            map.put("wb.site","TMZ.AndroidPhone");
            map.put("wb.section", "Android Phone Account");
            map.put("wb.button", "Login Button");
            map.put("wb.signedin", Boolean.valueOf(TMZApplication.get().isLoggedIn()).toString());
            map.put("tmz.visitorId", TMZApplication.get().getVisitorId());
            return map;
        }

        @Override
        public String getActionName() {
            return "Login button (onclick event)";
        }
    };

    /**
     * Fixed "Android Phone Nav" section, shared with activateSearchAction. GotATipAction instead
     * takes its section from the caller.
     */
    public static OmnitureTrackableAction navGotATipAction = new OmnitureTrackableAction() {

        @Override
        public HashMap<String, Object> getContextData() {

            final HashMap<String,Object> map = new HashMap<String,Object>();
            map.put("wb.site","TMZ.AndroidPhone");
            map.put("wb.section", "Android Phone Nav");
            map.put("wb.button", "Got A Tip Nav Button");
            map.put("wb.signedin", Boolean.valueOf(TMZApplication.get().isLoggedIn()).toString());
            map.put("tmz.visitorId", TMZApplication.get().getVisitorId());
            return map;
        }

        @Override
        public String getActionName() {
            return "Nav: Got A Tip (onclick event)";
        }
    };

    /**
     * A fixed section and button for the TV listings entry, with no asset key.
     */
    public static OmnitureTrackableAction tvListingsAction = new OmnitureTrackableAction() {

        @Override
        public HashMap<String, Object> getContextData() {

            final HashMap<String,Object> map = new HashMap<String,Object>();
            map.put("wb.site","TMZ.AndroidPhone");
            map.put("wb.section", "Android Phone TV Listings");
            map.put("wb.button", "TV Listings Button");
            map.put("wb.signedin", Boolean.valueOf(TMZApplication.get().isLoggedIn()).toString());
            map.put("tmz.visitorId", TMZApplication.get().getVisitorId());
            return map;
        }

        @Override
        public String getActionName() {
            return "TV Listings (onclick event)";
        }
    };

    /**
     * A fixed settings label. The map holds only the five common keys.
     */
    public static OmnitureTrackableAction settingsAction = new OmnitureTrackableAction() {

        @Override
        public HashMap<String, Object> getContextData() {

            final HashMap<String,Object> map = new HashMap<String,Object>();
            map.put("wb.site","TMZ.AndroidPhone");
            map.put("wb.section", "Android Phone Settings");
            map.put("wb.button", "Settings Button");
            map.put("wb.signedin", Boolean.valueOf(TMZApplication.get().isLoggedIn()).toString());
            map.put("tmz.visitorId", TMZApplication.get().getVisitorId());
            return map;
        }

        @Override
        public String getActionName() {
            return "Settings (onclick event)";
        }
    };

    /**
     * The general tours entry. tourHollywoodAction and tourNYCAction extend its section with " -
     * Hollywood" and " - NYC".
     */
    public static OmnitureTrackableAction tourAction = new OmnitureTrackableAction() {

        @Override
        public HashMap<String, Object> getContextData() {

            final HashMap<String,Object> map = new HashMap<String,Object>();
            map.put("wb.site","TMZ.AndroidPhone");
            map.put("wb.section", "Android Phone Tours");
            map.put("wb.button", "Tour Button");
            map.put("wb.signedin", Boolean.valueOf(TMZApplication.get().isLoggedIn()).toString());
            map.put("tmz.visitorId", TMZApplication.get().getVisitorId());
            return map;
        }

        @Override
        public String getActionName() {
            return "Tours (onclick event)";
        }
    };

    /**
     * Section "Android Phone Tours - Hollywood". Its action name uses the same " - Hollywood"
     * ending.
     */
    public static OmnitureTrackableAction tourHollywoodAction = new OmnitureTrackableAction() {

        @Override
        public HashMap<String, Object> getContextData() {

            final HashMap<String,Object> map = new HashMap<String,Object>();
            map.put("wb.site","TMZ.AndroidPhone");
            map.put("wb.section", "Android Phone Tours - Hollywood");
            map.put("wb.button", "Hollywood Button");
            map.put("wb.signedin", Boolean.valueOf(TMZApplication.get().isLoggedIn()).toString());
            map.put("tmz.visitorId", TMZApplication.get().getVisitorId());
            return map;
        }

        @Override
        public String getActionName() {
            return "Tours - Hollywood (onclick event)";
        }
    };

    /**
     * Same pattern as tourHollywoodAction, with NYC in the section, the button and the name.
     */
    public static OmnitureTrackableAction tourNYCAction = new OmnitureTrackableAction() {

        @Override
        public HashMap<String, Object> getContextData() {

            final HashMap<String,Object> map = new HashMap<String,Object>();
            map.put("wb.site","TMZ.AndroidPhone");
            map.put("wb.section", "Android Phone Tours - NYC");
            map.put("wb.button", "NYC Button");
            map.put("wb.signedin", Boolean.valueOf(TMZApplication.get().isLoggedIn()).toString());
            map.put("tmz.visitorId", TMZApplication.get().getVisitorId());
            return map;
        }

        @Override
        public String getActionName() {
            return "Tours - NYC (onclick event)";
        }
    };

    /**
     * A fixed section and button for the rate-the-app entry.
     */
    public static OmnitureTrackableAction rateTheAppAction = new OmnitureTrackableAction() {

        @Override
        public HashMap<String, Object> getContextData() {

            final HashMap<String,Object> map = new HashMap<String,Object>();
            map.put("wb.site","TMZ.AndroidPhone");
            map.put("wb.section", "Android Phone Rate The App");
            map.put("wb.button", "Rate The App Button");
            map.put("wb.signedin", Boolean.valueOf(TMZApplication.get().isLoggedIn()).toString());
            map.put("tmz.visitorId", TMZApplication.get().getVisitorId());
            return map;
        }

        @Override
        public String getActionName() {
            return "Rate The App (onclick event)";
        }
    };

    /**
     * Opens the contact group. The next five call-and-send actions after shareButtonAction reuse
     * this section with different buttons.
     */
    public static OmnitureTrackableAction contactUsAction = new OmnitureTrackableAction() {

        @Override
        public HashMap<String, Object> getContextData() {

            final HashMap<String,Object> map = new HashMap<String,Object>();
            map.put("wb.site","TMZ.AndroidPhone");
            map.put("wb.section", "Android Phone Contact TMZ");
            map.put("wb.button", "Contact Us Button");
            map.put("wb.signedin", Boolean.valueOf(TMZApplication.get().isLoggedIn()).toString());
            map.put("tmz.visitorId", TMZApplication.get().getVisitorId());
            return map;
        }

        @Override
        public String getActionName() {
            return "Contact Us (onclick event)";
        }
    };

    /**
     * A fixed "Android Phone Share" section. SharePageAction instead builds its section from two
     * literals that give the same text, and varies its button by kind.
     */
    public static OmnitureTrackableAction shareButtonAction = new OmnitureTrackableAction() {

        @Override
        public HashMap<String, Object> getContextData() {

            final HashMap<String,Object> map = new HashMap<String,Object>();
            map.put("wb.site","TMZ.AndroidPhone");
            map.put("wb.section", "Android Phone Share");
            map.put("wb.button", "Share Button");
            map.put("wb.signedin", Boolean.valueOf(TMZApplication.get().isLoggedIn()).toString());
            map.put("tmz.visitorId", TMZApplication.get().getVisitorId());
            return map;
        }

        @Override
        public String getActionName() {
            return "Share (onclick event)";
        }
    };

    /**
     * One of three actions sharing the "Android Phone About The App" section. Policy, terms and
     * affiliates differ only in their button label and action name.
     */
    public static OmnitureTrackableAction policyAction = new OmnitureTrackableAction() {

        @Override
        public HashMap<String, Object> getContextData() {

            final HashMap<String,Object> map = new HashMap<String,Object>();
            map.put("wb.site","TMZ.AndroidPhone");
            map.put("wb.section", "Android Phone About The App");
            map.put("wb.button", "Policy Button");
            map.put("wb.signedin", Boolean.valueOf(TMZApplication.get().isLoggedIn()).toString());
            map.put("tmz.visitorId", TMZApplication.get().getVisitorId());
            return map;
        }

        @Override
        public String getActionName() {
            return "Policy (onclick event)";
        }
    };

    /**
     * Same section as policyAction, with the terms label.
     */
    public static OmnitureTrackableAction termsAction = new OmnitureTrackableAction() {

        @Override
        public HashMap<String, Object> getContextData() {

            final HashMap<String,Object> map = new HashMap<String,Object>();
            map.put("wb.site","TMZ.AndroidPhone");
            map.put("wb.section", "Android Phone About The App");
            map.put("wb.button", "Terms Button");
            map.put("wb.signedin", Boolean.valueOf(TMZApplication.get().isLoggedIn()).toString());
            map.put("tmz.visitorId", TMZApplication.get().getVisitorId());
            return map;
        }

        @Override
        public String getActionName() {
            return "Terms (onclick event)";
        }
    };

    /**
     * Same section as policyAction, with the affiliates label.
     */
    public static OmnitureTrackableAction affiliatesAction = new OmnitureTrackableAction() {

        @Override
        public HashMap<String, Object> getContextData() {

            final HashMap<String,Object> map = new HashMap<String,Object>();
            map.put("wb.site","TMZ.AndroidPhone");
            map.put("wb.section", "Android Phone About The App");
            map.put("wb.button", "Affiliates Button");
            map.put("wb.signedin", Boolean.valueOf(TMZApplication.get().isLoggedIn()).toString());
            map.put("tmz.visitorId", TMZApplication.get().getVisitorId());
            return map;
        }

        @Override
        public String getActionName() {
            return "Affiliates (onclick event)";
        }
    };

    /**
     * Fixed Nav section. SearchAction, by contrast, takes its section from the current activity.
     */
    public static OmnitureTrackableAction activateSearchAction = new OmnitureTrackableAction() {

        @Override
        public HashMap<String, Object> getContextData() {

            final HashMap<String,Object> map = new HashMap<String,Object>();
            map.put("wb.site","TMZ.AndroidPhone");
            map.put("wb.section", "Android Phone Nav");
            map.put("wb.button", "Activate Search Button");
            map.put("wb.signedin", Boolean.valueOf(TMZApplication.get().isLoggedIn()).toString());
            map.put("tmz.visitorId", TMZApplication.get().getVisitorId());
            return map;
        }

        @Override
        public String getActionName() {
            return "Activate Search (onclick event)";
        }
    };

    /**
     * A fixed section and button, both containing the apostrophe as written.
     */
    public static OmnitureTrackableAction whosHotAction = new OmnitureTrackableAction() {

        @Override
        public HashMap<String, Object> getContextData() {

            final HashMap<String,Object> map = new HashMap<String,Object>();
            map.put("wb.site","TMZ.AndroidPhone");
            map.put("wb.section", "Android Phone Who's Hot Celebs");
            map.put("wb.button", "Who's Hot Celebs Button");
            map.put("wb.signedin", Boolean.valueOf(TMZApplication.get().isLoggedIn()).toString());
            map.put("tmz.visitorId", TMZApplication.get().getVisitorId());
            return map;
        }

        @Override
        public String getActionName() {
            return "Who's Hot (onclick event)";
        }
    };

    /**
     * Section "Android Phone Celebs", shared with celebsLatestStoriesAction. See celebsNavAction
     * for the matching button label.
     */
    public static OmnitureTrackableAction celebsAllAction = new OmnitureTrackableAction() {

        @Override
        public HashMap<String, Object> getContextData() {

            final HashMap<String,Object> map = new HashMap<String,Object>();
            map.put("wb.site","TMZ.AndroidPhone");
            map.put("wb.section", "Android Phone Celebs");
            map.put("wb.button", "All Celebs Button");
            map.put("wb.signedin", Boolean.valueOf(TMZApplication.get().isLoggedIn()).toString());
            map.put("tmz.visitorId", TMZApplication.get().getVisitorId());
            return map;
        }

        @Override
        public String getActionName() {
            return "Celebs All (onclick event)";
        }
    };

    /**
     * Despite its celeb wording, it reports the Photos section, not a celeb section.
     */
    public static OmnitureTrackableAction celebPhotoGalleryAction = new OmnitureTrackableAction() {

        @Override
        public HashMap<String, Object> getContextData() {

            final HashMap<String,Object> map = new HashMap<String,Object>();
            map.put("wb.site","TMZ.AndroidPhone");
            map.put("wb.section", "Android Phone Photos");
            map.put("wb.button", "Celebs Photo Gallery Button");
            map.put("wb.signedin", Boolean.valueOf(TMZApplication.get().isLoggedIn()).toString());
            map.put("tmz.visitorId", TMZApplication.get().getVisitorId());
            return map;
        }

        @Override
        public String getActionName() {
            return "Celeb Photo gallery (onclick event)";
        }
    };

    /**
     * Reports the Celebs section with a links label, not a button label.
     */
    public static OmnitureTrackableAction celebsLatestStoriesAction = new OmnitureTrackableAction() {

        @Override
        public HashMap<String, Object> getContextData() {

            final HashMap<String,Object> map = new HashMap<String,Object>();
            map.put("wb.site","TMZ.AndroidPhone");
            map.put("wb.section", "Android Phone Celebs");
            map.put("wb.button", "Latest Stories Celeb Links");
            map.put("wb.signedin", Boolean.valueOf(TMZApplication.get().isLoggedIn()).toString());
            map.put("tmz.visitorId", TMZApplication.get().getVisitorId());
            return map;
        }

        @Override
        public String getActionName() {
            return "Latest Stories Links (onclick event)";
        }
    };

    /**
     * Reports the Videos section, like celebPhotoGalleryAction does for photos.
     */
    public static OmnitureTrackableAction celebVideosAction = new OmnitureTrackableAction() {

        @Override
        public HashMap<String, Object> getContextData() {

            final HashMap<String,Object> map = new HashMap<String,Object>();
            map.put("wb.site","TMZ.AndroidPhone");
            map.put("wb.section", "Android Phone Videos");
            map.put("wb.button", "Celebs Videos Button");
            map.put("wb.signedin", Boolean.valueOf(TMZApplication.get().isLoggedIn()).toString());
            map.put("tmz.visitorId", TMZApplication.get().getVisitorId());
            return map;
        }

        @Override
        public String getActionName() {
            return "Celeb Videos (onclick event)";
        }
    };

    /**
     * Photos section with the top-photos label. photoGalleriesAction differs only in its label and
     * name.
     */
    public static OmnitureTrackableAction topPhotosAction = new OmnitureTrackableAction() {

        @Override
        public HashMap<String, Object> getContextData() {

            final HashMap<String,Object> map = new HashMap<String,Object>();
            map.put("wb.site","TMZ.AndroidPhone");
            map.put("wb.section", "Android Phone Photos");
            map.put("wb.button", "Top Photos Button");
            map.put("wb.signedin", Boolean.valueOf(TMZApplication.get().isLoggedIn()).toString());
            map.put("tmz.visitorId", TMZApplication.get().getVisitorId());
            return map;
        }

        @Override
        public String getActionName() {
            return "Top Photos (onclick event)";
        }
    };

    /**
     * Photos section with the galleries label.
     */
    public static OmnitureTrackableAction photoGalleriesAction = new OmnitureTrackableAction() {

        @Override
        public HashMap<String, Object> getContextData() {

            final HashMap<String,Object> map = new HashMap<String,Object>();
            map.put("wb.site","TMZ.AndroidPhone");
            map.put("wb.section", "Android Phone Photos");
            map.put("wb.button", "Galleries Button");
            map.put("wb.signedin", Boolean.valueOf(TMZApplication.get().isLoggedIn()).toString());
            map.put("tmz.visitorId", TMZApplication.get().getVisitorId());
            return map;
        }

        @Override
        public String getActionName() {
            return "Galleries (onclick event)";
        }
    };

    /**
     * The only fixed action that sets tmz.contentShare. It always records "native-share", while
     * ShareArticleAction takes that value from its caller.
     */
    public static OmnitureTrackableAction photoShareAction = new OmnitureTrackableAction() {

        @Override
        public HashMap<String, Object> getContextData() {

            final HashMap<String,Object> map = new HashMap<String,Object>();
            map.put("wb.site","TMZ.AndroidPhone");
            map.put("wb.asset", "Photo");
            map.put("wb.section", "Android Phone Photos");
            map.put("wb.button", "Photo Share Button");
            map.put("tmz.contentShare", "native-share");
            map.put("wb.signedin", Boolean.valueOf(TMZApplication.get().isLoggedIn()).toString());
            map.put("tmz.visitorId", TMZApplication.get().getVisitorId());
            return map;
        }

        @Override
        public String getActionName() {
            return "Photo Share (onclick event)";
        }
    };

    /**
     * Photos section with wb.asset "Photo" and the keep-going label.
     */
    public static OmnitureTrackableAction keepGoingAction = new OmnitureTrackableAction() {

        @Override
        public HashMap<String, Object> getContextData() {

            final HashMap<String,Object> map = new HashMap<String,Object>();
            map.put("wb.site","TMZ.AndroidPhone");
            map.put("wb.asset", "Photo");
            map.put("wb.section", "Android Phone Photos");
            map.put("wb.button", "Keep Going Button");
            map.put("wb.signedin", Boolean.valueOf(TMZApplication.get().isLoggedIn()).toString());
            map.put("tmz.visitorId", TMZApplication.get().getVisitorId());
            return map;
        }

        @Override
        public String getActionName() {
            return "Keep Going (onclick event)";
        }
    };

    /**
     * Shows section. The action name calls it a box even though the button label says Button.
     */
    public static OmnitureTrackableAction seeLocalListingsAction = new OmnitureTrackableAction() {

        @Override
        public HashMap<String, Object> getContextData() {

            final HashMap<String,Object> map = new HashMap<String,Object>();
            map.put("wb.site","TMZ.AndroidPhone");
            map.put("wb.section", "Android Phone Shows");
            map.put("wb.button", "See Local Listings Button");
            map.put("wb.signedin", Boolean.valueOf(TMZApplication.get().isLoggedIn()).toString());
            map.put("tmz.visitorId", TMZApplication.get().getVisitorId());
            return map;
        }

        @Override
        public String getActionName() {
            return "See local listings box (onclick event)";
        }
    };

    /**
     * First of the call, email, text, send and attach actions. All of them share contactUsAction's
     * section and differ only in their labels.
     */
    public static OmnitureTrackableAction giveUsACallAction = new OmnitureTrackableAction() {

        @Override
        public HashMap<String, Object> getContextData() {

            final HashMap<String,Object> map = new HashMap<String,Object>();
            map.put("wb.site","TMZ.AndroidPhone");
            map.put("wb.section", "Android Phone Contact TMZ");
            map.put("wb.button", "Give Us A Call Button");
            map.put("wb.signedin", Boolean.valueOf(TMZApplication.get().isLoggedIn()).toString());
            map.put("tmz.visitorId", TMZApplication.get().getVisitorId());
            return map;
        }

        @Override
        public String getActionName() {
            return "Give Us A Call button (onclick event)";
        }
    };

    /**
     * Same section as giveUsACallAction, with the email label.
     */
    public static OmnitureTrackableAction shootUsAnEmailAction = new OmnitureTrackableAction() {

        @Override
        public HashMap<String, Object> getContextData() {

            final HashMap<String,Object> map = new HashMap<String,Object>();
            map.put("wb.site","TMZ.AndroidPhone");
            map.put("wb.section", "Android Phone Contact TMZ");
            map.put("wb.button", "Shoot Us An Email Button");
            map.put("wb.signedin", Boolean.valueOf(TMZApplication.get().isLoggedIn()).toString());
            map.put("tmz.visitorId", TMZApplication.get().getVisitorId());
            return map;
        }

        @Override
        public String getActionName() {
            return "Shoot Us An Email button (onclick event)";
        }
    };

    /**
     * Same section as giveUsACallAction, with the text-message label.
     */
    public static OmnitureTrackableAction sendUsATextAction = new OmnitureTrackableAction() {

        @Override
        public HashMap<String, Object> getContextData() {

            final HashMap<String,Object> map = new HashMap<String,Object>();
            map.put("wb.site","TMZ.AndroidPhone");
            map.put("wb.section", "Android Phone Contact TMZ");
            map.put("wb.button", "Send Us A Text Button");
            map.put("wb.signedin", Boolean.valueOf(TMZApplication.get().isLoggedIn()).toString());
            map.put("tmz.visitorId", TMZApplication.get().getVisitorId());
            return map;
        }

        @Override
        public String getActionName() {
            return "Send Us A Text button (onclick event)";
        }
    };

    /**
     * Its button label, "Send Email Button", and action name, "Send button", differ in wording.
     */
    public static OmnitureTrackableAction submitEmailButtonAction = new OmnitureTrackableAction() {

        @Override
        public HashMap<String, Object> getContextData() {

            final HashMap<String,Object> map = new HashMap<String,Object>();
            map.put("wb.site","TMZ.AndroidPhone");
            map.put("wb.section", "Android Phone Contact TMZ");
            map.put("wb.button", "Send Email Button");
            map.put("wb.signedin", Boolean.valueOf(TMZApplication.get().isLoggedIn()).toString());
            map.put("tmz.visitorId", TMZApplication.get().getVisitorId());
            return map;
        }

        @Override
        public String getActionName() {
            return "Send button (onclick event)";
        }
    };

    /**
     * Same contact section, with the attach-a-file label.
     */
    public static OmnitureTrackableAction attachAFileButtonAction = new OmnitureTrackableAction() {

        @Override
        public HashMap<String, Object> getContextData() {

            final HashMap<String,Object> map = new HashMap<String,Object>();
            map.put("wb.site","TMZ.AndroidPhone");
            map.put("wb.section", "Android Phone Contact TMZ");
            map.put("wb.button", "Attach a File Button");
            map.put("wb.signedin", Boolean.valueOf(TMZApplication.get().isLoggedIn()).toString());
            map.put("tmz.visitorId", TMZApplication.get().getVisitorId());
            return map;
        }

        @Override
        public String getActionName() {
            return "Attach a File button (onclick event)";
        }
    };

    /**
     * Account section. It reads the signed-in flag at build time, so the value reported depends on
     * whether the caller requests the map before or after logging out.
     */
    public static OmnitureTrackableAction logoutAction = new OmnitureTrackableAction() {

        @Override
        public HashMap<String, Object> getContextData() {

            final HashMap<String,Object> map = new HashMap<String,Object>();
            map.put("wb.site","TMZ.AndroidPhone");
            map.put("wb.section", "Android Phone Account");
            map.put("wb.button", "Log Out Button");
            map.put("wb.signedin", Boolean.valueOf(TMZApplication.get().isLoggedIn()).toString());
            map.put("tmz.visitorId", TMZApplication.get().getVisitorId());
            return map;
        }

        @Override
        public String getActionName() {
            return "Log Out button (onclick event)";
        }
    };

    /**
     * Account section, with a fixed label for the send-me-the-latest option.
     */
    public static OmnitureTrackableAction sendMeTheLatestAction = new OmnitureTrackableAction() {

        @Override
        public HashMap<String, Object> getContextData() {

            final HashMap<String,Object> map = new HashMap<String,Object>();
            map.put("wb.site","TMZ.AndroidPhone");
            map.put("wb.section", "Android Phone Account");
            map.put("wb.button", "Send me the Latest Button");
            map.put("wb.signedin", Boolean.valueOf(TMZApplication.get().isLoggedIn()).toString());
            map.put("tmz.visitorId", TMZApplication.get().getVisitorId());
            return map;
        }

        @Override
        public String getActionName() {
            return "Send me the latest (onclick event)";
        }
    };

    /**
     * Videos section with the top-videos label.
     */
    public static OmnitureTrackableAction topVideosAction = new OmnitureTrackableAction() {

        @Override
        public HashMap<String, Object> getContextData() {

            final HashMap<String,Object> map = new HashMap<String,Object>();
            map.put("wb.site","TMZ.AndroidPhone");
            map.put("wb.section", "Android Phone Videos");
            map.put("wb.button", "Top Videos Button");
            map.put("wb.signedin", Boolean.valueOf(TMZApplication.get().isLoggedIn()).toString());
            map.put("tmz.visitorId", TMZApplication.get().getVisitorId());
            return map;
        }

        @Override
        public String getActionName() {
            return "Top Videos (onclick event)";
        }
    };

    /**
     * Videos section. The button label says "Video Categories" while the action name says just
     * "Categories".
     */
    public static OmnitureTrackableAction videoCategoriesAction = new OmnitureTrackableAction() {

        @Override
        public HashMap<String, Object> getContextData() {

            final HashMap<String,Object> map = new HashMap<String,Object>();
            map.put("wb.site","TMZ.AndroidPhone");
            map.put("wb.section", "Android Phone Videos");
            map.put("wb.button", "Video Categories Button");
            map.put("wb.signedin", Boolean.valueOf(TMZApplication.get().isLoggedIn()).toString());
            map.put("tmz.visitorId", TMZApplication.get().getVisitorId());
            return map;
        }

        @Override
        public String getActionName() {
            return "Categories (onclick event)";
        }
    };


    /**
     * A shared instance that holds state: setGalleryParams stores the gallery name and depth for
     * later getContextData and getActionName calls. The values persist until the next
     * setGalleryParams call on this same instance.
     */
    public static OmnitureGalleryTrackableAction photoGalleryAction = new OmnitureGalleryTrackableAction() {

        // Null until setGalleryParams runs. Reading the data before then gives the title "Photos -
        // null" and stores null under wb.galleryDepth.
        private String galleryName;
        private String depth;

        @Override
        public OmnitureTrackableAction setGalleryParams(String galleryName, String depth) {
            this.galleryName = galleryName;
            this.depth = depth;
            return this;
        }

        @Override
        public HashMap<String, Object> getContextData() {

            final HashMap map = new HashMap<String,Object>();
            // Gallery name "X" gives "Photos - X". The same string is returned as the action name.
            map.put("wb.title", "Photos - " + galleryName);
            map.put("wb.site","TMZ.AndroidPhone");
            map.put("wb.asset", "Photo");
            // This view type is the only value that differs among the four gallery instances:
            // "Photo" here, and "End Card", "Fork" and "Ad" in the others.
            map.put("tmz.viewType", "Photos - Gallery - Photo");
            map.put("wb.section", "Android Phone Photos");
            // The depth string is stored exactly as passed to setGalleryParams, with no parsing or
            // null check.
            map.put("wb.galleryDepth", depth);
            map.put("wb.signedin", Boolean.valueOf(TMZApplication.get().isLoggedIn()).toString());
            map.put("tmz.visitorId", TMZApplication.get().getVisitorId());
            return map;
        }

        @Override
        public String getActionName() {
            return "Photos - " + galleryName;
        }
    };

    /**
     * Same stored parameters and keys as photoGalleryAction, but its view type ends in "End Card".
     * Its fields are separate, so setting parameters here does not change the other gallery
     * instances.
     */
    public static OmnitureGalleryTrackableAction photoGalleryEndAction = new OmnitureGalleryTrackableAction() {

        private String galleryName;
        private String depth;

        @Override
        public OmnitureTrackableAction setGalleryParams(String galleryName, String depth) {
            this.galleryName = galleryName;
            this.depth = depth;
            return this;
        }

        @Override
        public HashMap<String, Object> getContextData() {

            final HashMap map = new HashMap<String,Object>();
            map.put("wb.title", "Photos - " + galleryName);
            map.put("wb.site","TMZ.AndroidPhone");
            map.put("wb.asset", "Photo");
            map.put("tmz.viewType", "Photos - Gallery - End Card");
            map.put("wb.section", "Android Phone Photos");
            map.put("wb.galleryDepth", depth);
            map.put("wb.signedin", Boolean.valueOf(TMZApplication.get().isLoggedIn()).toString());
            map.put("tmz.visitorId", TMZApplication.get().getVisitorId());
            return map;        }

        @Override
        public String getActionName() {
            return "Photos - " + galleryName;
        }
    };

    /**
     * The fork variant. It keeps its own gallery name and depth, set through its own
     * setGalleryParams.
     */
    public static OmnitureGalleryTrackableAction photoGalleryForkAction = new OmnitureGalleryTrackableAction() {

        private String galleryName;
        private String depth;

        @Override
        public OmnitureTrackableAction setGalleryParams(String galleryName, String depth) {
            this.galleryName = galleryName;
            this.depth = depth;
            return this;
        }

        @Override
        public HashMap<String, Object> getContextData() {

            final HashMap map = new HashMap<String,Object>();
            map.put("wb.title", "Photos - " + galleryName);
            map.put("wb.site","TMZ.AndroidPhone");
            map.put("wb.asset", "Photo");
            map.put("tmz.viewType", "Photos - Gallery - Fork");
            map.put("wb.section", "Android Phone Photos");
            map.put("wb.galleryDepth", depth);
            map.put("wb.signedin", Boolean.valueOf(TMZApplication.get().isLoggedIn()).toString());
            map.put("tmz.visitorId", TMZApplication.get().getVisitorId());
            return map;
        }

        @Override
        public String getActionName() {
            return "Photos - " + galleryName;
        }
    };

    /**
     * The ad variant. It must also be given parameters before use, or its title and depth fall
     * back to the null case.
     */
    public static OmnitureGalleryTrackableAction photoGalleryAdAction = new OmnitureGalleryTrackableAction() {

        private String galleryName;
        private String depth;

        @Override
        public OmnitureTrackableAction setGalleryParams(String galleryName, String depth) {
            this.galleryName = galleryName;
            this.depth = depth;
            return this;
        }

        @Override
        public HashMap<String, Object> getContextData() {

            final HashMap map = new HashMap<String,Object>();
            map.put("wb.title", "Photos - " + galleryName);
            map.put("wb.site","TMZ.AndroidPhone");
            map.put("wb.asset", "Photo");
            map.put("tmz.viewType", "Photos - Gallery - Ad");
            map.put("wb.section", "Android Phone Photos");
            map.put("wb.galleryDepth", depth);
            map.put("wb.signedin", Boolean.valueOf(TMZApplication.get().isLoggedIn()).toString());
            map.put("tmz.visitorId", TMZApplication.get().getVisitorId());
            return map;
        }

        @Override
        public String getActionName() {
            return "Photos - " + galleryName;
        }
    };
    /**
     * Videos section with wb.asset "Video" and a toggle label, not a button label.
     */
    public static OmnitureTrackableAction videoInformationToggleAction = new OmnitureTrackableAction() {

        @Override
        public HashMap<String, Object> getContextData() {

            final HashMap<String,Object> map = new HashMap<String,Object>();
            map.put("wb.site","TMZ.AndroidPhone");
            map.put("wb.asset", "Video");
            map.put("wb.section", "Android Phone Videos");
            map.put("wb.button", "Video Information Toggle");
            map.put("wb.signedin", Boolean.valueOf(TMZApplication.get().isLoggedIn()).toString());
            map.put("tmz.visitorId", TMZApplication.get().getVisitorId());
            return map;
        }

        @Override
        public String getActionName() {
            return "Video Information (onclick event)";
        }
    };

    /**
     * Same section and asset as videoInformationToggleAction, with the description button label.
     */
    public static OmnitureTrackableAction videoDescriptionAction = new OmnitureTrackableAction() {

        @Override
        public HashMap<String, Object> getContextData() {

            final HashMap<String,Object> map = new HashMap<String,Object>();
            map.put("wb.site","TMZ.AndroidPhone");
            map.put("wb.asset", "Video");
            map.put("wb.section", "Android Phone Videos");
            map.put("wb.button", "Video Description Button");
            map.put("wb.signedin", Boolean.valueOf(TMZApplication.get().isLoggedIn()).toString());
            map.put("tmz.visitorId", TMZApplication.get().getVisitorId());
            return map;
        }

        @Override
        public String getActionName() {
            return "Video Description (onclick event)";
        }
    };

    /**
     * Same section and asset as the other video controls, with the replay label.
     */
    public static OmnitureTrackableAction videoReplayAction = new OmnitureTrackableAction() {

        @Override
        public HashMap<String, Object> getContextData() {

            final HashMap<String,Object> map = new HashMap<String,Object>();
            map.put("wb.site","TMZ.AndroidPhone");
            map.put("wb.asset", "Video");
            map.put("wb.section", "Android Phone Videos");
            map.put("wb.button", "Video Replay Button");
            map.put("wb.signedin", Boolean.valueOf(TMZApplication.get().isLoggedIn()).toString());
            map.put("tmz.visitorId", TMZApplication.get().getVisitorId());
            return map;
        }

        @Override
        public String getActionName() {
            return "Video Replay (onclick event)";
        }
    };

    /**
     * The Shows section, paired with a video asset. The button label has no "Button" ending.
     */
    public static OmnitureTrackableAction fulEpisodesAction = new OmnitureTrackableAction() {

        @Override
        public HashMap<String, Object> getContextData() {

            final HashMap<String,Object> map = new HashMap<String,Object>();
            map.put("wb.site","TMZ.AndroidPhone");
            map.put("wb.asset", "Video");
            map.put("wb.section", "Android Phone Shows");
            map.put("wb.button", "Full Episodes");
            map.put("wb.signedin", Boolean.valueOf(TMZApplication.get().isLoggedIn()).toString());
            map.put("tmz.visitorId", TMZApplication.get().getVisitorId());
            return map;
        }

        @Override
        public String getActionName() {
            return "Full Episodes (onclick event)";
        }
    };

    /**
     * The same layout as fulEpisodesAction, with the episode-clips label.
     */
    public static OmnitureTrackableAction episodeClipsAction = new OmnitureTrackableAction() {

        @Override
        public HashMap<String, Object> getContextData() {
            final HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("wb.site", "TMZ.AndroidPhone");
            map.put("wb.asset", "Video");
            map.put("wb.section", "Android Phone Shows");
            map.put("wb.button", "Episode Clips");
            map.put("wb.signedin", Boolean.valueOf(TMZApplication.get().isLoggedIn()).toString());
            map.put("tmz.visitorId", TMZApplication.get().getVisitorId());
            return map;
        }

        @Override
        public String getActionName() {
            return "Episode Clips (onclick event)";
        }
    };

    /**
     * Account section, with a fixed label for the avatar button.
     */
    public static OmnitureTrackableAction photoAvatarAction = new OmnitureTrackableAction() {
        @Override
        public HashMap<String, Object> getContextData() {
            final HashMap<String,Object> map = new HashMap<String,Object>();
            map.put("wb.site","TMZ.AndroidPhone");
            map.put("wb.section", "Android Phone Account");
            map.put("wb.button", "Photo Avatar Button");
            map.put("wb.signedin", Boolean.valueOf(TMZApplication.get().isLoggedIn()).toString());
            map.put("tmz.visitorId", TMZApplication.get().getVisitorId());
            return map;
        }

        @Override
        public String getActionName() {
            return "Photo Avatar (onclick event)";
        }
    };

    /**
     * The only action here that never calls TMZApplication.get(). Its map has a single key, and
     * its name lacks the "(onclick event)" ending.
     */
    public static OmnitureTrackableAction tmzLiveAlertAction = new OmnitureTrackableAction() {
        @Override
        public HashMap<String, Object> getContextData() {
            // Only tmz.buttonTracking is put in this map. It has no wb.site, wb.signedin or
            // tmz.visitorId entries, unlike every other action in this file.
            final HashMap<String,Object> map = new HashMap<>();
            map.put("tmz.buttonTracking", "TMZ_Live_Alert");
            return map;
        }

        @Override
        public String getActionName() {
            return "TMZ Live Alert banner pressed";
        }
    };

}
