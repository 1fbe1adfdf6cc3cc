package co.dorrilia.tmz;

import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import co.dorrilia.tmz.applicaiton.TMZAppSettings;
import co.dorrilia.tmz.applicaiton.TMZApplication;
import co.dorrilia.tmz.view.articles.ArticleViewActivity;
import co.dorrilia.tmz.view.news.NewsSectionActivity;

import com.qualara.tmz.R;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.ContentServer;

/**
 * A test of the native app as it runs against its services' stand-ins on this machine: the content
 * API on port 80 and the HTTPS services on port 443, chosen as the Debug menu's Dev server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TMZApplication.class, shadows = ShadowNativeCrashManager.class)
public abstract class NativeAppTest {

    protected ContentServer server;

    @Before
    public void startServer() throws Exception {
        server = new ContentServer(80, Paths.get("stubs/standin/content"));
        server.serveHttps(443);
        TMZAppSettings.setServerType(TMZAppSettings.ServerType.SERVER_TYPE_DEV);
        // Each test is a new process, whose first Home feed is kept for the article pages' story list.
        TMZApplication._needCacheFeed = true;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        return texts;
    }

    /**
     * Starts the app as a user does: the launcher screen with the location prompt granted and the
     * terms accepted, until the News tab shows its first article.
     */
    public static NewsSectionActivity start() throws InterruptedException {
        shadowOf(TMZApplication.get()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        NewsSectionActivity activity = Robolectric.buildActivity(NewsSectionActivity.class).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog terms = ShadowDialog.getLatestDialog();
        terms.findViewById(R.id.tos_accept_button).performClick();
        waitFor(() -> texts(activity.getWindow().getDecorView()).toString().contains("Opens Seaside Bakery"));
        return activity;
    }

    /**
     * From the start, the News tab's first article opened from its row, once its page shows the
     * article.
     */
    public static ArticleViewActivity openFirstArticle() throws InterruptedException {
        NewsSectionActivity home = start();
        tapRow(home.getWindow().getDecorView(), "Opens Seaside Bakery\nCupcakes Sold Out By Noon");
        ArticleViewActivity article = next(home, ArticleViewActivity.class);
        waitFor(() -> texts(article.getWindow().getDecorView()).contains("JANE EXAMPLE"));
        return article;
    }

    /** The list row that shows the text. */
    public static View rowOf(View root, String text) {
        View row = find(root, text);
        while (!(row.getParent() instanceof AbsListView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** Taps the list row that shows the text, as a finger on the row does. */
    public static void tapRow(View root, String text) {
        View view = rowOf(root, text);
        AbsListView list = (AbsListView) view.getParent();
        int position = list.getPositionForView(view);
        list.performItemClick(view, position, list.getItemIdAtPosition(position));
    }

    /** The shown view whose text is the given text. */
    public static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The shown view of the given type. */
    public static <T extends View> T shown(View view, Class<T> type) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        } else if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = shown(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The screen that the given screen started first of those not yet taken, created as the system does. */
    public static <T extends Activity> T next(Activity from, Class<T> screen) {
        return Robolectric.buildActivity(screen, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    /** The screen that a site link opens, handed to the home screen as the system does. */
    public static <T extends Activity> T fromLink(String url, Class<T> screen) {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        return next(Robolectric.buildActivity(NewsSectionActivity.class, link).setup().get(), screen);
    }

    /** The screen that the home screen's side menu item opens. */
    public static <T extends Activity> T fromMenu(NewsSectionActivity home, int item, Class<T> screen) {
        home.findViewById(item).performClick();
        return next(home, screen);
    }
}
