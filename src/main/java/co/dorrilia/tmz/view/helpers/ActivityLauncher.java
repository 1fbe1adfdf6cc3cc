/*
 * Centralizes screen navigation: each static method builds an explicit Intent for a target screen,
 * fills it with the extras that screen reads (such as "RequestType", "ApiUrl", "Title", or the
 * entity itself under ENTITY_KEY), and starts it from the caller's Activity. Entity views go
 * through getEntityViewIntent, which maps a numeric request type to an activity class and derives
 * the API URL through MiddlewareRequestFactory. Deep links enter at launchArticleLink(Activity,
 * Uri), which turns the URI's first path segment into a TYPES_URL code and hands a
 * ContentParsed.Data to the overload that picks the screen. All fields are constants, so the
 * methods share no mutable state and need no call order.
 */
package co.dorrilia.tmz.view.helpers;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import co.dorrilia.tmz.analytics.Omniture.Omniture;
import co.dorrilia.tmz.analytics.Omniture.OmnitureActions;
import co.dorrilia.tmz.analytics.Omniture.OmnitureStates;
import co.dorrilia.tmz.data.model.entities.Article;
import co.dorrilia.tmz.data.model.entities.Entity;
import co.dorrilia.tmz.data.model.entities.People;
import co.dorrilia.tmz.data.model.entities.object.ContentParsed;
import co.dorrilia.tmz.data.service.requests.middleware.MiddlewareRequestFactory;
import co.dorrilia.tmz.data.service.requests.middleware.url.RequestUrl;
import co.dorrilia.tmz.view.articles.ArticleViewActivity;
import co.dorrilia.tmz.view.celebs.CelebsViewActivity;
import co.dorrilia.tmz.view.comments.CommentsActivity;
import co.dorrilia.tmz.view.contactus.ContactUsActivity;
import co.dorrilia.tmz.view.generic.WebViewActivity;
import co.dorrilia.tmz.view.news.ArticleSearchFeedActivity;
import co.dorrilia.tmz.view.news.NewsSectionActivity;
import co.dorrilia.tmz.view.photos.CollectionFeedActivity;
import co.dorrilia.tmz.view.photos.GalleryViewActivity;
import co.dorrilia.tmz.view.photos.SingleImageActivity;
import co.dorrilia.tmz.view.search.SearchActivity;
import co.dorrilia.tmz.view.settings.SettingsActivity;
import co.dorrilia.tmz.view.shows.ShowsViewActivity;
import co.dorrilia.tmz.view.shows.TVListingActivity;
import co.dorrilia.tmz.view.signup.SignUpActivity;
import co.dorrilia.tmz.view.sports.SportsSectionActivity;
import co.dorrilia.tmz.view.tour.TourActivity;
import co.dorrilia.tmz.view.videos.VideoCategoryFeedActivity;
import co.dorrilia.tmz.view.videos.VideoViewActivity;
import co.dorrilia.utility.DeepLinkHelper;
import co.dorrilia.utility.Utility;

import com.qualara.tmz.R;

import java.util.HashMap;
import java.util.List;

@SuppressWarnings({"CyclomaticComplexity", "unused"})
public class ActivityLauncher {


    /**
     * TYPES: Used for matching the response returned from the deeplink article API
     */
    public static final String TYPES_URL_IMAGE = "1";
    public static final String TYPES_URL_GALLERY = "2";
    public static final String TYPES_URL_INTERNAL_VIDEO = "3";
    public static final String TYPES_URL_ARTICLE = "5";
    public static final String TYPES_URL_CELEBS = "6";
    public static final String TYPES_URL_CATEGORY_VIDEO = "7";
    public static final String TYPES_URL_CATEGORY_NEWS = "8";

