/*
 * Player event gathering the full media description of an ad: its identity and text, its playback
 * URL and encoding details, its position and break, tracking and click URLs, alternative files,
 * companion entries and timing strings. The constructor takes every value positionally, passes the
 * media source to PlayerEvent and stores the rest in final fields. Only skipOffset can be read
 * back through a getter.
 */
package app.player.event;

import advertising.AdClient;
import advertising.AdPosition;
import advertising.CompanionAd;
import app.feed.item.Token;
import java.util.ArrayList;
import playback.MediaSourceInfo;

public class AdMediaEvent extends PlayerEvent {
    private final AdClient client;
    private final String adId;
    private final String adSystem;
    private final String adTitle;
    private final String description;
    private final String mediaUrl;
    private final AdPosition adPosition;
    private final int width;
    private final int height;
    private final int bitrate;
    private final String apiFramework;
    /**
     * skipOffset is a primitive int, unlike a boxed value, so it can never be null.
     */
    private final int skipOffset;
    private final AdBreak adBreak;
    private final String tag;
    private final String clickThroughUrl;
    private final String clickTrackingUrl;
    private final String viewTrackingUrl;
    private final String mimeType;
    private final Boolean scalable;
    /**
     * The bitrate bounds differ in type: minBitrate is an int while maxBitrate is a String, so
     * comparing them needs a parse first.
     */
    private final int minBitrate;
    private final String maxBitrate;
    private final String codec;
    private final Boolean maintainAspectRatio;
    private final String[] mediaFiles;
    private final Token mediaPlayerType;
    private final boolean interactive;
    private final String lang;
    private final String[] alternativeFiles;
    private final String wrapperUrl;
    /**
     * verifications is typed as a list of CompanionAd. This list and the arrays are stored by
     * reference, so changes the caller makes later remain visible.
     */
    private final ArrayList<CompanionAd> verifications;
    private final String impressionUrls;
    /**
     * startTime, endTime and duration are Strings, and nothing here parses or checks them.
     */
    private final String startTime;
    private final String endTime;
    private final String duration;
    private final String pixelUrl;

    /**
     * Takes 36 arguments in field order. Neighbours often share a type: width, height and bitrate
     * are three adjacent ints, so passing height before width still compiles.
     */
    public AdMediaEvent(MediaSourceInfo mediaSourceInfo, AdClient client, String adId, String adSystem, String adTitle, String description, String mediaUrl, AdPosition adPosition, int width, int height, int bitrate, String apiFramework, int skipOffset, AdBreak adBreak, String tag, String clickThroughUrl, String clickTrackingUrl, String viewTrackingUrl, String mimeType, Boolean scalable, int minBitrate, String maxBitrate, String codec, Boolean maintainAspectRatio, String[] mediaFiles, Token mediaPlayerType, boolean interactive, String lang, String[] alternativeFiles, String wrapperUrl, ArrayList<CompanionAd> verifications, String impressionUrls, String startTime, String endTime, String duration, String pixelUrl) {
        super(mediaSourceInfo);
        this.client = client;
        this.adId = adId;
        this.adSystem = adSystem;
        this.adTitle = adTitle;
        this.description = description;
        this.mediaUrl = mediaUrl;
        this.adPosition = adPosition;
        this.width = width;
        this.height = height;
        this.bitrate = bitrate;
        this.apiFramework = apiFramework;
        this.skipOffset = skipOffset;
        this.adBreak = adBreak;
        this.tag = tag;
        this.clickThroughUrl = clickThroughUrl;
        this.clickTrackingUrl = clickTrackingUrl;
        this.viewTrackingUrl = viewTrackingUrl;
        this.mimeType = mimeType;
        this.scalable = scalable;
        this.minBitrate = minBitrate;
        this.maxBitrate = maxBitrate;
        this.codec = codec;
        this.maintainAspectRatio = maintainAspectRatio;
        this.mediaFiles = mediaFiles;
        this.mediaPlayerType = mediaPlayerType;
        this.interactive = interactive;
        this.lang = lang;
        this.alternativeFiles = alternativeFiles;
        this.wrapperUrl = wrapperUrl;
        this.verifications = verifications;
        this.impressionUrls = impressionUrls;
        this.startTime = startTime;
        this.endTime = endTime;
        this.duration = duration;
        this.pixelUrl = pixelUrl;
    }

    public int getSkipOffset() {
        return this.skipOffset;
    }
}
