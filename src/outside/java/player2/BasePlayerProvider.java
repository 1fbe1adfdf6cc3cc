/*
 * Abstract base for playback backends. It keeps the shared source state (resolved URL, numeric
 * source type and provider id) and turns the millisecond getters that subclasses implement into
 * the float seconds the JS side reads. Subclasses supply playback control and the millisecond
 * position, duration and buffer values. getWebTickData gathers these into one JSON snapshot per
 * tick. Quality levels and audio tracks default to empty JSON arrays and audio track 0, so
 * subclasses without such lists need not override them.
 */
package player2;

import app.json.MediaSourceJsonHelper;

import app.feed.item.MediaType;

import app.player.api.JsEventDispatcher;
import app.player.api.JsEventSink;

import player.dispatch.UrlResolver;

import mime.MimeTypeResolver;

import org.json.JSONException;
import org.json.JSONObject;

abstract public class BasePlayerProvider implements PlayerProvider {

    private String sourceUrl;
    protected JsEventSink eventSink;
    protected int sourceType;
    private final UrlResolver config;
    protected String providerId;

    public BasePlayerProvider(JsEventDispatcher eventSink, UrlResolver config) {
        this.eventSink = eventSink;
        this.config = config;
    }

    @Override
    public void setProviderId(String providerId)
    {
        this.providerId = providerId;
    }

    @Override
    public String getProviderId()
    {
        return providerId;
    }

    @Override
    public void setSource(String sourceUrl, String sourceType, String drm, float targetSurfaceWidth, boolean spherical, float sourceSampleRate)
    {
        // The URL goes through the resolver before it is stored, while setSourceUrl stores its
        // argument unchanged. This implementation keeps only the URL and the type.
        this.sourceUrl = config.resolveUrl(sourceUrl);
        this.sourceType = MimeTypeResolver.resolve(sourceType);
    }

    public final void setSourceUrl(String url)
    {
        this.sourceUrl = url;
    }

    public final String getSourceUrl()
    {
        return sourceUrl;
    }

    public final int getSourceType()
    {
        return sourceType;
    }

    /**
     * @return Time in milliseconds.
     */
    public abstract long getPositionMs();

    @Override
    public float getPositionJS() {
        // Float division keeps the fraction: 1500 ms gives 1.5, where long division by 1000 would
        // give 1.
        return getPositionMs() / 1000f;
    }

    /**
     * @return Time in milliseconds.
     */
    public abstract long getCurrentPositionMs();

    @Override
    public float getCurrentPositionJS() {
        return getCurrentPositionMs() / 1000f;
    }

    /**
     * @return Time in milliseconds.
     */
    public abstract long getDurationMs();

    @Override
    public float getDurationJS() {
        return getDurationMs() / 1000f;
    }

    @Override
    public abstract void setPlaybackRate(float rate);

    @Override
    public abstract void stop();

    @Override
    public abstract void mute(boolean mute);

    @Override
    public abstract int getBufferPercentage();

    /**
     * @return Time in milliseconds.
     */
    public abstract long getBufferedPositionMs();

    @Override
    public String getQualityLevels() {
        return "[]";
    }

    @Override
    public boolean supports(String playlistItem) {
        try {
            final MediaSourceJsonHelper mediaSourceJsonHelper = new MediaSourceJsonHelper();
            // Any item whose JSON parses and yields a non-null media type is reported as
            // supported. A JSONException is logged and yields false.
            final MediaType type = mediaSourceJsonHelper.parseJson(playlistItem).getType();
            return type != null;
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public String getAudioTracks()
    {
        return "[]";
    }

    @Override
    public int getCurrentAudioTrack()
    {
        return 0;
    }

    @Override
    public final int getTickInterval()
    {
        return 100;
    }

    @Override
    public String getWebTickData()
    {
        final JSONObject tick = new JSONObject();
        try {
            tick.put("bufferPercent", getBufferPercentage());
            tick.put("position", getPositionJS());
            tick.put("currentTime", getCurrentPositionJS());
            tick.put("duration", getDurationJS());
            // Buffered position has no JS getter, so it is converted here with the same
            // ms-to-seconds division.
            tick.put("bufferedPosition", getBufferedPositionMs() / 1000f);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If a put fails, the keys added before it are still returned as a JSON string.
        return tick.toString();
    }
}
