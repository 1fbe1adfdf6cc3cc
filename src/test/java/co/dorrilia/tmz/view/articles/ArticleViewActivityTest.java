package co.dorrilia.tmz.view.articles;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import co.dorrilia.tmz.NativeAppTest;
import co.dorrilia.tmz.view.articles.views.TMZBlogRollView;
import co.dorrilia.tmz.view.news.NewsSectionActivity;

import com.qualara.tmz.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Articles open from the feed and from links, are swiped through and closed with Back. */
public class ArticleViewActivityTest extends NativeAppTest {

    @Test
    public void theFeedsArticlesAreSwipedThroughAndClosedWithBack() throws Exception {
        NewsSectionActivity home = start();
        tapRow(home.getWindow().getDecorView(), "Opens Seaside Bakery\nCupcakes Sold Out By Noon");
        ActivityController<ArticleViewActivity> page = Robolectric.buildActivity(ArticleViewActivity.class,
                shadowOf(home).getNextStartedActivity()).setup();
        View root = page.get().getWindow().getDecorView();
        waitFor(() -> texts(root).contains("JANE EXAMPLE"));
        ViewPager pager = page.get().findViewById(R.id.article_container_current);
        pager.setCurrentItem(1);
        waitFor(() -> texts(root).contains("JOHN SAMPLE"));
        // The second swipe lets the first article's page go.
        pager.setCurrentItem(2);
        waitFor(() -> pager.getCurrentItem() == 2);
        page.get().onBackPressed();
        assertTrue(page.get().isFinishing());
        page.pause().stop().destroy();
    }

    @Test
    public void anArticleOpenedByALinkAfterAFeedTapShowsThatArticle() throws Exception {
        openFirstArticle();
        ArticleViewActivity linked = fromLink(
                "http://www.starwire.example/2024/05/10/actor-buys-vintage-fire-truck/", ArticleViewActivity.class);
        View root = linked.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("JOHN SAMPLE"));
        assertFalse(texts(root).contains("JANE EXAMPLE"));
    }

    @Test
    public void loadMoreStoriesUnderAnArticleListsTheRestOfTheFeed() throws Exception {
        ArticleViewActivity article = openFirstArticle();
        TMZBlogRollView roll = shown(article.getWindow().getDecorView(), TMZBlogRollView.class);
        int rows = roll.getCount();
        roll.setSelection(rows - 1);
        shadowOf(Looper.getMainLooper()).idle();
        roll.findViewById(R.id.tmzBlogRollLoadMoreStories).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(roll.getCount() > rows);
    }
}
