package co.dorrilia.tmz.gcm;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import static co.dorrilia.tmz.NativeAppStartTest.start;
import static co.dorrilia.tmz.NativeAppStartTest.texts;
import static co.dorrilia.tmz.NativeAppStartTest.waitFor;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import co.dorrilia.tmz.ShadowNativeCrashManager;
import co.dorrilia.tmz.applicaiton.TMZAppSettings;
import co.dorrilia.tmz.applicaiton.TMZApplication;
import co.dorrilia.tmz.view.articles.ArticleViewActivity;
import co.dorrilia.tmz.view.articles.NotificationViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.file.Paths;

import standin.ContentServer;

/** N20: a push that reaches the started app posts a notification whose tap forwards to its article. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TMZApplication.class, shadows = ShadowNativeCrashManager.class)
public class PushTest {

    private ContentServer server;

    @Before
    public void startServer() throws Exception {
        server = new ContentServer(80, Paths.get("stubs/standin/content"));
        TMZAppSettings.setServerType(TMZAppSettings.ServerType.SERVER_TYPE_DEV);
    }

    @After
    public void stopServer() {
        server.stop();
    }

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
        ArticleViewActivity article = Robolectric.buildActivity(ArticleViewActivity.class,
                shadowOf(tapped).getNextStartedActivity()).setup().get();
        waitFor(() -> texts(article.getWindow().getDecorView()).contains("JOHN SAMPLE"));
    }
}
