package co.dorrilia.tmz.view.widgets;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;

/**
 * WebChromeClient that plays a page's fullscreen video (the custom view the WebView hands over)
 * inside the activity's video layout, hiding the normal layout meanwhile, and reports each switch
 * through ToggledFullscreenCallback. Made without layouts it has nowhere to show such a video and
 * declines it.
 */
public class VideoEnabledWebChromeClient extends WebChromeClient
{
    public interface ToggledFullscreenCallback
    {
        void toggledFullscreen(boolean fullscreen);
    }

    private View _activityNonVideoView;
    private ViewGroup _activityVideoView;
    private View _loadingView;

    private boolean _isVideoFullscreen;
    private View _videoView;
    private CustomViewCallback _videoViewCallback;
    private ToggledFullscreenCallback _toggledFullscreenCallback;

    public VideoEnabledWebChromeClient()
    {
    }

    /**
     * @param activityNonVideoView the layout hidden while a video is fullscreen
     * @param activityVideoView    the layout the fullscreen video is added to
     * @param loadingView          shown while a video loads, or null
     * @param webView              the web view this client is set on
     */
    public VideoEnabledWebChromeClient(View activityNonVideoView, ViewGroup activityVideoView, View loadingView, VideoEnabledWebView webView)
    {
        _activityNonVideoView = activityNonVideoView;
        _activityVideoView = activityVideoView;
        _loadingView = loadingView;
    }

    public void setOnToggledFullscreen(ToggledFullscreenCallback callback)
    {
        _toggledFullscreenCallback = callback;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback)
    {
        if (_activityVideoView == null || _isVideoFullscreen)
        {
            callback.onCustomViewHidden();
            return;
        }

        _isVideoFullscreen = true;
        _videoView = view;
        _videoViewCallback = callback;

        if (_activityNonVideoView != null)
            _activityNonVideoView.setVisibility(View.INVISIBLE);
        _activityVideoView.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        _activityVideoView.setVisibility(View.VISIBLE);

        if (_toggledFullscreenCallback != null)
            _toggledFullscreenCallback.toggledFullscreen(true);
    }

    @Override
    public void onHideCustomView()
    {
        if (!_isVideoFullscreen)
            return;

        // Cleared first: the WebView may call back into onHideCustomView from onCustomViewHidden.
        _isVideoFullscreen = false;
        CustomViewCallback callback = _videoViewCallback;
        _videoViewCallback = null;

        _activityVideoView.setVisibility(View.INVISIBLE);
        _activityVideoView.removeView(_videoView);
        _videoView = null;
        if (_activityNonVideoView != null)
            _activityNonVideoView.setVisibility(View.VISIBLE);

        if (callback != null)
            callback.onCustomViewHidden();

        if (_toggledFullscreenCallback != null)
            _toggledFullscreenCallback.toggledFullscreen(false);
    }

    @Override
    public View getVideoLoadingProgressView()
    {
        if (_loadingView != null)
        {
            _loadingView.setVisibility(View.VISIBLE);
            return _loadingView;
        }
        return super.getVideoLoadingProgressView();
    }

    /**
     * Leaves fullscreen video if it is showing.
     *
     * @return true if back was used to leave fullscreen, false if the caller should handle it
     */
    public boolean onBackPressed()
    {
        if (_isVideoFullscreen)
        {
            onHideCustomView();
            return true;
        }
        return false;
    }

    public boolean isVideoFullscreen()
    {
        return _isVideoFullscreen;
    }
}
