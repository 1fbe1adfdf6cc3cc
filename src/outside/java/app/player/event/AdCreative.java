/*
 * Player event describing a single ad creative: where it sits, which media and framework it uses,
 * its pod, its verification entries and its skip offset. Every value comes through the one
 * constructor and lands in a final field, while the media source goes to PlayerEvent. Only some of
 * the values have getters; the rest are held here without accessors.
 */
package app.player.event;

import advertising.AdClient;
import advertising.AdPosition;
import advertising.AdScheduleReference;
import app.feed.item.Token;
import java.util.List;
import playback.MediaSourceInfo;
import verification.AdVerification;

public class AdCreative extends PlayerEvent {

    private final AdPosition adPosition;
    private final String adId;
    private final String adSystem;
    private final String adTitle;
    private final String clickThroughUrl;
    private final AdClient client;
    private final String creativeType;
    private final String mediaFile;
    private final Token mediaPlayerType;
    private final String tag;

    private final String apiFramework;
    private final String adParameters;
    private final AdScheduleReference adPod;
    private final String description;
    private final String title;
    /**
     * scalable and maintainAspectRatio are boxed Booleans, so they may be null as well as true or
     * false, and nothing here substitutes a default.
     */
    private final Boolean scalable;

    /**
     * The arrays and the verification list are stored by reference, so later changes the caller
     * makes to them show through this event.
     */
    private final String[] mimeTypes;
    private final Boolean maintainAspectRatio;
    private final String[] codecs;
    private final String lang;
    private final String wrapperUrl;
    /**
     * podCount and sequence are independent ints, and nothing checks that sequence stays within
     * podCount.
     */
    private final int podCount;
    private final int sequence;
    private final List<AdVerification> adVerifications;
    /**
     * skipOffset is a boxed Integer, so getSkipOffset can return null. Unboxing that result to int
     * without a check throws a NullPointerException.
     */
    private final Integer skipOffset;

    public AdCreative(MediaSourceInfo source,
                      AdPosition adPosition, String adId,
                      String adSystem, String adTitle,
                      String clickThroughUrl, AdClient client,
                      String creativeType, String mediaFile,
                      Token mediaPlayerType, String tag,
                      String apiFramework, String adParameters,
                      AdScheduleReference adPod, String description,
                      String title, Boolean scalable,
                      String[] mimeTypes, Boolean maintainAspectRatio,
                      String[] codecs, String lang, String wrapperUrl,
                      int podCount, int sequence,
                      List<AdVerification> adVerifications,
                      Integer skipOffset) {
        super(source);
        this.adPosition = adPosition;
        this.adId = adId;
        this.adSystem = adSystem;
        this.adTitle = adTitle;
        this.clickThroughUrl = clickThroughUrl;
        this.client = client;
        this.creativeType = creativeType;
        this.mediaFile = mediaFile;
        this.mediaPlayerType = mediaPlayerType;
        this.tag = tag;

        this.apiFramework = apiFramework;
        this.adParameters = adParameters;
        this.adPod = adPod;
        this.description = description;
        this.title = title;
        this.scalable = scalable;

        this.mimeTypes = mimeTypes;
        this.maintainAspectRatio = maintainAspectRatio;
        this.codecs = codecs;
        this.lang = lang;
        this.wrapperUrl = wrapperUrl;
        this.podCount = podCount;
        this.sequence = sequence;
        this.adVerifications = adVerifications;
        this.skipOffset = skipOffset;
    }

    public AdPosition getAdPosition() {
        return this.adPosition;
    }

    /**
     * Returns the stored list itself, so changes made through it are seen by every other reader of
     * this event.
     */
    public List<AdVerification> getAdVerifications() {
        return this.adVerifications;
    }

    public String getClickThroughUrl() {
        return this.clickThroughUrl;
    }

    public AdClient getClient() {
        return this.client;
    }

    public String getCreativeType() {
        return this.creativeType;
    }

    public int getPodcount() {
        return this.podCount;
    }

    public int getSequence() {
        return this.sequence;
    }

    public Integer getSkipOffset() {
        return this.skipOffset;
    }

    public String getTag() {
        return this.tag;
    }
}
