package co.dorrilia.tmz.analytics;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.ConnectivityManager;

import androidx.viewpager.widget.ViewPager;

import co.dorrilia.tmz.NativeAppTest;
import co.dorrilia.tmz.applicaiton.TMZApplication;
import co.dorrilia.tmz.view.news.NewsSectionActivity;

import com.android.okhttp.HttpHandler;
import com.qualara.tmz.R;

import org.junit.Before;
import org.junit.Test;

import java.net.URL;

/**
 * The page names that the app computes for the screens a reader opens reach the analytics
 * collection server (the stand-in) through Adobe Mobile, as its bundled config points it there.
 */
public class OmnitureTest extends NativeAppTest {

    @Before
    public void useAndroidsUrlConnection() {
        // The device's part: its HttpURLConnection is Android's own (it lets the analytics library
        // write a POST body without asking for output first, which the JVM's refuses).
        URL.setURLStreamHandlerFactory(protocol -> "http".equals(protocol) ? new HttpHandler() : null);
    }

    @Test
    public void thePageNamesOfTwoScreensReachTheAnalyticsServer() throws Exception {
        NewsSectionActivity home = start();
        // The device's part: it tells a receiver of network changes the current state at once.
        TMZApplication.get().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ((ViewPager) home.findViewById(R.id.list_viewpager)).setCurrentItem(3, false);
        waitFor(() -> server.analyticsHits().toString().contains("pageName=Home%20-%20TMZSports&"));
        assertTrue(server.analyticsHits().toString().contains("pageName=Home&"));
    }
}
