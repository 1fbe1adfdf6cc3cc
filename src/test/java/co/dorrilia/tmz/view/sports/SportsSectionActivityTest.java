package co.dorrilia.tmz.view.sports;

import co.dorrilia.tmz.NativeAppTest;
import co.dorrilia.tmz.view.news.NewsSectionActivity;

import com.qualara.tmz.R;

import org.junit.Test;

/** N13: the menu's Sports section shows the sports feed. */
public class SportsSectionActivityTest extends NativeAppTest {

    @Test
    public void theSportsSectionShowsTheSportsFeed() throws Exception {
        NewsSectionActivity home = start();
        home.findViewById(R.id.nav_menu_sports).performClick();
        SportsSectionActivity sports = next(home, SportsSectionActivity.class);
        waitFor(() -> texts(sports.getWindow().getDecorView()).contains("Launches Sneaker Line"));
    }
}
