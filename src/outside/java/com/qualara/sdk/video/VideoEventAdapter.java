package com.qualara.sdk.video;

/**
 * Gives empty bodies for the five video listener callbacks, so a subclass overrides only the
 * events it needs. Being abstract, it must be subclassed before use.
 */
public abstract class VideoEventAdapter implements VideoEventListener {
    @Override
    public void onError(RhythmVideoView videoView, int errorType, int data, int messageId, int style) {}
    @Override
    public void playbackStarted(RhythmVideoView videoView, boolean fullscreen, int volume, int position) {}
    @Override
    public void playbackStopped(RhythmVideoView videoView, boolean completed, int loopCount, int totalPlayTime) {}
    @Override
    public void onCompletion(RhythmVideoView videoView, int errorType, int data, int messageId) {}
    @Override
    public void onPrepared(RhythmVideoView videoView, int errorType, int data) {}
}
