package co.dorrilia.tmz;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import co.dorrilia.tmz.view.news.NewsSectionActivity;

import com.qualara.tmz.R;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;

/**
 * The native app starts as a user starts it (TMZApplication, then the launcher screen, the
 * location prompt and the terms accepted), loads its config from the content API (the stand-in on
 * this machine, chosen as the Debug menu's Dev server) and shows the News tab's first items with
 * the Videos, Photos and Sports tabs. Run with -Dstart.print=true to print the screen's texts and
 * write target/native-start.png.
 */
@Config(instrumentedPackages = "co.dorrilia.tmz.analytics.HockeyApp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NativeAppStartTest extends NativeAppTest {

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
