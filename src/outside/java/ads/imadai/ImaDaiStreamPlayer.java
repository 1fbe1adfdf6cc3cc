/*
 * Adapts the content player to IMA's VideoStreamPlayer interface. It reports content position to
 * IMA, forwards ID3 TXXX text and data-message payloads to every registered IMA callback, and
 * routes pause, resume and seek requests to the playback controller. The content player arrives
 * through onPlayerPrepared and the session through onActiveProviderChanged, while play and
 * playlist-item events toggle whether progress is reported. The constructor registers this object
 * with three event sources and destroy unregisters the same three.
 */
package ads.imadai;

import app.jwplayer.bridge.PlayerControls;
import app.dispatch.EventRegistry;
import app.player.event.ItemSourceEvent;
import app.player.event.PlaylistItemEvent;
import app.player3.PlayerControl;
import app.player3.PlayerFactory;

import player.dispatch.ActiveProviderSource;
import player.events.PlaybackEventType;
import player.events.PlaylistEventType;

import player2.PlayerProvider;

import androidx.media3.common.Metadata;
import androidx.media3.common.Player;
import androidx.media3.common.Timeline;

import android.net.Uri;

import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate;
import com.google.ads.interactivemedia.v3.api.player.VideoStreamPlayer;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import frames.TextFrame;

import media.MimeTypeResolver;

import messages.DataMessage;

import java.util.HashMap;
import java.util.List;

import listeners.AdPauseListener;
import listeners.PlayEvent;

import preparation.PlayerPreparedListener;

