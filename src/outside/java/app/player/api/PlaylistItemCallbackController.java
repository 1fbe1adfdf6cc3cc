package app.player.api;

import android.os.Handler;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;

import app.feed.item.PlaylistItem;
import app.json.PlaylistItemJsonHelper;
import app.player.listener.PlaylistItemInterceptor;
import app.web.PlayerWebView;

/**
 * Registers the JavaScript callback to run before the next playlist item begins. The interceptor
 * sends messages back and forth between the web player and the SDK to modify the playlist item
 * before loading it.
 */
public final class PlaylistItemCallbackController {
    /**
     * Volatile: the JavaScript bridge thread reads it, and clear() sets it on the main thread.
     */
    public volatile PlaylistItemInterceptor interceptor;
    private final String interfaceName =  "SDKPlaylistItemCallbackController";
    private final Handler handler;
    public final WebPlayerCallbacks jsApi;
    final PlaylistItemJsonHelper jsonConverter;
    private PlaylistItemInterceptor.InterceptorCallback interceptorCallback =
            new PlaylistItemInterceptor.InterceptorCallback() {
                @Override
                public final void continuePlayback() {
                    resumePlayback();
                }

                @Override
                public final void modify(PlaylistItem item) {
                    jsApi.notifyEvent(jsonConverter.toJson(item).toString());
                }
            };

    public PlaylistItemCallbackController(Handler handler, PlayerWebView view, WebPlayerCallbacks jsApi,
                                          PlaylistItemJsonHelper jsonConverter) {
        this.handler = handler;
        this.jsApi = jsApi;
        this.jsonConverter = jsonConverter;
        handler.post(() -> registerJavascriptInterface(view));
    }

    private void notifyBeforeNextItem(PlaylistItem playlistItem, int playlistItemIndex) {
        // clear() may have run since the callback checked, and the item then plays unchanged.
        final PlaylistItemInterceptor current = interceptor;
        if (current == null) {
            resumePlayback();
            return;
        }
        current.onBeforeNextPlaylistItem(interceptorCallback, playlistItem, playlistItemIndex);
    }

    private void registerJavascriptInterface(WebView view) {
        view.addJavascriptInterface(this, interfaceName);
    }

    public final void clear() {
        this.interceptor = null;
        jsApi.notifyComplete();
    }

    final void resumePlayback() {
        jsApi.notifyEvent(null);
    }

    @JavascriptInterface
    public final void onPlaylistItemCallbackInvoked(String payload, int playlistItemIndex) {
        if (interceptor == null) {
            resumePlayback();
            return;
        }

        PlaylistItem playlistItem = null;
        try {
            playlistItem = jsonConverter.parseJson(payload);
        } catch (JSONException ignored) { }
        final PlaylistItem finalPlaylistItem = playlistItem;
        handler.post(() -> notifyBeforeNextItem(finalPlaylistItem, playlistItemIndex));
    }
}
