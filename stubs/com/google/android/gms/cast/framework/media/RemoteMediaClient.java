// Stand-in for the Google Cast framework's RemoteMediaClient (play-services-cast-framework is not
// served). It plays the receiver's part as a player does: a load becomes playing (or paused
// without autoplay), the position runs with the clock from the start position, pause/play/seek
// act on it, progress listeners are called at their period with the position and the media's
// length (which the host's part gives per URL, as a receiver learns it when it loads the media),
// and when the receiver reports the item ended (finishMedia) the queue moves on or the player
// goes idle. Status changes reach the listeners on the main looper, as the receiver's answers do.
// Nothing is streamed.
package com.google.android.gms.cast.framework.media;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RemoteMediaClient {

    public interface Listener {
        void onStatusUpdated();

        void onMetadataUpdated();

        void onQueueStatusUpdated();

        void onPreloadStatusUpdated();

        void onSendingRemoteMediaRequest();

        void onAdBreakStatusUpdated();
    }

    public interface ProgressListener {
        void onProgressUpdated(long progressMs, long durationMs);
    }

    public interface MediaChannelResult extends Result {
    }

    private static final Map<String, Long> durations = new ConcurrentHashMap<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Listener> listeners = new ArrayList<>();
    private final Map<ProgressListener, Runnable> progressListeners = new LinkedHashMap<>();

    private MediaInfo mediaInfo;
    private MediaQueueItem[] queue;
    private int queueIndex;
    private int playerState = MediaStatus.PLAYER_STATE_UNKNOWN;
    private long positionMs;
    private long playingSinceMs;

    /** Made by the cast session it belongs to. */
    public RemoteMediaClient() {
    }

    /** The host's part: the media at the URL lasts this long when a receiver plays it (stand-in only). */
    public static void addMediaDuration(String contentId, long durationMs) {
        durations.put(contentId, durationMs);
    }

    public PendingResult<MediaChannelResult> load(final MediaInfo media, final boolean autoplay, final long playPosition) {
        notifySending();
        handler.post(new Runnable() {
            @Override
            public void run() {
                queue = null;
                start(media, autoplay, playPosition);
            }
        });
        return result(Status.RESULT_SUCCESS);
    }

    public PendingResult<MediaChannelResult> queueLoad(final MediaQueueItem[] items, final int startIndex,
                                                       int repeatMode, JSONObject customData) {
        if (items == null || items.length == 0 || startIndex < 0 || startIndex >= items.length) {
            throw new IllegalArgumentException("Invalid queue: " + (items == null ? 0 : items.length)
                    + " items, start index " + startIndex);
        }
        notifySending();
        handler.post(new Runnable() {
            @Override
            public void run() {
                queue = items.clone();
                queueIndex = startIndex;
                start(queue[queueIndex].getMedia(), queue[queueIndex].getAutoplay(), 0);
                for (Listener listener : new ArrayList<>(listeners)) {
                    listener.onQueueStatusUpdated();
                }
            }
        });
        return result(Status.RESULT_SUCCESS);
    }

    public PendingResult<MediaChannelResult> play() {
        return request(new Runnable() {
            @Override
            public void run() {
                if (playerState == MediaStatus.PLAYER_STATE_PAUSED) {
                    playingSinceMs = SystemClock.elapsedRealtime();
                    setState(MediaStatus.PLAYER_STATE_PLAYING);
                }
            }
        });
    }

    public PendingResult<MediaChannelResult> pause() {
        return request(new Runnable() {
            @Override
            public void run() {
                if (playerState == MediaStatus.PLAYER_STATE_PLAYING) {
                    positionMs = getApproximateStreamPosition();
                    setState(MediaStatus.PLAYER_STATE_PAUSED);
                }
            }
        });
    }

    public PendingResult<MediaChannelResult> seek(final long position) {
        return request(new Runnable() {
            @Override
            public void run() {
                positionMs = Math.max(0, position);
                playingSinceMs = SystemClock.elapsedRealtime();
                notifyStatus();
            }
        });
    }

    public int getPlayerState() {
        return playerState;
    }

    /** Null until media has been loaded. */
    public MediaStatus getMediaStatus() {
        if (mediaInfo == null) {
            return null;
        }
        return new MediaStatus(mediaInfo, playerState);
    }

    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }

    public long getApproximateStreamPosition() {
        if (playerState == MediaStatus.PLAYER_STATE_PLAYING) {
            return positionMs + (SystemClock.elapsedRealtime() - playingSinceMs);
        }
        return positionMs;
    }

    public boolean isPlaying() {
        return playerState == MediaStatus.PLAYER_STATE_PLAYING;
    }

    public void addListener(Listener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public boolean addProgressListener(final ProgressListener listener, final long periodInMs) {
        if (listener == null || progressListeners.containsKey(listener)) {
            return false;
        }
        Runnable tick = new Runnable() {
            @Override
            public void run() {
                if (progressListeners.get(listener) == this) {
                    Long duration = mediaInfo == null ? null : durations.get(mediaInfo.getContentId());
                    listener.onProgressUpdated(getApproximateStreamPosition(), duration == null ? 0 : duration);
                    handler.postDelayed(this, periodInMs);
                }
            }
        };
        progressListeners.put(listener, tick);
        handler.postDelayed(tick, periodInMs);
        return true;
    }

    public void removeProgressListener(ProgressListener listener) {
        Runnable tick = progressListeners.remove(listener);
        if (tick != null) {
            handler.removeCallbacks(tick);
        }
    }

    /**
     * The receiver's side: the current item has played to its end. The next queue item starts
     * if there is one; otherwise the player goes idle with reason "finished" (stand-in only).
     */
    public void finishMedia() {
        if (mediaInfo == null) {
            return;
        }
        if (queue != null && queueIndex + 1 < queue.length) {
            queueIndex++;
            start(queue[queueIndex].getMedia(), queue[queueIndex].getAutoplay(), 0);
        } else {
            positionMs = getApproximateStreamPosition();
            setState(MediaStatus.PLAYER_STATE_IDLE);
        }
    }

    /** The session has ended: listeners and pending updates are dropped (called by the session). */
    public void release() {
        for (Runnable tick : progressListeners.values()) {
            handler.removeCallbacks(tick);
        }
        progressListeners.clear();
        listeners.clear();
        mediaInfo = null;
        queue = null;
        playerState = MediaStatus.PLAYER_STATE_UNKNOWN;
    }

    private void start(MediaInfo media, boolean autoplay, long position) {
        mediaInfo = media;
        positionMs = Math.max(0, position);
        playingSinceMs = SystemClock.elapsedRealtime();
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.onMetadataUpdated();
        }
        setState(autoplay ? MediaStatus.PLAYER_STATE_PLAYING : MediaStatus.PLAYER_STATE_PAUSED);
    }

    private PendingResult<MediaChannelResult> request(Runnable action) {
        notifySending();
        handler.post(action);
        return result(Status.RESULT_SUCCESS);
    }

    private void setState(int state) {
        playerState = state;
        notifyStatus();
    }

    private void notifyStatus() {
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.onStatusUpdated();
        }
    }

    private void notifySending() {
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.onSendingRemoteMediaRequest();
        }
    }

    private static PendingResult<MediaChannelResult> result(final Status status) {
        return PendingResults.immediatePendingResult((MediaChannelResult) new MediaChannelResult() {
            @Override
            public Status getStatus() {
                return status;
            }
        });
    }
}
