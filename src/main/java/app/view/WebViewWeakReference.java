/*
 * Weak reference to a WebView, leaving the view free for garbage collection.
 */
package app.view;

import android.webkit.WebView;

import java.lang.ref.WeakReference;

@SuppressWarnings("WeakerAccess")
public class WebViewWeakReference extends WeakReference<WebView> {

	public WebViewWeakReference(WebView view) {
		super(view);
	}
}