    // First-path-segment values of a deep link; launchArticleLink(Activity, Uri) maps the article,
    // gallery and photos, and video values to TYPES_URL_ARTICLE, TYPES_URL_GALLERY and
    // TYPES_URL_INTERNAL_VIDEO, matching by exact, case-sensitive String equality.
    public static final String TYPES_DEEPLINK_ARTICLE = "__0x23__article";
    public static final String TYPES_DEEPLINK_GALLERY = "__0x23__gallery";
    public static final String TYPES_DEEPLINK_INTERNAL_VIDEO = "__0x23__video";
    public static final String TYPES_DEEPLINK_PHOTOS = "photos";

    // Extra key under which getEntityViewIntent stores the entity itself, so receiving screens
    // must read it back with this same key.
    public static final String ENTITY_KEY = "ENTITY_KEY";


    // Defaults imageOffsetY to 0 and startArticle to -1, which the five-argument overload passes
    // on as extras.
    public static void launchEntityView(Activity activity, int requestType, Article entity) {
        launchEntityView(activity, requestType, entity, 0, -1);
    }

    // Adds StartArticle and ImageOffsetY on top of the common entity extras; the request type
    // alone decides the target, so an article passed with type 11 opens the gallery screen.
    public static void launchEntityView(Activity activity, int requestType, Article article, int imageOffsetY, int startArticle) {

        Intent intent = getEntityViewIntent(activity, requestType, article);
        intent.putExtra("StartArticle", startArticle);
        intent.putExtra("ImageOffsetY", imageOffsetY);
        startActivityIntent(activity, intent);
    }

    // People entities carry ImageStartY instead of the article offsets; with request type 19 this
    // opens CelebsViewActivity.
    public static void launchEntityView(Activity activity, int requestType, People entity, int imageStartY) {
        Intent intent = getEntityViewIntent(activity, requestType, entity);
        intent.putExtra("ImageStartY", imageStartY);
        startActivityIntent(activity, intent);
    }

    // Carries only the common extras, the same in effect as launchEntityViewWithRequest.
    public static void launchEntityView(Activity activity, int requestType, Entity<?, ?> entity) {
        Intent intent = getEntityViewIntent(activity, requestType, entity);

        startActivityIntent(activity, intent);
    }

    // Method for unique case where extra needs to be passed between related article view
    public static void launchEntityView(Activity activity, int requestType, Entity<?, ?> entity, boolean shouldStartOverWithTop) {

        Intent intent = getEntityViewIntent(activity, requestType, entity);
        // from_article is the same key launchArticleLink sets to true for videos opened from
        // article content.
        intent.putExtra("from_article", shouldStartOverWithTop);
        startActivityIntent(activity, intent);
    }

    public static void launchEntityViewWithRequest(Activity activity, int requestType, Entity<?, ?> entity) {

        Intent intent = getEntityViewIntent(activity, requestType, entity);

        startActivityIntent(activity, intent);
    }

    // Builds the view intent for an entity; null for an unsupported request type
    private static Intent getEntityViewIntent(Activity activity, int requestType, Entity<?, ?> entity) {
        Class<?> clazz;

        // Example: requestType 11 selects GalleryViewActivity and 19 selects CelebsViewActivity;
        // any value other than 10, 11, 12 or 19 reaches default.
        switch (requestType) {
            case 12:
                clazz = VideoViewActivity.class;

                break;
            case 11:
                clazz = GalleryViewActivity.class;

                break;
            case 10:
                clazz = ArticleViewActivity.class;

                break;
            case 19:
                clazz = CelebsViewActivity.class;

                break;
            default:
                return null;
        }

        Intent intent = new Intent(activity, clazz);
        intent.putExtra("RequestType", requestType);
        // Since this compiles, the entity's type is one that putExtra accepts, such as
        // Serializable or Parcelable.
        intent.putExtra(ENTITY_KEY, entity);

        // The endpoint the target screen loads is computed from the entity here rather than
        // supplied by the caller.
        String apiUrl = MiddlewareRequestFactory.getEntityUrl(entity);

        intent.putExtra("ApiUrl", apiUrl);

        return intent;
    }

    // Shared funnel for starting screens; launchGenericLink, launchWebBrowser, launchDisqus and
    // several section launchers call activity.startActivity directly, so anything added here does
    // not reach them.
    private static void startActivityIntent(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }


