package co.dorrilia.tmz.view.shows;

import static org.junit.Assert.assertTrue;

import static co.dorrilia.tmz.NativeAppStartTest.texts;
import static co.dorrilia.tmz.NativeAppStartTest.waitFor;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import co.dorrilia.tmz.applicaiton.TMZApplication;

import com.qualara.tmz.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.file.Paths;

import standin.ContentServer;

/**
 * N8: a zip code typed into TV Listings lists each show's station with its title and times, one
 * show after the other, from the listings lookup (the stand-in on this machine).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TMZApplication.class)
public class TVListingActivityTest {

    @Test
    public void aZipCodeListsEachShowsStationAndTimes() throws Exception {
        ContentServer server = new ContentServer(80, Paths.get("stubs/standin/content"));
        try {
            TVListingActivity activity = Robolectric.buildActivity(TVListingActivity.class).setup().get();
            EditText zip = activity.findViewById(R.id.searchText);
            zip.setText("12345");
            zip.onEditorAction(EditorInfo.IME_ACTION_SEND);

            waitFor(() -> texts(activity.getWindow().getDecorView()).contains("TMZ SPORTS"));
            String screen = texts(activity.getWindow().getDecorView()).toString();
            assertTrue(screen, screen.contains("FOX (WEXA), TMZ TV, Mon-Fri 7:00 PM\nSat 11:30 PM"));
            assertTrue(screen, screen.contains("CW (WEXB), TMZ LIVE, Mon-Fri 4:00 PM"));
        } finally {
            server.stop();
        }
    }
}
