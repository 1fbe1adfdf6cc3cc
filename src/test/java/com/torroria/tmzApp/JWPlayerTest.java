package com.torroria.tmzApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReadableMap;
import com.longtailvideo.jwplayer.media.ads.AdSource;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** JWPlayerModule and the JWPlayerView component, reached through their package as JavaScript reaches them. */
@RunWith(RobolectricTestRunner.class)
public class JWPlayerTest {

    private static final int VIEW = 7;
    private ReactHost host;
    private Activity activity;

    @Before
    public void resumeTheHostWithAnActivity() {
        host = new ReactHost(new JWPlayerReactPackage());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        host.context.onHostResume(activity);
    }

    private JWPlayerView show(JavaOnlyMap... items) {
        return (JWPlayerView) host.createView(VIEW, "JWPlayerView", JavaOnlyMap.of("playlist", JavaOnlyArray.of((Object[]) items)));
    }

    private static JavaOnlyMap item(String name, Object... more) {
        JavaOnlyMap item = JavaOnlyMap.of("file", "https://cdn.example/" + name + ".mp4", "title", name);
        item.merge(JavaOnlyMap.of(more));
        return item;
    }

    private List<String> eventNames() {
        List<String> names = new ArrayList<>();
        for (Object[] event : host.events) {
            assertEquals(VIEW, event[0]);
            names.add((String) event[1]);
        }
        return names;
    }

    @Test
    public void getFullscreenAnswersWhetherTheViewsPlayerIsFullscreen() throws Exception {
        JWPlayerView view = show(item("a"));
        assertEquals(false, host.call("JWPlayerModule", "getFullscreen", VIEW).value);
        view.mPlayer.setFullscreen(true);
        assertEquals(true, host.call("JWPlayerModule", "getFullscreen", VIEW).value);
    }

    @Test
    public void pauseAdPausesAndResumesTheViewsAd() throws Exception {
        JWPlayerView view = show(item("a"));
        List<String> ad = new ArrayList<>();
        view.mPlayer.addOnAdPlayListener(e -> ad.add("play"));
        view.mPlayer.addOnAdPauseListener(e -> ad.add("pause"));
        view.mPlayer.playAd(AdSource.IMA, "https://ads.example/pre.xml");
        host.call("JWPlayerModule", "pauseAd", VIEW, true);
        host.call("JWPlayerModule", "pauseAd", VIEW, false);
        assertEquals(List.of("play", "pause", "play"), ad);
    }

    @Test
    public void getPlaylistInfoGivesTheItemIndexAndThePlaylistLength() throws Exception {
        show(item("a"), item("b"));
        assertEquals("{\"index\":0,\"length\":2}", host.call("JWPlayerModule", "getPlaylistInfo", VIEW).value);
    }

    @Test
    public void resolveGivesTheNextItemThatJavaScriptChoseAndPlaysItsScheduledAd() throws Exception {
        JWPlayerView view = show(item("a"), item("b"));
        List<String> adTags = new ArrayList<>();
        view.mPlayer.addOnAdPlayListener(e -> adTags.add(e.getTag()));
        view.mPlayer.play();
        view.mPlayer.next();
        assertEquals(List.of("topOnPlayerReady", "topBeforeNextPlaylistItem"), eventNames());
        assertEquals(1, ((ReadableMap) host.events.get(1)[2]).getInt("index"));

        host.call("JWPlayerModule", "resolve", VIEW,
                item("b2", "adSchedule", JavaOnlyArray.of(JavaOnlyMap.of("tag", "https://ads.example/pre.xml"))));
        assertEquals(1, view.mPlayer.getPlaylistIndex());
        assertEquals("https://cdn.example/b2.mp4", view.mPlayer.getPlaylist().get(1).toJson().getString("file"));
        assertEquals(List.of("https://ads.example/pre.xml"), adTags);
    }

    @Test
    public void theViewPlaysItsPlaylistAndTellsJavaScriptItIsReadyThenShowsTheFirstFrame() {
        JWPlayerView view = show(item("a", "autostart", true), item("b"));
        assertEquals(2, view.mPlayer.getPlaylist().size());
        assertEquals(List.of("topOnPlayerReady", "topFirstFrame"), eventNames());
        assertEquals("onPlayerReady", ((ReadableMap) host.events.get(0)[2]).getString("message"));
        assertEquals("onFirstFrame", ((ReadableMap) host.events.get(1)[2]).getString("message"));
    }

    @Test
    public void aSecondViewGivenAnEqualPlaylistGetsItsOwnPlayer() {
        show(item("a"));
        JWPlayerView second = (JWPlayerView) host.createView(VIEW + 1, "JWPlayerView", JavaOnlyMap.of("playlist", JavaOnlyArray.of(item("a"))));
        assertEquals(1, second.mPlayer.getPlaylist().size());
    }

    @Test
    public void theTenSecondsForwardButtonSeeksTenSecondsAhead() {
        JWPlayerView view = show(item("a", "startTime", 42.5));
        view.mPlayer.findViewWithTag("ffBtn").performClick();
        assertEquals(52.5, view.mPlayer.getPosition(), 0);
    }

    @Test
    public void fullscreenMovesThePlayerIntoTheActivitysContentAndBack() {
        JWPlayerView view = show(item("a"));
        view.mPlayer.setFullscreen(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(activity.findViewById(android.R.id.content), view.mPlayer.getParent());
        assertTrue(view.isFullscreen);

        view.mPlayer.setFullscreen(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(view, view.mPlayer.getParent());
        assertFalse(view.isFullscreen);
    }
}
