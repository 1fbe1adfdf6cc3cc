package co.dorrilia.tmz.view.sports;

import static org.robolectric.Shadows.shadowOf;

import static co.dorrilia.tmz.NativeAppStartTest.start;
import static co.dorrilia.tmz.NativeAppStartTest.texts;
import static co.dorrilia.tmz.NativeAppStartTest.waitFor;

import co.dorrilia.tmz.NativeAppTest;
import co.dorrilia.tmz.view.news.NewsSectionActivity;

import com.qualara.tmz.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** N13: the menu's Sports section shows the sports feed. */
public class SportsSectionActivityTest extends NativeAppTest {

    @Test
    public void theSportsSectionShowsTheSportsFeed() throws Exception {
        NewsSectionActivity home = start();
        home.findViewById(R.id.nav_menu_sports).performClick();
        SportsSectionActivity sports = Robolectric.buildActivity(SportsSectionActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        waitFor(() -> texts(sports.getWindow().getDecorView()).contains("Launches Sneaker Line"));
    }
}
