package co.dorrilia.tmz.view.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import co.dorrilia.tmz.NativeAppTest;
import co.dorrilia.tmz.view.helpers.ActivityLauncher;
import co.dorrilia.tmz.view.news.NewsSectionActivity;

import com.qualara.tmz.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * The search screen, opened from the header, shows the items whose titles hold a submitted
 * word, readable on its black list, and says so when none does.
 */
public class SearchActivityTest extends NativeAppTest {

    @Test
    public void aSubmittedWordFindsTheItemsThatHoldItOrNone() throws Exception {
        NewsSectionActivity home = start();
        home.findViewById(R.id.header_search_button).performClick();
        ActivityController<SearchActivity> search = Robolectric.buildActivity(SearchActivity.class,
                shadowOf(home).getNextStartedActivity()).setup();
        View screen = search.get().getWindow().getDecorView();

        // What the system delivers when the search view submits.
        search.newIntent(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "bakery"));
        waitFor(() -> texts(screen).contains("Jane Example Talks Bakery Plans"));
        assertEquals(Color.WHITE, ((TextView) find(screen, "Jane Example Talks Bakery Plans")).getCurrentTextColor());
        assertTrue(texts(screen).toString().contains("Opens Seaside Bakery"));
        assertFalse(texts(screen).toString().contains("Fire Truck"));

        search.newIntent(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "zeppelin"));
        waitFor(() -> texts(screen).contains("No results found"));
        assertEquals(Color.WHITE, ((TextView) find(screen, "No results found")).getCurrentTextColor());
    }

    @Test
    public void aScreenOpenedWithAWordAndRebuiltKeepsTheLatestSearch() throws Exception {
        NewsSectionActivity home = start();
        ActivityLauncher.performSearch(home, "bakery");
        ActivityController<SearchActivity> search = Robolectric.buildActivity(SearchActivity.class,
                shadowOf(home).getNextStartedActivity()).setup();
        waitFor(() -> texts(search.get().getWindow().getDecorView()).contains("Jane Example Talks Bakery Plans"));
        search.newIntent(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "zeppelin"));
        waitFor(() -> texts(search.get().getWindow().getDecorView()).contains("No results found"));

        // A turn of the device builds the screen again, from its saved state and the intent it
        // holds last (Robolectric's recreate would use the first one).
        Bundle state = new Bundle();
        search.saveInstanceState(state).pause().stop().destroy();
        SearchActivity rebuilt = Robolectric.buildActivity(SearchActivity.class, search.get().getIntent())
                .setup(state).get();
        waitFor(() -> texts(rebuilt.getWindow().getDecorView()).contains("No results found"));
    }
}