public class ImaDaiStreamPlayer implements Player.Listener,
        VideoStreamPlayer, ActiveProviderSource.ProviderChangeListener, PlayEvent, AdPauseListener, PlayerPreparedListener {
    private PlayerControl contentPlayer;
    /**
     * Scratch period filled by the timeline lookup in getContentProgress, reused across calls
     * instead of allocating one per call.
     */
    private Timeline.Period window = new Timeline.Period();
    private final List<VideoStreamPlayerCallback> callbacks;
    private final AdScheduleJsonHelper.Logger logger;
    /**
     * Overwritten by loadUrl from the URL's file extension; getContentProgress applies the period
     * offset only when it equals 2.
     */
    private int streamType = 3;
    /**
     * True after a PLAY event and false again after each new PLAYLIST_ITEM, so progress is
     * reported only once the current item has started playing.
     */
    private boolean contentPlaying = false;


    private final ActiveProviderSource providerManager;
    private final EventRegistry playlistRegistry;
    private final EventRegistry playerRegistry;
    private final PlayerControls playbackController;
    /**
     * Null until onActiveProviderChanged runs; resume tolerates that, while onResume requires it
     * to be set.
     */
    private PlayerFactory playbackSession;

    public ImaDaiStreamPlayer(List<VideoStreamPlayerCallback> callbacks,
                              AdScheduleJsonHelper.Logger logger,
                              ActiveProviderSource providerManager,
                              EventRegistry playlistRegistry,
                              EventRegistry playerRegistry,
                              PlayerControls playbackController) {
        this.logger = logger;
        this.callbacks = callbacks;
        this.providerManager = providerManager;
        this.playlistRegistry = playlistRegistry;
        this.playerRegistry = playerRegistry;
        this.playbackController = playbackController;

        // Each registration here is undone in destroy; until destroy is called this object stays
        // registered with all three sources.
        providerManager.addListener(this);

        playlistRegistry.addListener(PlaylistEventType.PLAYLIST_ITEM, this);
        playerRegistry.addListener(PlaybackEventType.PLAY, this);
    }

    private void log(String message) {
        // Logging is optional: a null logger silently drops messages.
        if (logger != null) {
            logger.log(message);
        }
    }

    @Override
    public void addCallback(VideoStreamPlayer.VideoStreamPlayerCallback videoStreamPlayerCallback) {
        callbacks.add(videoStreamPlayerCallback);
    }

    public void destroy() {
        providerManager.removeListener(this);
        playlistRegistry.removeListener(PlaylistEventType.PLAYLIST_ITEM, this);
        playerRegistry.removeListener(PlaybackEventType.PLAY, this);
    }

    /**
     * @return the current position of the content stream.
     */
    @Override
    public VideoProgressUpdate getContentProgress() {
        // Reported as not ready until a player is prepared and PLAY has followed the latest
        // playlist item.
        if (contentPlayer == null || !contentPlaying) {
            return VideoProgressUpdate.VIDEO_TIME_NOT_READY;
        }

        long position = contentPlayer.getContentPosition();
        // For stream type 2, subtract the current period's offset in the window.
        if (streamType == 2) {
            position = contentPlayer.getContentPosition();
            Timeline timeline = contentPlayer.getTimeline();
            long windowOffset = 0L;
            // An empty timeline leaves the offset at 0, so the raw position is returned; otherwise
            // position 125000 with offset 120000 yields 5000.
            if (!timeline.isEmpty()) {
                windowOffset = timeline.getPeriod(contentPlayer.getCurrentWindowIndex(), window).p();
            }
            position -= windowOffset;
        }

        // Duration is the content player's own, unaffected by the offset subtraction.
        return new VideoProgressUpdate(position, contentPlayer.getContentDuration());
    }

    /**
     * @return always full volume.
     */
    @Override
    public int getVolume() {
        return 100;
    }

    /**
     * Resolves the stream type of the given URL and hands the stream once to the pending callback.
     */
    @Override
    public void loadUrl(String s, List<HashMap<String, String>> list) {
        // Runs only when a callback is pending and clears it afterward, so each callback set
        // through setDAIStreamSuccessCallback receives at most one response; later calls do
        // nothing until a new one is set.
        if (streamCallback != null) {
            String extension = MimeTypeResolver.getFileExtension(Uri.parse(s));
            // Stored so later getContentProgress calls know which position rule to use.
            streamType = MimeTypeResolver.getStreamType(extension);
            streamCallback.OnDAIStreamResponse(new StreamResponse(s, true, streamType));
            streamCallback = null;
        }
    }

    private AdScheduleJsonHelper.DaiStreamCallback streamCallback;

    public void setDAIStreamSuccessCallback(AdScheduleJsonHelper.DaiStreamCallback callback) {
        this.streamCallback = callback;
    }

    @Override
    public void onActiveProviderChanged(PlayerProvider provider) {
        // Each new provider's view becomes the session, with this object as its event listener.
        playbackSession = provider.getView();
        playbackSession.setEventListener(this);
    }

    @Override
    public void onAdBreakEnded() {
        log("Ad Break Ended\n");
    }

    @Override
    public void onAdBreakStarted() {
        log("Ad Break Started\n");
    }

    @Override
    public void onAdPeriodEnded() {
        log("Ad Period Ended\n");
    }

    @Override
    public void onAdPeriodStarted() {
        log("Ad Period Started\n");
    }

    @SuppressFBWarnings(value = "DM_DEFAULT_ENCODING", justification = "Code is copied directly from Google's example implementation")
    @Override
    public void onMetadata(Metadata metadata) {
        // Every callback receives each matching entry in order; entries that are neither TextFrame
        // nor DataMessage are skipped.
        for (int i = 0; i < metadata.e(); i++) {
            Metadata.Entry metadataEntry = metadata.get(i);
            if (metadataEntry instanceof TextFrame) {
                TextFrame textFrame = (TextFrame) metadataEntry;
                // Only TXXX text frames are forwarded; other text frame ids are ignored.
                if ("TXXX".equals(textFrame.id)) {
                    for (VideoStreamPlayerCallback callback : callbacks) {
                        callback.onUserTextReceived(textFrame.value);
                    }
                }
            } else if (metadataEntry instanceof DataMessage) {
                DataMessage privFrame = (DataMessage) metadataEntry;
                // Bytes are decoded with the platform default charset.
                String payload = new String(privFrame.data);
                for (VideoStreamPlayerCallback callback : callbacks) {
                    callback.onUserTextReceived(payload);
                }
            }
        }
    }

    public void onPause() {
        // Requires a prepared content player; acts on it directly instead of going through the
        // playback controller.
        contentPlayer.setPlayWhenReady(false);
    }

    @Override
    public void onPlay(ItemSourceEvent event) {
        contentPlaying = true;
    }

    @Override
    public void onPlayerPrepared(PlayerControl newPlayer) {
        // Registering as its listener lets this object receive the new player's metadata through
        // onMetadata.
        newPlayer.addListener(this);
        contentPlayer = newPlayer;
    }

    @Override
    public void onPlaylistItem(PlaylistItemEvent event) {
        contentPlaying = false;
    }

    public void onResume() {
        // Requires both a session and a prepared content player, unlike resume, which skips the
        // session when absent.
        playbackSession.resumeSession();
        contentPlayer.setPlayWhenReady(true);
    }

    @Override
    public void pause() {
        playbackController.pause();
    }

    /**
     * Removes the specified callback.
     *
     * @param callback the callback to remove
     */
    @Override
    public void removeCallback(VideoStreamPlayerCallback callback) {
        callbacks.remove(callback);
    }

    @Override
    public void resume() {
        // Playback restarts through the controller first, then the session resumes if one has been
        // set.
        playbackController.play();
        if (playbackSession != null) {
            playbackSession.resumeSession();
        }
    }

    // IMA passes the seek position in milliseconds; the player seeks in seconds.
    @Override
    public void seek(long millis) {
        // Floating-point division keeps fractions: 90500 ms seeks to 90.5 s.
        playbackController.seekTo(millis / 1000.0);
        log("seek");
    }
}
