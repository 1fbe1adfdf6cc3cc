/*
 * Connects Android media-session callbacks and notification controls to a player reached through
 * MediaSourceInfo. getNotificationCapabilities builds a PlaybackStateCompat action bitmask from
 * the player's state and playlist position. addNotificationActions turns that mask into
 * notification buttons and records the added actions in notificationActionIds, which
 * getCompactActions then reads, so it must run first for a given notification. The session
 * callbacks forward transport commands to the player, whose positions are in seconds.
 */
package app.media;

import app.feed.item.PlaylistItem;

import resources.Drawables;
import resources.Strings;

import android.app.PendingIntent;
import android.content.Context;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.KeyEvent;

import androidx.core.app.NotificationCompat;

import com.jwplayer.api.background.BGAFactory;

import player.MediaSourceInfo;
import player.PlayerState;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles media button presses and player callbacks.
 */
public class PlayerMediaCallback extends MediaSessionCompat.Callback {

    protected final MediaSourceInfo mPlayer;

    private final BGAFactory factory;
    /**
     * Action ids added by the latest addNotificationActions call, in button order; it is cleared
     * at the start of each call so it matches the current notification.
     */
    List<Long> notificationActionIds;

    public PlayerMediaCallback(MediaSourceInfo player) {
        this(player, new BGAFactory());
    }

    public void addNotificationActions(Context context, NotificationCompat.Builder builder) {
        long notificationFlags = getNotificationCapabilities();
        notificationActionIds.clear();
        // Buttons are added in the order previous, play, pause, next. At most one of play and
        // pause appears, since the mask built here never sets both.
        if ((notificationFlags & PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS) != 0) {
            builder.addAction(Drawables.previous, context.getString(Strings.previous), getActionIntent(context, KeyEvent.KEYCODE_MEDIA_PREVIOUS));
            notificationActionIds.add(PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS);
        }
        if ((notificationFlags & PlaybackStateCompat.ACTION_PLAY) != 0) {
            builder.addAction(Drawables.play, context.getString(Strings.play), getActionIntent(context, KeyEvent.KEYCODE_MEDIA_PLAY));
            notificationActionIds.add(PlaybackStateCompat.ACTION_PLAY);
        }
        if ((notificationFlags & PlaybackStateCompat.ACTION_PAUSE) != 0) {
            builder.addAction(Drawables.pause, context.getString(Strings.pause), getActionIntent(context, KeyEvent.KEYCODE_MEDIA_PAUSE));
            notificationActionIds.add(PlaybackStateCompat.ACTION_PAUSE);
        }
        if ((notificationFlags & PlaybackStateCompat.ACTION_SKIP_TO_NEXT) != 0) {
            builder.addAction(Drawables.next, context.getString(Strings.next), getActionIntent(context, KeyEvent.KEYCODE_MEDIA_NEXT));
            notificationActionIds.add(PlaybackStateCompat.ACTION_SKIP_TO_NEXT);
        }
    }

    /**
     * Pending intent that delivers the given KeyEvent media key code, built by the injected
     * factory.
     */
    public PendingIntent getActionIntent(Context context, int mediaKeyEvent) {
        return factory.getMediaButtonPendingIntent(context, mediaKeyEvent);
    }

    /**
     * Returns the indexes of the first three buttons for the compact view; with two buttons the
     * result is {0, 1}.
     */
    public int[] getCompactActions() {
        int[] compactList = new int[notificationActionIds.size()];
        for (int i = 0; i < notificationActionIds.size() && i < 3; i++) {
            compactList[i] = i;
        }
        return compactList;
    }

    public long getNotificationCapabilities() {
        long flags = 0;
        List<PlaylistItem> items = mPlayer.getPlaylist();
        int itemPos = mPlayer.getPlaylistIndex();
        switch (mPlayer.getState()) {
            // An idle player offers play and seek only when the playlist has at least one item.
            case IDLE:
                if (items != null && items.size() > 0) {
                    flags |= PlaybackStateCompat.ACTION_SEEK_TO;
                    flags |= PlaybackStateCompat.ACTION_PLAY;
                }
                break;
            case PLAYING:
            case BUFFERING:
                flags |= PlaybackStateCompat.ACTION_SEEK_TO;
                flags |= PlaybackStateCompat.ACTION_PAUSE;
                flags |= PlaybackStateCompat.ACTION_STOP;
                break;
            case PAUSED:
                flags |= PlaybackStateCompat.ACTION_SEEK_TO;
                flags |= PlaybackStateCompat.ACTION_PLAY;
                flags |= PlaybackStateCompat.ACTION_STOP;
                break;
            // Any other state adds no state-based actions, leaving only the skip flags below.
            default:
                break;
        }
        // Skip-next needs an item after the current one: with 5 items, index 3 gives 5 - 3 = 2 and
        // sets it, while index 4 gives 1 and does not.
        if (items != null && items.size() - itemPos > 1) {
            flags |= PlaybackStateCompat.ACTION_SKIP_TO_NEXT;
        }
        // Skip-previous needs a current index above zero in a playlist of more than one item.
        if (itemPos > 0 && items != null && items.size() > 1) {
            flags |= PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS;
        }
        return flags;
    }

    public MediaSourceInfo getPlayer() {
        return mPlayer;
    }

    @Override
    public void onFastForward() {
        // Fast forward and rewind move 10 seconds from the current position.
        mPlayer.seek(mPlayer.getPosition() + 10.0);
    }

    @Override
    public void onPause() {
        mPlayer.pause();
    }

    @Override
    public void onPlay() {
        mPlayer.play();
    }

    @Override
    public void onRewind() {
        mPlayer.seek(mPlayer.getPosition() - 10.0);
    }

    @Override
    public void onSeekTo(long pos) {
        // Session positions come in milliseconds and the player seeks in seconds, so 1500 ms
        // becomes 1.5.
        mPlayer.seek(pos / 1000d);
    }

    @Override
    public void onSkipToNext() {
        mPlayer.playlistItem(mPlayer.getPlaylistIndex() + 1);
    }

    @Override
    public void onSkipToPrevious() {
        mPlayer.playlistItem(mPlayer.getPlaylistIndex() - 1);
    }

    @Override
    public void onSkipToQueueItem(long id) {
        // The queue item id is used directly as the playlist index.
        mPlayer.playlistItem((int) id);
    }

    @Override
    public void onStop() {
        // Walks the call stack to see whether this stop arrived through the platform MediaSession
        // callback message handler.
        StackTraceElement[] stack = new Exception().getStackTrace();
        boolean onMessage = false;
        for (StackTraceElement element : stack) {
            if (element.getClassName().contains("MediaSession$CallbackMessageHandler") && element.getMethodName().equals("handleMessage")) {
                onMessage = true;
                break;
            }
        }
        // The stop is skipped only when the player is paused and the call came through that
        // handler; every other stop request stops the player.
        if (mPlayer.getState() != PlayerState.PAUSED || !onMessage) {
            mPlayer.stop();
        }
    }

    /**
     * Lets a subclass supply its own factory for the pending intents; the public constructor
     * passes a new BGAFactory.
     */
    protected PlayerMediaCallback(MediaSourceInfo player, BGAFactory factoryCreator) {
        this.mPlayer = player;
        this.factory = factoryCreator;
        this.notificationActionIds = new ArrayList<>();
    }
}