    /**
     * Launches the search screen with the given query.
     */
    public static void performSearch(Activity activity, String query) {
        // Differs from launchSearch only by the query extra.
        Intent intent = new Intent(activity, SearchActivity.class);
        intent.putExtra("query", query);

        startActivityIntent(activity, intent);
    }


    // ===============================================
    // FEED VIEWS FROM SPECIFIC ARTICLES/CELEBS
    // ===============================================

    // Search for articles, videos or galleries related to the entity
    public static void searchByEntity(Activity activity, int requestType, String url, Entity<?, ?> entity) {

        String apiUrl;
        Class<?> viewActivity;
        String baseApiUrl;


        // Maps the request type to both the API collection and the feed screen: 1 gives articles,
        // 6 videos, 2 galleries; any other type returns without launching anything.
        switch (requestType) {

            case 1:

                baseApiUrl = "articles";
                viewActivity = ArticleSearchFeedActivity.class;
                break;
            case 6:

                baseApiUrl = "videos";
                viewActivity = VideoCategoryFeedActivity.class;
                break;
            case 2:
                baseApiUrl = "galleries";
                viewActivity = CollectionFeedActivity.class;
                break;
            default:
                return;
        }

        // The path is the collection plus the caller's suffix, then RequestUrl.addId adds the
        // entity id; for example requestType 6 with url "related" starts from "videos/related".
        apiUrl = RequestUrl.addId(baseApiUrl + "/" + url, entity.getId());
        Intent intent = new Intent(activity, viewActivity);
        intent.putExtra("RequestType", requestType);
        // The title is passed as is here, while launchVideoFeedView and launchCollectionFeedView
        // trim it.
        intent.putExtra("Title", entity.getTitle());
        intent.putExtra("ApiUrl", apiUrl);

        startActivityIntent(activity, intent);
    }


    public static void launchVideoFeedView(Activity activity, Entity<?, ?> entity) {
        Intent intent = new Intent(activity, VideoCategoryFeedActivity.class);
        intent.putExtra("ApiUrl", MiddlewareRequestFactory.getEntityUrl(entity));
        // trim() needs a non-null title; a null title throws NullPointerException before any
        // screen starts.
        intent.putExtra("Title", entity.getTitle().trim());

        startActivityIntent(activity, intent);
    }

    public static void launchCollectionFeedView(Activity activity, Entity<?, ?> entity) {
        Intent intent = new Intent(activity, CollectionFeedActivity.class);
        // Galleries are read from a sub-path of the entity's own endpoint rather than from a
        // collection search path as in searchByEntity.
        intent.putExtra("ApiUrl", MiddlewareRequestFactory.getEntityUrl(entity) + "/galleries");
        intent.putExtra("Title", entity.getTitle().trim());

        startActivityIntent(activity, intent);
    }

    // ===============================================
    // ContentParsed.Data Ojbect Launch Method
    // ===============================================


    public static void launchArticleLink(Activity activity, Uri uri) {

        // Stays empty when the first segment matches none of the cases, and is still passed on
        // under the "t" key.
        String type = "";
        // The first path segment of the URL selects the content type
        try {
            List<String> segments = uri.getPathSegments();

            // A URI with no path segments makes get(0) throw IndexOutOfBoundsException, which the
            // catch below turns into a silent return.
            switch (segments.get(0)) {
                case TYPES_DEEPLINK_ARTICLE:
                    type = TYPES_URL_ARTICLE;
                    break;

                case TYPES_DEEPLINK_GALLERY:
                case TYPES_DEEPLINK_PHOTOS:
                    type = TYPES_URL_GALLERY;
                    break;

                case TYPES_DEEPLINK_INTERNAL_VIDEO:
                    type = TYPES_URL_INTERNAL_VIDEO;
            }

        } catch (IndexOutOfBoundsException e) {
            // Not a valid deep link
            return;
        }


        // The API href is derived from the whole URI, independently of the type chosen above.
        String converted = DeepLinkHelper.converUrlToApiHref(uri);


        HashMap<String, String> keys = new HashMap<>();

        // These two keys are what ContentParsed.Data is built from, which lets a deep link reuse
        // the Data overload below.
        keys.put("t", type);
        keys.put("api-Href", converted);

        ContentParsed.Data data = new ContentParsed.Data(keys);
        launchArticleLink(activity, data);
    }

