package com.longtailvideo.jwplayer.events.listeners;

import com.longtailvideo.jwplayer.events.AdPauseEvent;
import com.longtailvideo.jwplayer.events.AdPlayEvent;
import com.longtailvideo.jwplayer.events.BeforePlayEvent;
import com.longtailvideo.jwplayer.events.CustomButtonClickEvent;
import com.longtailvideo.jwplayer.events.FirstFrameEvent;
import com.longtailvideo.jwplayer.events.FullscreenEvent;
import com.longtailvideo.jwplayer.events.PlayEvent;
import com.longtailvideo.jwplayer.events.PlaylistItemEvent;
import com.longtailvideo.jwplayer.events.ReadyEvent;
import com.longtailvideo.jwplayer.events.SeekEvent;
import com.longtailvideo.jwplayer.events.SeekedEvent;
import com.longtailvideo.jwplayer.media.playlists.PlaylistItem;

/**
 * Stand-in for the JW Player SDK's player listener interfaces (not served). The listeners of what
 * the stand-in player does (ready, play, first frame, seek, item change, fullscreen, ads, custom
 * buttons, the next-item callback) have their callback; those of what it never does (decoding,
 * buffering, time updates, completion, errors, controls) are only the types the app registers.
 */
public interface VideoPlayerEvents {

    interface OnReadyListener { void onReady(ReadyEvent readyEvent); }
    interface OnBeforePlayListener { void onBeforePlay(BeforePlayEvent beforePlayEvent); }
    interface OnPlayListener { void onPlay(PlayEvent playEvent); }
    interface OnFirstFrameListener { void onFirstFrame(FirstFrameEvent firstFrameEvent); }
    interface OnSeekListener { void onSeek(SeekEvent seekEvent); }
    interface OnSeekedListener { void onSeeked(SeekedEvent seekedEvent); }
    interface OnPlaylistItemListener { void onPlaylistItem(PlaylistItemEvent playlistItemEvent); }
    interface OnFullscreenListener { void onFullscreen(FullscreenEvent fullscreenEvent); }
    interface OnAdPlayListener { void onAdPlay(AdPlayEvent adPlayEvent); }
    interface OnAdPauseListener { void onAdPause(AdPauseEvent adPauseEvent); }
    interface OnCustomButtonClickListener { void onCustomButtonClick(CustomButtonClickEvent customButtonClickEvent); }

    interface OnPauseListener { }
    interface OnCompleteListener { }
    interface OnIdleListener { }
    interface OnErrorListener { }
    interface OnSetupErrorListener { }
    interface OnBufferListener { }
    interface OnTimeListener { }
    interface OnPlaylistListener { }
    interface OnPlaylistCompleteListener { }
    interface OnControlsListener { }
    interface OnControlBarVisibilityListener { }
    interface OnDisplayClickListener { }
    interface OnBeforeCompleteListener { }

    /** Asked before the player moves to the next item; the item plays once the decision is made. */
    interface PlaylistItemCallbackListener {
        void onBeforeNextPlaylistItem(PlaylistItemDecision decision, PlaylistItem item, int nextIndex);

        /** Goes on with the next item as it is, or with the given item in its place. */
        interface PlaylistItemDecision {
            void continuePlayback();

            void modify(PlaylistItem item);
        }
    }
}
