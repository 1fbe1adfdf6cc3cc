package co.dorrilia.tmz.view.helpers;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import co.dorrilia.tmz.NativeAppTest;
import co.dorrilia.tmz.applicaiton.TMZApplication;
import co.dorrilia.tmz.view.articles.ArticleViewActivity;

import com.facebook.FacebookActivity;
import com.facebook.internal.FacebookInitProvider;
import com.qualara.tmz.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * An article's Facebook button opens the Facebook SDK's share screen with the article's link,
 * and its share button offers the system chooser with the article's title and URL.
 */
public class SocialSharingTest extends NativeAppTest {

    private static final String LINK = "http://dev-www.starwire-dev.example/2024/05/10/pop-star-opens-seaside-bakery/";

    @Test
    public void anArticleIsSharedOnFacebookAndThroughTheChooser() throws Exception {
        // What a device does at the process's start: the manifest's permission and the SDK's provider.
        shadowOf(TMZApplication.get()).grantPermissions(Manifest.permission.INTERNET);
        Robolectric.setupContentProvider(FacebookInitProvider.class, "com.qualara.tmz.FacebookInitProvider");
        ArticleViewActivity article = openFirstArticle();

        article.findViewById(R.id.article_share_facebook).performClick();
        Intent facebook = shadowOf(article).getNextStartedActivityForResult().intent;
        assertEquals(FacebookActivity.class.getName(), facebook.getComponent().getClassName());
        assertEquals(LINK, facebook.getBundleExtra("com.facebook.platform.protocol.METHOD_ARGS")
                .getBundle("params").getString("link"));

        article.findViewById(R.id.article_share_generic).performClick();
        Intent chooser = shadowOf(article).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Pop Star Opens Seaside Bakery " + LINK, send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
