/*
 * Keeps the analytics listener attached only to the current provider's view. The constructor
 * registers with the provider source. On each change the listener is removed from the old view
 * before being set on the new one.
 */
package player.analytics;

import androidx.media3.exoplayer.analytics.AnalyticsListener;

import player.dispatch.ActiveProviderSource;
import player2.PlayerProvider;

public final class ActiveProviderListener implements ActiveProviderSource.ProviderChangeListener {
	/**
	 * Set from outside; if it is null at a change, the new view gets null.
	 */
	public AnalyticsListener listener;
	public ActiveProviderSource providerSource;
	public PlayerProvider currentProvider;

	public ActiveProviderListener(ActiveProviderSource providerSource) {
		this.providerSource = providerSource;
		providerSource.addListener(this);
	}

	public final void detachFromProvider() {
		PlayerProvider provider = currentProvider;
		if (provider != null) {
			provider.getView().setAnalyticsListener(null);
		}
	}

	@Override
	public final void onActiveProviderChanged(PlayerProvider provider) {
		detachFromProvider();
		currentProvider = provider;
		// The provider is dereferenced, so a null change notification throws.
		provider.getView().setAnalyticsListener(listener);
	}
}
