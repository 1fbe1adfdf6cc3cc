/*
 * Exposes the currently active PlayerProvider and lets listeners subscribe to, or unsubscribe
 * from, changes of it.
 */
package player.dispatch;

import player2.PlayerProvider;

public interface ActiveProviderSource {
	PlayerProvider getActiveProvider();

	void addListener(ActiveProviderSource.ProviderChangeListener listener);

	void removeListener(ActiveProviderSource.ProviderChangeListener listener);

	public interface ProviderChangeListener {
		void onActiveProviderChanged(PlayerProvider provider);
	}
}
