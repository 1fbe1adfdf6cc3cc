/*
 * Callbacks for readiness, named events, named on/off toggles, playlist delivery and completion.
 */
package app.player.api;

import java.util.List;

public interface WebPlayerCallbacks {
	void notifyReady();

	void notifyEvent(String event);

	void notifyToggle(String name, boolean enabled);

	void notifyPlaylist(List playlist);

	void notifyComplete();
}
