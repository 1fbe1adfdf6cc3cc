package co.dorrilia.tmz.view.articles;

import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import co.dorrilia.tmz.NativeAppTest;
import co.dorrilia.tmz.view.news.NewsSectionActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** N5: articles open from the feed and from links. */
public class ArticleViewActivityTest extends NativeAppTest {

    @Test
    public void anArticleOpenedByALinkAfterAFeedTapShowsThatArticle() throws Exception {
        NewsSectionActivity home = start();
        tapRow(home.getWindow().getDecorView(), "Opens Seaside Bakery\nCupcakes Sold Out By Noon");
        ArticleViewActivity fromFeed = next(home, ArticleViewActivity.class);
        waitFor(() -> texts(fromFeed.getWindow().getDecorView()).contains("JANE EXAMPLE"));

        Intent link = new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://www.starwire.example/2024/05/10/actor-buys-vintage-fire-truck/"));
        NewsSectionActivity linkHandler = Robolectric.buildActivity(NewsSectionActivity.class, link).setup().get();
        ArticleViewActivity fromLink = next(linkHandler, ArticleViewActivity.class);
        View root = fromLink.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("JOHN SAMPLE"));
        assertFalse(texts(root).contains("JANE EXAMPLE"));
    }
}
