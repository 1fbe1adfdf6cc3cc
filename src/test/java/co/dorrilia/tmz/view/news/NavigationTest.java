package co.dorrilia.tmz.view.news;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import androidx.viewpager.widget.ViewPager;

import co.dorrilia.tmz.NativeAppTest;
import co.dorrilia.tmz.view.tour.TourActivity;

import com.qualara.tmz.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.nio.file.Paths;

import standin.ContentServer;

/**
 * The side menu opens the tour screen, whose buttons open the tours; a feed that cannot
 * be loaded shows the error dialog, whose Retry loads it.
 */
public class NavigationTest extends NativeAppTest {

    @Test
    public void theMenuOpensTheTourScreenWhoseButtonsOpenTheTours() throws Exception {
        NewsSectionActivity home = start();
        TourActivity tourScreen = fromMenu(home, R.id.nav_menu_tour, TourActivity.class);
        tourScreen.findViewById(R.id.tour_nyc).performClick();
        assertEquals("http://www.celebnews.example/tour/nyc",
                String.valueOf(shadowOf(tourScreen).getNextStartedActivity().getData()));
    }

    @Test
    public void aFeedThatCannotBeLoadedShowsTheErrorAndRetryLoadsIt() throws Exception {
        NewsSectionActivity home = start();
        server.stop();
        ((ViewPager) home.findViewById(R.id.list_viewpager)).setCurrentItem(3, false);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(home.getString(R.string.generic_connectivity_error_message),
                String.valueOf(shadowOf(error).getMessage()));

        server = new ContentServer(80, Paths.get("stubs/standin/content"));
        error.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> texts(home.getWindow().getDecorView()).contains("Launches Sneaker Line"));
    }
}
