/*
 * Contract for reading the player's state, buffer, duration, index, fullscreen, mute, live status,
 * playlist and cue points, plus loading a config and stopping.
 */
package app.player.api;

import app.config2.PlayerConfig;
import app.feed.item.PlaylistItem;
import state.PlayerState;

public interface PlayerSnapshot {
	PlayerState getState();

	double getBufferPercent();

	void loadPlaylist(PlayerConfig config);

	PlaylistItem getCuePoint(int index);

	int getCurrentIndex();

	boolean isFullscreen();

	void stopPlayback();

	PlayerConfig getPlaylist();

	double getDuration();

	boolean isMuted();

	boolean isLive();
}
