// Stand-in for the Google Cast SDK's MediaStatus (play-services-cast is not served): a receiver's
// player state for its current media. The stand-in receiver plays no ads.
package com.google.android.gms.cast;

public class MediaStatus {

    public static final int PLAYER_STATE_UNKNOWN = 0;
    public static final int PLAYER_STATE_IDLE = 1;
    public static final int PLAYER_STATE_PLAYING = 2;
    public static final int PLAYER_STATE_PAUSED = 3;

    private final MediaInfo mediaInfo;
    private final int playerState;

    public MediaStatus(MediaInfo mediaInfo, int playerState) {
        this.mediaInfo = mediaInfo;
        this.playerState = playerState;
    }

    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }

    public int getPlayerState() {
        return playerState;
    }

    public boolean isPlayingAd() {
        return false;
    }

    public AdBreakClipInfo getCurrentAdBreakClip() {
        return null;
    }
}
