package co.dorrilia.tmz.view.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView whose page videos can go fullscreen once a VideoEnabledWebChromeClient made for it is
 * set as its chrome client.
 */
public class VideoEnabledWebView extends WebView
{
    public VideoEnabledWebView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    private VideoEnabledWebChromeClient _videoEnabledWebChromeClient;

    @Override
    public void setWebChromeClient(android.webkit.WebChromeClient client)
    {
        _videoEnabledWebChromeClient = client instanceof VideoEnabledWebChromeClient ? (VideoEnabledWebChromeClient) client : null;
        super.setWebChromeClient(client);
    }

    /** True while a page video is shown fullscreen by this view's chrome client. */
    public boolean isVideoFullscreen()
    {
        return _videoEnabledWebChromeClient != null && _videoEnabledWebChromeClient.isVideoFullscreen();
    }
}
