package app.player3;

import android.view.Surface;

import androidx.media3.common.Timeline;

import java.util.List;

import ads.imadai.ImaDaiStreamPlayer;

/**
 * TrackSelectionController passes track type 0 for quality and 1 for audio. It treats getTracks(1)
 * as a list of Format and may pass -1 as the index to setTrackOverride.
 */
public interface PlayerControl {
    void addListener(ImaDaiStreamPlayer imaDaiStreamPlayer);

    void applySurface();

    void clearPending();

    int getBufferedPercentage();

    long getBufferedPosition();

    int getCurrentPeriodIndex();

    long getCurrentPosition();

    long getDurationMs();

    PlaybackEventRegistry getListener();

    int getPlaybackState();

    long getLiveOffset();

    List getTracks(int trackType);

    Timeline getTimeline();

    float getVolume();

    boolean isPending();

    boolean isPlayWhenReady();

    void markPending();

    void release();

    void seekTo(long position);

    void seekToDefaultPosition();

    void setAudioTrackIndex(int index);

    void setPlayWhenReady(boolean playWhenReady);

    void setPlaybackSpeed(float speed);

    void setTrackOverride(int type, int index);

    void setVolume(float volume);

    void setVideoSurface(Surface surface);

    int getSelectedTrackIndex(int trackType);
}