    public static void launchArticleLink(Activity activity, ContentParsed.Data data) {

        Intent intent;

        // t must not be null because equals is called on it. Each branch picks the screen and,
        // where that screen needs one, its RequestType: type "5" opens ArticleViewActivity with
        // 10, type "2" opens GalleryViewActivity with 11.
        String t = data.getT();

        if (t.equals(TYPES_URL_IMAGE)) {
            intent = new Intent(activity, SingleImageActivity.class);
            // Images also get the source URL as image_url; the ApiUrl extra below is added to them
            // as well.
            intent.putExtra("image_url", data.getSrc());
        } else if (t.equals(TYPES_URL_GALLERY)) {

            intent = new Intent(activity, GalleryViewActivity.class);
            intent.putExtra("RequestType", 11);

        } else if (t.equals(TYPES_URL_INTERNAL_VIDEO)) {

            intent = new Intent(activity, VideoViewActivity.class);
            intent.putExtra("RequestType", 12);
            // Sets the same from_article key as the four-argument launchEntityView, here always
            // true.
            intent.putExtra("from_article", true);

        } else if (t.equals(TYPES_URL_CATEGORY_VIDEO)) {

            // Category feeds get no RequestType; the ApiUrl added below is their only extra.
            intent = new Intent(activity, VideoCategoryFeedActivity.class);

        } else if (t.equals(TYPES_URL_CATEGORY_NEWS)) {

            intent = new Intent(activity, ArticleSearchFeedActivity.class);

        } else if (t.equals(TYPES_URL_ARTICLE)) {

            intent = new Intent(activity, ArticleViewActivity.class);
            intent.putExtra("RequestType", 10);

        } else if (t.equals(TYPES_URL_CELEBS)) {

            intent = new Intent(activity, CelebsViewActivity.class);
            intent.putExtra("RequestType", 19);

        } else {
            // Unmatched types, including the empty type left by an unmatched deep link, only log
            // and start nothing.
            intent = null;

            Utility.log("INTENT = " + intent);
            return;
        }

        // Every matched branch shares this ApiUrl taken from the Data's API href.
        intent.putExtra("ApiUrl", data.getApiHref());
        startActivityIntent(activity, intent);
    }


    // =============================================================
    // OPEN LINKED ARTICLE OBJECT IN NEW ACTIVITY OR WEB BROWSER VIEW
    // =============================================================
    public static void launchGenericLink(Activity activity, WebViewActivity.WebLinkParams links) {

        Intent intent = new Intent(activity, WebViewActivity.class);
        // All link parameters travel as one extra under WebViewActivity.LINK_PARAMS, which that
        // screen reads back.
        intent.putExtra(WebViewActivity.LINK_PARAMS, links);

        activity.startActivity(intent);
    }


