package co.dorrilia.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebView for in-app browsing: scripts and DOM storage on, navigations offered first to an
 * optional UrlOverrideHandler, and the page title reported once a page has finished.
 */
public class BrowserWebView extends WebView
{
    public interface OnPageFinishedCallback
    {
        void onFinished(String title);
    }

    /**
     * Returns true when it has handled the url itself, so the web view does not load it.
     */
    public interface UrlOverrideHandler
    {
        boolean overrideUrl(String url);
    }

    private OnPageFinishedCallback _onPageFinished;
    private UrlOverrideHandler _urlOverrideHandler;

    public BrowserWebView(Context context)
    {
        this(context, null);
    }

    public BrowserWebView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        if (!isInEditMode())
        {
            getSettings().setJavaScriptEnabled(true);
            getSettings().setDomStorageEnabled(true);
        }

        setWebViewClient(new WebViewClient()
        {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                return _urlOverrideHandler != null && _urlOverrideHandler.overrideUrl(url);
            }

            @Override
            public void onPageFinished(WebView view, String url)
            {
                super.onPageFinished(view, url);
                if (_onPageFinished != null)
                    _onPageFinished.onFinished(view.getTitle());
            }
        });
    }

    public void setOnPageFinishedCallback(OnPageFinishedCallback callback)
    {
        _onPageFinished = callback;
    }

    public void setUrlOverrideHandler(UrlOverrideHandler handler)
    {
        _urlOverrideHandler = handler;
    }

    /**
     * Loads the first page of the view.
     */
    public void loadBaseUrl(String url)
    {
        loadUrl(url);
    }

    /**
     * Replaces whatever the view is loading or showing with url.
     */
    public void load(String url)
    {
        stopLoading();
        loadUrl(url);
    }
}
