package co.dorrilia.tmz.view.celebs;

import static org.robolectric.Shadows.shadowOf;

import static co.dorrilia.tmz.NativeAppStartTest.start;
import static co.dorrilia.tmz.NativeAppStartTest.tapRow;
import static co.dorrilia.tmz.NativeAppStartTest.texts;
import static co.dorrilia.tmz.NativeAppStartTest.waitFor;

import android.view.View;

import co.dorrilia.tmz.NativeAppTest;
import co.dorrilia.tmz.view.news.NewsSectionActivity;

import com.qualara.tmz.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** N9: the menu's celebrity list opens a celebrity's page, which lists the stories that mention her. */
public class CelebsViewActivityTest extends NativeAppTest {

    @Test
    public void aCelebrityFromTheListShowsHerMentions() throws Exception {
        NewsSectionActivity home = start();
        home.findViewById(R.id.nav_menu_celebs).performClick();
        CelebsSectionActivity celebs = Robolectric.buildActivity(CelebsSectionActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        View list = celebs.getWindow().getDecorView();
        waitFor(() -> texts(list).contains("JANE EXAMPLE"));
        tapRow(list, "JANE EXAMPLE");
        CelebsViewActivity jane = Robolectric.buildActivity(CelebsViewActivity.class,
                shadowOf(celebs).getNextStartedActivity()).setup().get();
        View page = jane.getWindow().getDecorView();
        waitFor(() -> texts(page).contains("Pop Star Opens Seaside Bakery"));
    }
}
