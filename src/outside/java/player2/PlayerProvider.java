/*
 * Contract for a playback backend driven from the JS side. It covers lifecycle calls (init,
 * setSource, load, destroy), transport and volume controls, and quality, audio and subtitle
 * selection. It also has float position and duration getters and string results such as quality
 * levels, audio tracks and per-tick data, with getTickInterval giving the tick spacing.
 */
package player2;

import app.player3.PlayerFactory;

public interface PlayerProvider
{
    void destroy();

    void init(String policy, String logLevel, int forceFallback);

    void setSource(String uri, String mimeType, String policy, float rate, boolean createQueue, float decryptRate);

    PlayerFactory getView();

    String getProviderId();

    boolean supports(String playlistItem);

    void play();

    void pause();

    void load();

    void seek(float positionJS);

    float getPositionJS();

    float getCurrentPositionJS();

    float getDurationJS();

    void setPlaybackRate(float rate);

    void volume(float volume);

    void stop();

    String getQualityLevels();

    void setCurrentQuality(int quality);

    void mute(boolean mute);

    int getBufferPercentage();

    boolean isAudioFile();

    String getAudioTracks();

    int getCurrentAudioTrack();

    void setCurrentAudioTrack(int index);

    void setSubtitlesTrack(int index);

    void setProviderId(String providerId);

    String getWebTickData();

    int getTickInterval();
}
