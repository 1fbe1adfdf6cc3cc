package co.dorrilia.tmz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import co.dorrilia.tmz.applicaiton.TMZAppSettings;
import co.dorrilia.tmz.applicaiton.TMZApplication;
import co.dorrilia.tmz.data.model.AppConfiguration;
import co.dorrilia.tmz.data.service.listeners.DataListener;
import co.dorrilia.tmz.data.service.listeners.TMZDataSource;
import co.dorrilia.tmz.view.news.NewsSectionActivity;

import com.qualara.tmz.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.ContentServer;

/**
 * N1: the native app starts as a user starts it (TMZApplication, then the launcher screen, the
 * location prompt and the terms accepted), loads its config from the content API (the stand-in on
 * this machine, chosen as the Debug menu's Dev server) and shows the News tab's first items with
 * the Videos, Photos and Sports tabs. Run with -Dstart.print=true to print the screen's texts and
 * write target/native-start.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TMZApplication.class, shadows = ShadowNativeCrashManager.class,
        instrumentedPackages = "co.dorrilia.tmz.analytics.HockeyApp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NativeAppStartTest {

    private ContentServer server;

    @Before
    public void startContentServer() throws Exception {
        server = new ContentServer(80, Paths.get("stubs/standin/content"));
        TMZAppSettings.setServerType(TMZAppSettings.ServerType.SERVER_TYPE_DEV);
    }

    @After
    public void stopContentServer() {
        server.stop();
    }

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        return texts;
    }

    /**
     * Starts the app as a user does: the launcher screen with the location prompt granted and the
     * terms accepted, until the News tab shows its first article.
     */
    public static NewsSectionActivity start() throws InterruptedException {
        shadowOf(TMZApplication.get()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        NewsSectionActivity activity = Robolectric.buildActivity(NewsSectionActivity.class).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog terms = ShadowDialog.getLatestDialog();
        terms.findViewById(R.id.tos_accept_button).performClick();
        waitFor(() -> texts(activity.getWindow().getDecorView()).toString().contains("Opens Seaside Bakery"));
        return activity;
    }

    /** Taps the list row that shows the text, as a finger on the row does. */
    public static void tapRow(View root, String text) {
        View view = find(root, text);
        while (!(view.getParent() instanceof AbsListView)) {
            view = (View) view.getParent();
        }
        AbsListView list = (AbsListView) view.getParent();
        int position = list.getPositionForView(view);
        list.performItemClick(view, position, list.getItemIdAtPosition(position));
    }

    /** The shown view whose text is the given text. */
    public static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void startsOnTheNewsTabWithTheFeedFromTheContentApi() throws Exception {
        NewsSectionActivity activity = start();
        View root = activity.getWindow().getDecorView();
        ViewPager pager = activity.findViewById(R.id.list_viewpager);
        assertEquals(4, pager.getAdapter().getCount());

        if (Boolean.getBoolean("start.print")) {
            // The host's part: a device draws a frame every few ms, stamped with the frame time,
            // which runs the splash animation over the home screen to its end.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            Field attachInfo = View.class.getDeclaredField("mAttachInfo");
            attachInfo.setAccessible(true);
            Object frameInfo = attachInfo.get(root);
            Field drawingTime = frameInfo.getClass().getDeclaredField("mDrawingTime");
            drawingTime.setAccessible(true);
            for (int frame = 0; frame < 100; frame++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                drawingTime.setLong(frameInfo, SystemClock.uptimeMillis());
                root.draw(new Canvas(bitmap));
            }
            System.out.println("Native app screen: " + texts(root));
            try (FileOutputStream out = new FileOutputStream("target/native-start.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }
}
