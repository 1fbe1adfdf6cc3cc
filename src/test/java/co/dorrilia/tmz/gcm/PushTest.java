package co.dorrilia.tmz.gcm;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import co.dorrilia.tmz.NativeAppTest;
import co.dorrilia.tmz.applicaiton.TMZApplication;
import co.dorrilia.tmz.view.articles.ArticleViewActivity;
import co.dorrilia.tmz.view.articles.NotificationViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** A push that reaches the started app posts a notification whose tap forwards to its article. */
public class PushTest extends NativeAppTest {

    @Test
    public void aPushPostsANotificationWhoseTapOpensItsArticle() throws Exception {
        start();
        TMZApplication app = TMZApplication.get();
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(app.getPackageName())
                .setPackage(app.getPackageName()).putExtra("msg", "Actor Buys <b>Vintage</b> Fire Truck")
                .putExtra("guid", "a-1002"));
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Actor Buys Vintage Fire Truck", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        NotificationViewActivity tapped = Robolectric.buildActivity(NotificationViewActivity.class,
                shadowOf(notification.contentIntent).getSavedIntent()).setup().get();
        ArticleViewActivity article = next(tapped, ArticleViewActivity.class);
        waitFor(() -> texts(article.getWindow().getDecorView()).contains("JOHN SAMPLE"));
    }
}
