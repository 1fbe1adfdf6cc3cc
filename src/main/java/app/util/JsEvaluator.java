/*
 * Runs a script in a WebView, ignoring its result since no callback is passed.
 */
package app.util;

import android.webkit.WebView;

public abstract class JsEvaluator {

    public static void evaluate(WebView webView, String script) {
        webView.evaluateJavascript(script, null);
    }
}
