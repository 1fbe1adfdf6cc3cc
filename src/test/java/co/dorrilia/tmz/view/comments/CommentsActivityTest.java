package co.dorrilia.tmz.view.comments;

import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import co.dorrilia.tmz.NativeAppTest;
import co.dorrilia.tmz.view.articles.ArticleViewActivity;
import co.dorrilia.tmz.view.signup.SignUpActivity;

import com.qualara.tmz.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * An article's comments page opened signed out carries no sign-on token; its login link leads
 * to the app's login, after which the page carries the signed-in reader's token from the content API.
 */
public class CommentsActivityTest extends NativeAppTest {

    @Test
    public void theCommentsPageCarriesTheSignedInReadersSignOnTokenOnly() throws Exception {
        ArticleViewActivity article = openFirstArticle();
        article.findViewById(R.id.article_view_add_your_comment).performClick();
        CommentsActivity comments = next(article, CommentsActivity.class);
        WebView page = shown(comments.getWindow().getDecorView(), WebView.class);
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("&ssoToken="));

        // The page's login link opens the app's login.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://www.torroria.com/login");
        Intent request = shadowOf(comments).getNextStartedActivityForResult().intent;
        SignUpActivity login = Robolectric.buildActivity(SignUpActivity.class, request).setup().get();
        ((TextView) login.findViewById(R.id.sign_up_email)).setText("existing.reader@example.com");
        ((TextView) login.findViewById(R.id.sign_up_password)).setText("reader-pass1");
        login.findViewById(R.id.sign_up_submit_info).performClick();
        waitFor(login::isFinishing);
        shadowOf(comments).receiveResult(request, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());

        waitFor(() -> !shadowOf(page).getLastLoadedUrl().endsWith("&ssoToken="));
        String url = shadowOf(page).getLastLoadedUrl();
        String user = url.substring(url.indexOf("&ssoToken=") + "&ssoToken=".length()).split(" ")[0];
        assertTrue(new String(Base64.getDecoder().decode(user), StandardCharsets.UTF_8)
                .contains("\"email\":\"existing.reader@example.com\""));
    }
}
