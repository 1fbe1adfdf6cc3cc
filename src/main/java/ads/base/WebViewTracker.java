/*
 * Keeps a reference to the latest WebView added as a child of the given container by acting as
 * that container's hierarchy listener. removeWebView detaches that view, and the removal callback
 * clears the reference. On API level 16 (JELLY_BEAN) an added WebView is switched to software
 * layer rendering.
 */
package ads.base;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

public class WebViewTracker implements ViewGroup.OnHierarchyChangeListener {
    private final ViewGroup container;
    private final int sdkLevel;

    private WebView webView;

    public WebViewTracker(ViewGroup container, int level) {
        this.container = container;
        sdkLevel = level;
        // A ViewGroup holds a single hierarchy listener, so this replaces any listener the
        // container already had.
        container.setOnHierarchyChangeListener(this);
    }

    final public void removeWebView() {
        if (webView != null) {
            container.removeView(webView);
        }
    }

    @Override
    public void onChildViewAdded(View parent, View child) {
        if (child instanceof WebView) {
            if (sdkLevel == Build.VERSION_CODES.JELLY_BEAN) {
                // Software rendering for the WebView on Android 4.1 only
                child.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
            webView = (WebView) child;
        }
    }

    @Override
    public void onChildViewRemoved(View view, View view1) {
        if (view1 == webView) {
            webView = null;
        }
    }
}
