/*
 * Tracks which PlayerProvider is active, starting with the first in the list. The page can switch
 * it by id through a JavaScript interface named "activeProviderTracker", which is attached to the
 * WebView on the handler's thread after construction. Each setActiveProvider call then notifies
 * every registered listener, on the handler's thread, with the current provider.
 */
package player.dispatch;

import android.os.Handler;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import player2.PlayerProvider;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

public final class ActiveProviderTracker implements ActiveProviderSource {
	private final List<PlayerProvider> providers;
	private final Handler handler;
	private PlayerProvider activeProvider;
	/**
	 * Copy-on-write set, so listeners added or removed during notification do not disturb
	 * iteration, and duplicate listeners are kept once.
	 */
	private final CopyOnWriteArraySet<ActiveProviderSource.ProviderChangeListener> listeners;

	public ActiveProviderTracker(List<PlayerProvider> providers, Handler handler, WebView webView) {
		this.listeners = new CopyOnWriteArraySet<>();
		this.providers = providers;
		this.handler = handler;
		// An empty provider list makes get(0) throw IndexOutOfBoundsException.
		this.activeProvider = providers.get(0);
		handler.post(() -> {
			this.exposeToWebView(webView);
		});
	}

	private void notifyListeners() {
		Iterator iterator = this.listeners.iterator();

		while(iterator.hasNext()) {
			ActiveProviderSource.ProviderChangeListener listener = (ActiveProviderSource.ProviderChangeListener)iterator.next();
			listener.onActiveProviderChanged(this.activeProvider);
		}

	}

	@JavascriptInterface
	public final void setActiveProvider(String providerId) {
		Iterator iterator = this.providers.iterator();

		while(iterator.hasNext()) {
			PlayerProvider provider = (PlayerProvider)iterator.next();
			String id = provider.getProviderId();
			// If no id matches, the active provider is unchanged but listeners are still notified;
			// with duplicate ids the last match wins.
			if(id != null && id.equals(providerId)) {
				this.activeProvider = provider;
			}
		}

		this.handler.post(() -> {
			this.notifyListeners();
		});
	}

	private void exposeToWebView(WebView webView) {
		webView.addJavascriptInterface(this, "activeProviderTracker");
	}

	@Override
	public final void removeListener(ActiveProviderSource.ProviderChangeListener listener) {
		this.listeners.remove(listener);
	}

	@Override
	public final void addListener(ActiveProviderSource.ProviderChangeListener listener) {
		this.listeners.add(listener);
	}

	@Override
	public final PlayerProvider getActiveProvider() {
		return this.activeProvider;
	}
}
