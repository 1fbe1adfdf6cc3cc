package co.dorrilia.tmz.view.celebs;

import android.view.View;

import co.dorrilia.tmz.NativeAppTest;
import co.dorrilia.tmz.view.news.NewsSectionActivity;

import com.qualara.tmz.R;

import org.junit.Test;

/** The menu's celebrity list opens a celebrity's page, which lists the stories that mention her. */
public class CelebsViewActivityTest extends NativeAppTest {

    @Test
    public void aCelebrityFromTheListShowsHerMentions() throws Exception {
        NewsSectionActivity home = start();
        CelebsSectionActivity celebs = fromMenu(home, R.id.nav_menu_celebs, CelebsSectionActivity.class);
        View list = celebs.getWindow().getDecorView();
        waitFor(() -> texts(list).contains("JANE EXAMPLE"));
        tapRow(list, "JANE EXAMPLE");
        CelebsViewActivity jane = next(celebs, CelebsViewActivity.class);
        View page = jane.getWindow().getDecorView();
        waitFor(() -> texts(page).contains("Pop Star Opens Seaside Bakery"));
    }
}
