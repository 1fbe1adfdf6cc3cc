package co.dorrilia.tmz.view.shows;

import static org.junit.Assert.assertTrue;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import co.dorrilia.tmz.NativeAppTest;

import com.qualara.tmz.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * A zip code typed into TV Listings lists each show's station with its title and times, one
 * show after the other, from the listings lookup (the stand-in on this machine).
 */
public class TVListingActivityTest extends NativeAppTest {

    @Test
    public void aZipCodeListsEachShowsStationAndTimes() throws Exception {
        TVListingActivity activity = Robolectric.buildActivity(TVListingActivity.class).setup().get();
        EditText zip = activity.findViewById(R.id.searchText);
        zip.setText("12345");
        zip.onEditorAction(EditorInfo.IME_ACTION_SEND);

        waitFor(() -> texts(activity.getWindow().getDecorView()).contains("TMZ SPORTS"));
        String screen = texts(activity.getWindow().getDecorView()).toString();
        assertTrue(screen, screen.contains("FOX (WEXA), TMZ TV, Mon-Fri 7:00 PM\nSat 11:30 PM"));
        assertTrue(screen, screen.contains("CW (WEXB), TMZ LIVE, Mon-Fri 4:00 PM"));
    }
}
