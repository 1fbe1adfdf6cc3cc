package co.dorrilia.tmz.view.settings;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import co.dorrilia.tmz.NativeAppTest;
import co.dorrilia.tmz.view.generic.WebViewActivity;
import co.dorrilia.tmz.view.news.NewsSectionActivity;

import com.qualara.tmz.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Settings opens the legal pages in the app's web view, and its hidden debug menu switches
 * the server the next feed is fetched from (the Stage server is not served on this machine).
 */
public class SettingsActivityTest extends NativeAppTest {

    private static WebView webView(View view) {
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return view instanceof WebView ? (WebView) view : null;
    }

    @Test
    public void theTermsRowOpensTheTermsPage() throws Exception {
        SettingsActivity settings = fromMenu(start(), R.id.nav_menu_settings, SettingsActivity.class);
        settings.findViewById(R.id.settings_terms).performClick();
        WebViewActivity page = next(settings, WebViewActivity.class);
        WebView webView = webView(page.getWindow().getDecorView());
        assertEquals("https://www.studio.example/terms", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void theDebugMenusServerChoiceIsWhereTheNextFeedComesFrom() throws Exception {
        NewsSectionActivity home = start();
        SettingsActivity settings = fromMenu(home, R.id.nav_menu_settings, SettingsActivity.class);
        settings.findViewById(R.id.debugMenuSettingActivity).performLongClick();
        DebugMenuActivity debugMenu = next(settings, DebugMenuActivity.class);
        RecyclerView rows = debugMenu.findViewById(R.id.debugMenuRecyclerView);
        rows.measure(0, 0);
        rows.layout(0, 0, 320, 2000);
        ((View) find(rows, "Stage").getParent()).performClick();

        ((ViewPager) home.findViewById(R.id.list_viewpager)).setCurrentItem(3, false);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(home.getString(R.string.generic_connectivity_error_message),
                String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
    }
}
