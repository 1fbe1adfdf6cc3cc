package co.dorrilia.tmz.view.videos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import androidx.viewpager.widget.ViewPager;

import co.dorrilia.tmz.NativeAppTest;
import co.dorrilia.tmz.applicaiton.TMZApplication;
import co.dorrilia.tmz.view.gcast.GCastControlsActivity;
import co.dorrilia.tmz.view.news.NewsSectionActivity;
import co.dorrilia.tmz.view.widgets.PlayerView;

import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.qualara.tmz.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

/**
 * From the start, the Videos tab's video opens its page, which plays the video that
 * the video platform's API (the stand-in) finds by its entry id; when it ends, the page offers the
 * category's other videos, which open their pages (one without a media URL says it is not
 * available). While a cast device is connected, the video plays on it instead, and the page's seek
 * bar seeks it. A site link to a video category lists that category's videos.
 */
public class VideoViewActivityTest extends NativeAppTest {

    /** From the start, the Videos tab's row of the title opens its page. */
    private static VideoViewActivity openFromTheVideosTab(String title) throws InterruptedException {
        NewsSectionActivity home = start();
        ((ViewPager) home.findViewById(R.id.list_viewpager)).setCurrentItem(1);
        waitFor(() -> find(home.getWindow().getDecorView(), title) != null);
        tapRow(home.getWindow().getDecorView(), title);
        return next(home, VideoViewActivity.class);
    }

    @Test
    public void aVideoFromTheVideosTabPlaysToItsEndAndItsCategorysOtherVideosOpen() throws Exception {
        VideoViewActivity page = openFromTheVideosTab("Red Carpet Dance-Off Goes Viral");
        View root = page.getWindow().getDecorView();
        assertTrue(texts(root).contains("Red Carpet Dance-Off Goes Viral"));

        // The page holds the cast player's controls too, hidden while no cast device is connected.
        PlayerView player = shown(root, PlayerView.class);
        SeekBar seekBar = player.findViewById(R.id.seekBar);
        View playPause = player.findViewById(R.id.playPauseImageView);
        waitFor(() -> playPause.getVisibility() == View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        int position = seekBar.getProgress();
        assertTrue(position > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(seekBar.getProgress() > position);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(50));
        waitFor(() -> texts(root).contains("MORE VIDEOS"));
        assertTrue(texts(root).contains("Jane Example Talks Bakery Plans"));

        // A related video without a media URL opens its page, which says that it cannot be played.
        View related = find(root, "Studio Q&A Streams From The Newsroom");
        while (!related.isClickable()) {
            related = (View) related.getParent();
        }
        related.performClick();
        VideoViewActivity next = next(page, VideoViewActivity.class);
        assertTrue(texts(next.getWindow().getDecorView()).contains("Studio Q&A Streams From The Newsroom"));
        assertEquals(next.getString(R.string.video_not_found),
                String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
    }

    @Test
    public void aVideoCategoryLinkListsThatCategorysVideos() throws Exception {
        start();
        VideoCategoryFeedActivity category = fromLink(
                "http://www.starwire.example/videos/category/celebrity-interviews", VideoCategoryFeedActivity.class);
        View root = category.getWindow().getDecorView();
        waitFor(() -> find(root, "Jane Example Talks Bakery Plans") != null);
        assertTrue(texts(root).contains("Celebrity Interviews"));
        assertFalse(texts(root).contains("Red Carpet Dance-Off Goes Viral"));
    }

    @Test
    public void whileCastingAVideoPlaysOnTheDeviceAndItsSeekBarAndControlsActOnIt() throws Exception {
        CastContext cast = CastContext.getSharedInstance(TMZApplication.get());
        CastDevice device = new CastDevice("living-room", "Living Room TV");
        cast.addDevice(device);
        cast.connectDevice(device);
        RemoteMediaClient.addMediaDuration("http://mw-dev.starwire-dev.example/media/v-3002.mp4", 48_000);
        VideoViewActivity page = openFromTheVideosTab("Red Carpet Dance-Off Goes Viral");
        RemoteMediaClient client = cast.getSessionManager().getCurrentCastSession().getRemoteMediaClient();
        waitFor(client::isPlaying);
        assertEquals("http://mw-dev.starwire-dev.example/media/v-3002.mp4", client.getMediaInfo().getContentId());
        assertEquals("Red Carpet Dance-Off Goes Viral", client.getMediaInfo().getMetadata().getString(MediaMetadata.KEY_TITLE));

        // The page's seek bar, dragged to 40 of the video's 48 seconds, seeks the device there.
        SeekBar seekBar = shown(page.getWindow().getDecorView(), PlayerView.class).findViewById(R.id.seekBar);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        float x = seekBar.getPaddingLeft() + (seekBar.getWidth() - seekBar.getPaddingLeft() - seekBar.getPaddingRight()) * 40 / 48f;
        long now = SystemClock.uptimeMillis();
        seekBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 1, 0));
        seekBar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, 1, 0));
        waitFor(() -> Math.abs(client.getApproximateStreamPosition() - 40_000) < 500);

        GCastControlsActivity controls = Robolectric.buildActivity(GCastControlsActivity.class).setup().get();
        find(controls.getWindow().getDecorView(), "Play/Pause").performClick();
        waitFor(() -> !client.isPlaying());
        cast.disconnectDevice();
    }
}
