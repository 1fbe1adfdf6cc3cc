/*
 * Exposes a PlayerProvider to JS in a WebView and moves work onto the thread of a given Handler.
 * Commands and setters are posted to the handler and return at once, running in posting order.
 * Most getters read the delegate directly on the calling thread. getWebTickData alone posts its
 * read and blocks until the handler has run it. Because a setter is only queued, a getter called
 * right after it, such as getProviderId after setProviderId, may still see the old value.
 */
package player2;

import android.os.Handler;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.util.concurrent.CountDownLatch;

import app.player3.PlayerFactory;

public final class WebViewProviderBridge
    implements PlayerProvider
{
    /**
     * Callback form for a String-returning call, so callAndWait can run delegate::getWebTickData
     * on the handler's thread.
     */
    interface StringSupplier
    {
        String get();
    }

    private final PlayerProvider delegate;
    private final Handler handler;

    /**
     * The JS interface is added by a posted task, so it exists only once the handler has run that
     * task, not when the constructor returns.
     */
    public WebViewProviderBridge(Handler handler, final ExoPlayerAdapter delegate, final int providerId, WebView webView)
    {
        this.handler = handler;
        this.delegate = delegate;
        handler.post(() -> addJsInterface(webView, providerId));
    }

    private void addJsInterface(WebView webView, int providerId)
    {
        // The JS name is the prefix plus the numeric id, so id 3 gives exoPlayerProvider3, and
        // bridges with different ids get distinct names.
        webView.addJavascriptInterface(this, "exoPlayerProvider" + String.valueOf(providerId));
    }

    @Override
    @JavascriptInterface
    public final void destroy() {
        handler.post(this::applyDestroy);
    }

    @Override
    @JavascriptInterface
    public final void init(String policy, String logLevel, int forceFallback) {
        handler.post(() -> applyInit(policy, logLevel, forceFallback));
    }

    @Override
    @JavascriptInterface
    public final void setSource(String uri, String mimeType, String policy, float rate, boolean createQueue, float decryptRate) {
        handler.post(() -> applySource(uri, mimeType, policy, rate, createQueue, decryptRate));
    }

    @Override
    public final PlayerFactory getView() {
        return null;
    }

    @Override
    @JavascriptInterface
    public final String getProviderId() {
        // Read on the calling thread, unlike setProviderId, which is queued.
        return delegate.getProviderId();
    }

    @Override
    @JavascriptInterface
    public final boolean supports(String playlistItem) {
        return delegate.supports(playlistItem);
    }

    @Override
    @JavascriptInterface
    public final void play() {
        // Method references post the delegate call as is, while the lambdas below capture their
        // arguments and forward them through an apply helper.
        handler.post(delegate::play);
    }

    @Override
    @JavascriptInterface
    public final void pause() {
        handler.post(delegate::pause);
    }

    @Override
    @JavascriptInterface
    public final void load() {
        handler.post(this::applyLoad);
    }

    @Override
    @JavascriptInterface
    public final void seek(float positionJS) {
        handler.post(() -> applySeek(positionJS));
    }

    @Override
    @JavascriptInterface
    public final float getPositionJS() {
        return delegate.getPositionJS();
    }

    @Override
    @JavascriptInterface
    public final float getCurrentPositionJS() {
        return delegate.getCurrentPositionJS();
    }

    @Override
    @JavascriptInterface
    public final float getDurationJS() {
        return delegate.getDurationJS();
    }

    @Override
    @JavascriptInterface
    public final void setPlaybackRate(float rate) {
        handler.post(() -> applyPlaybackRate(rate));
    }

    @Override
    @JavascriptInterface
    public final void volume(float volume) {
        handler.post(() -> applyVolume(volume));
    }

    @Override
    @JavascriptInterface
    public final void stop() {
        handler.post(delegate::stop);
    }

    @Override
    @JavascriptInterface
    public final String getQualityLevels() {
        return delegate.getQualityLevels();
    }

    @Override
    @JavascriptInterface
    public final void setCurrentQuality(int quality) {
        handler.post(() -> applyCurrentQuality(quality));
    }

    @Override
    @JavascriptInterface
    public final void mute(boolean mute) {
        handler.post(() -> applyMute(mute));
    }

    @Override
    @JavascriptInterface
    public final int getBufferPercentage() {
        return delegate.getBufferPercentage();
    }

    @Override
    @JavascriptInterface
    public final boolean isAudioFile() {
        return delegate.isAudioFile();
    }

    @Override
    @JavascriptInterface
    public final String getAudioTracks() {
        return delegate.getAudioTracks();
    }

    @Override
    @JavascriptInterface
    public final int getCurrentAudioTrack() {
        return delegate.getCurrentAudioTrack();
    }

    @Override
    @JavascriptInterface
    public final void setCurrentAudioTrack(int index) {
        handler.post(() -> applyAudioTrack(index));
    }

    @Override
    @JavascriptInterface
    public final void setSubtitlesTrack(int index) {
        handler.post(() -> applySubtitlesTrack(index));
    }

    @Override
    @JavascriptInterface
    public final void setProviderId(String providerId) {
        handler.post(() -> applyProviderId(providerId));
    }

    @Override
    @JavascriptInterface
    public final String getWebTickData() {
        // This is the only getter that goes through the handler, and the JS caller waits for its
        // result.
        return callAndWait(delegate::getWebTickData);
    }

    @Override
    @JavascriptInterface
    public final int getTickInterval() {
        return delegate.getTickInterval();
    }

    private void applyDestroy() {
        delegate.destroy();
    }

    private void applyInit(String policy, String logLevel, int forceFallback) {
        delegate.init(policy, logLevel, forceFallback);
    }

    private void applySource(String uri, String mimeType, String policy, float rate, boolean createQueue, float decryptRate) {
        delegate.setSource(uri, mimeType, policy, rate, createQueue, decryptRate);
    }

    private void applyLoad() {
        delegate.load();
    }

    private void applySeek(float positionJS) {
        delegate.seek(positionJS);
    }

    private void applyPlaybackRate(float rate) {
        delegate.setPlaybackRate(rate);
    }

    private void applyVolume(float volume) {
        delegate.volume(volume);
    }

    private void applyCurrentQuality(int quality) {
        delegate.setCurrentQuality(quality);
    }

    private void applyMute(boolean mute) {
        delegate.mute(mute);
    }

    private void applyAudioTrack(int index) {
        delegate.setCurrentAudioTrack(index);
    }

    private void applySubtitlesTrack(int index) {
        delegate.setSubtitlesTrack(index);
    }

    private void applyProviderId(String providerId) {
        delegate.setProviderId(providerId);
    }

    // Runs the function on the handler's thread and blocks until it has returned
    private String callAndWait(final StringSupplier function) {
        // A one-element array lets the posted lambda write the result, since captured locals must
        // be effectively final.
        final String[] result = new String[1];
        final CountDownLatch cdl = new CountDownLatch(1);
        // The latch is counted down only after the result is written, so when await returns
        // normally, result[0] is set.
        handler.post(() -> fetchString(result, function, cdl));
        try {
            // If this is called on the handler's own thread, it waits forever, since the posted
            // task can only run after this method returns.
            cdl.await();
        } catch (InterruptedException e) {
            // On interrupt the wait ends early, and result[0] may still be null when it is
            // returned.
            e.printStackTrace();
        }
        return result[0];
    }

    private static void fetchString(String[] result, StringSupplier function, CountDownLatch cdl)
    {
        // The write happens before countDown, which makes it visible to the thread waiting on the
        // latch.
        result[0] = function.get();
        cdl.countDown();
    }
}