    public static void launchWebBrowser(Activity activity, String url) {
        try {
            // An implicit ACTION_VIEW lets the system choose a handler; when none exists,
            // startActivity throws ActivityNotFoundException and a long toast from a string
            // resource is shown instead.
            Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(url));
            activity.startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            Toast.makeText(activity, R.string.soundcloud_error, Toast.LENGTH_LONG).show();
        }
    }


    // ----------------  DISQUS --------------
    public static void launchDisqus(Activity activity, Entity<?, ?> entity) {
        Intent intent = new Intent(activity, CommentsActivity.class);
        // The comments screen receives id, title and url under lower-case keys, unlike the
        // capitalized keys the other screens read.
        intent.putExtra("id", entity.getId());
        intent.putExtra("title", entity.getTitle());
        intent.putExtra("url", entity.getUrl());
        activity.startActivity(intent);
    }


    public static void launchTMZLiveArticleTest(final Activity activity) {

        // Sends the same Section, RequestType and KEY_IS_LIVE extras as the three-argument
        // live-article launcher with isLive true, but with a fixed article path in place of one
        // derived from an article.
        Intent intent = new Intent(activity, ShowsViewActivity.class);
        intent.putExtra("Section", 1);
        intent.putExtra("RequestType", 21);

        intent.putExtra("ApiUrl", "articles/d8d40932-6280-11e7-85ac-30342d373059/");
        intent.putExtra("KEY_IS_LIVE", true);

        startActivityIntent(activity, intent);

    }

    public static void launchTMZLiveArticle(final Activity activity, Article article) {
        // Defaults KEY_IS_LIVE to false.
        launchTMZLiveArticle(activity, article, false);
    }

    public static void launchTMZLiveArticle(final Activity activity, Article article, boolean isLive) {

        Intent intent = new Intent(activity, ShowsViewActivity.class);
        // Section 1 together with RequestType 21 is the pair both live-article launchers send to
        // ShowsViewActivity.
        intent.putExtra("Section", 1);
        intent.putExtra("RequestType", 21);

        intent.putExtra("ApiUrl", MiddlewareRequestFactory.getEntityUrl(article));
        intent.putExtra("KEY_IS_LIVE", isLive);

        startActivityIntent(activity, intent);

    }


    public static void launchSectionShows(Activity activity, int section) {
        Intent intent = new Intent(activity, ShowsViewActivity.class);
        // Unlike the live-article launchers, only Section is sent, with no RequestType or ApiUrl.
        intent.putExtra("Section", section);

        startActivityIntent(activity, intent);
    }

    public static void launchSectionSignUp(Activity activity) {
        // Started for a result with request code 100, so the caller's onActivityResult receives
        // the sign-up outcome under that code.
        activity.startActivityForResult(new Intent(activity, SignUpActivity.class), 100);
    }

    public static void launchSectionTVListing(final Activity activity) {
        activity.startActivity(new Intent(activity, TVListingActivity.class));
    }


    // Open Settings Activity
    public static void launchSectionSettings(final Activity activity) {
        activity.startActivity(new Intent(activity, SettingsActivity.class));
    }


    public static void launchSectionTour(Activity activity) {
        // The tour screen offers the Hollywood and New York tours, each opening its link.
        activity.startActivity(new Intent(activity, TourActivity.class));
    }

    // Returns the class rather than launching it, leaving the Intent, its flags and the start to
    // the caller.
    public static Class<?> getHomeClass() {
        return NewsSectionActivity.class;
    }

    public static Class<?> getSportsClass() {
        return SportsSectionActivity.class;
    }

    public static void launchSearch(final Activity activity) {
        startActivityIntent(activity, new Intent(activity, SearchActivity.class));
    }

    public static void launchSectionContactTMZ(final Activity activity, String routeTo) {
        Intent intent = new Intent(activity, ContactUsActivity.class);
        // routeTo is forwarded unchanged; ContactUsActivity reads it under the same key.
        intent.putExtra("routeTo", routeTo);

        startActivityIntent(activity, intent);
    }

    public static void shareApp(final Activity activity) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        // FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET keeps the chosen share target out of this app's task
        // once the task is reset from the launcher.
        share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

        share.putExtra(Intent.EXTRA_SUBJECT, "Latest news on your favorite celebrities!");
        share.putExtra(Intent.EXTRA_TEXT, "Checkout the TMZ app to get instant access to the latest news on " +
                "your " +
                "favorite celebrities!\n\nhttps://play.google.com/store/apps/details?id=com.qualara.tmz");

        // Wrapping the send in a chooser shows the picker on each call instead of using a
        // remembered default app.
        activity.startActivity(Intent.createChooser(share, "How do you want to share?"));


        // The share state is tracked right after the chooser opens, whether or not the user
        // completes a share.
        Omniture.trackState(OmnitureStates.shareState);

    }


}
