package co.dorrilia.tmz.view.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import static co.dorrilia.tmz.NativeAppTest.find;
import static co.dorrilia.tmz.NativeAppTest.fromMenu;
import static co.dorrilia.tmz.NativeAppTest.next;
import static co.dorrilia.tmz.NativeAppTest.rowOf;
import static co.dorrilia.tmz.NativeAppTest.start;
import static co.dorrilia.tmz.NativeAppTest.tapRow;
import static co.dorrilia.tmz.NativeAppTest.texts;
import static co.dorrilia.tmz.NativeAppTest.waitFor;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;

import co.dorrilia.tmz.ShadowNativeCrashManager;
import co.dorrilia.tmz.applicaiton.TMZAppSettings;
import co.dorrilia.tmz.applicaiton.TMZApplication;
import co.dorrilia.tmz.view.articles.ArticleViewActivity;
import co.dorrilia.tmz.view.news.NewsSectionActivity;
import co.dorrilia.tmz.view.settings.AdsConfigActivity;
import co.dorrilia.tmz.view.settings.DebugMenuActivity;
import co.dorrilia.tmz.view.settings.SettingsActivity;

import com.google.android.gms.ads.AdActivity;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.qualara.tmz.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;

import standin.ContentServer;

/**
 * The article's banner requests the ad unit that the config gives its slot, or the one that
 * the debug menu's ads settings put in its place; with the config's interstitial frequency above
 * 0, the start's prestitial shows its interstitial; a Nativo ad in the feed opens its landing page
 * when tapped.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TMZApplication.class, shadows = ShadowNativeCrashManager.class)
public class AdsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ContentServer server;

    /** Serves the stand-in's content, its config changed as given. */
    private void serve(String configFrom, String configTo) throws Exception {
        Path content = Paths.get("stubs/standin/content");
        Path copy = folder.getRoot().toPath();
        try (Stream<Path> files = Files.walk(content)) {
            for (Path file : files.toList()) {
                if (!Files.isDirectory(file)) {
                    Files.createDirectories(copy.resolve(content.relativize(file)).getParent());
                    Files.copy(file, copy.resolve(content.relativize(file)));
                }
            }
        }
        Path config = copy.resolve("config.json");
        Files.writeString(config, Files.readString(config).replace(configFrom, configTo));
        server = new ContentServer(80, copy);
        TMZAppSettings.setServerType(TMZAppSettings.ServerType.SERVER_TYPE_DEV);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The ad unit of the banner of the first article, opened from the feed. */
    private static String articleBannerUnit(NewsSectionActivity home) throws InterruptedException {
        tapRow(home.getWindow().getDecorView(), "Opens Seaside Bakery\nCupcakes Sold Out By Noon");
        ArticleViewActivity page = next(home, ArticleViewActivity.class);
        waitFor(() -> ((ViewGroup) page.findViewById(R.id.adBanerLayout)) != null
                && ((ViewGroup) page.findViewById(R.id.adBanerLayout)).getChildCount() > 0);
        View banner = ((ViewGroup) page.findViewById(R.id.adBanerLayout)).getChildAt(0);
        return ((PublisherAdView) banner).getAdUnitId();
    }

    /** The list with all its rows laid out, as a screen tall enough shows them. */
    private static View laidOut(View list) {
        list.measure(0, 0);
        list.layout(0, 0, 320, 4000);
        return list;
    }

    @Test
    public void theBannerRequestsTheConfigsUnitOrTheDebugMenusOverride() throws Exception {
        serve("", "");
        NewsSectionActivity home = start();
        assertEquals("/standin-served/standin_app/android/adhesion", articleBannerUnit(home));

        SettingsActivity settings = fromMenu(home, R.id.nav_menu_settings, SettingsActivity.class);
        settings.findViewById(R.id.debugMenuSettingActivity).performLongClick();
        DebugMenuActivity debugMenu = next(settings, DebugMenuActivity.class);
        find(laidOut(debugMenu.findViewById(R.id.debugMenuRecyclerView)), "Ads configuration").performClick();
        AdsConfigActivity adsConfig = next(debugMenu, AdsConfigActivity.class);
        View rows = laidOut(adsConfig.findViewById(R.id.debugMenuRecyclerView));
        View row = (View) find(rows, "adhesion_banner").getParent();
        ((EditText) row.findViewById(R.id.updateUnitIdEditText)).setText("/standin-served/override/adhesion");

        assertEquals("/standin-served/override/adhesion", articleBannerUnit(home));
    }

    @Test
    public void theStartsPrestitialShowsItsInterstitial() throws Exception {
        serve("\"interstitial\"\n    ],\n    \"start\": 1,\n    \"frequency\": 0",
                "\"interstitial\"\n    ],\n    \"start\": 1,\n    \"frequency\": 1");
        NewsSectionActivity home = start();
        PrestitialActivity prestitial = next(home, PrestitialActivity.class);
        waitFor(prestitial::isFinishing);
        AdActivity interstitial = next(prestitial, AdActivity.class);
        assertTrue(texts(interstitial.getWindow().getDecorView()).get(0).startsWith("Advertisement"));
    }

    @Test
    public void aTapOnTheFeedsNativoAdOpensItsLandingPage() throws Exception {
        serve("\"height\": 250,\n    \"providers\": [\n     \"dfp\"", "\"height\": 250,\n    \"providers\": [\n     \"ntv\"");
        NewsSectionActivity home = start();
        View root = home.getWindow().getDecorView();
        AbsListView feed = (AbsListView) rowOf(root, "Opens Seaside Bakery\nCupcakes Sold Out By Noon").getParent();
        feed.setSelection(3);
        waitFor(() -> find(root, "Advertisement") != null);
        // A finger's tap on the ad's row: down and up in its middle.
        View row = rowOf(root, "Advertisement");
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        feed.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        feed.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        NativoContentActivity landingPage = next(home, NativoContentActivity.class);
        assertTrue(texts(landingPage.getWindow().getDecorView()).contains("Advertisement"));
    }
}
