package co.dorrilia.tmz.view.sports;

import co.dorrilia.tmz.NativeAppTest;
import co.dorrilia.tmz.view.news.NewsSectionActivity;

import com.qualara.tmz.R;

import org.junit.Test;

/** The menu's Sports section shows the sports feed. */
public class SportsSectionActivityTest extends NativeAppTest {

    @Test
    public void theSportsSectionShowsTheSportsFeed() throws Exception {
        NewsSectionActivity home = start();
        SportsSectionActivity sports = fromMenu(home, R.id.nav_menu_sports, SportsSectionActivity.class);
        waitFor(() -> texts(sports.getWindow().getDecorView()).contains("Launches Sneaker Line"));
    }
}
