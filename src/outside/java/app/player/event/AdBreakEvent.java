/*
 * Player event bundling what is known about one ad inside an ad break, including its place in the
 * pod and the break it belongs to. The constructor passes the media source to PlayerEvent and
 * stores every other argument in a final field. No getters are declared, so this class offers no
 * read access of its own.
 */
package app.player.event;

import advertising.AdClient;
import advertising.AdPosition;
import playback.MediaSourceInfo;

public class AdBreakEvent extends PlayerEvent {
    private final AdClient client;
    private final String adId;
    private final String adSystem;
    private final String adTitle;
    private final String description;
    private final String creativeType;
    private final AdPosition adPosition;
    /**
     * podIndex and podSize are stored as given, and nothing here keeps the index inside the size.
     */
    private final int podIndex;
    private final int podSize;
    private final int offset;
    private final String tag;
    private final AdBreak adBreak;
    private final int width;
    private final String url;

    public AdBreakEvent(MediaSourceInfo source,
                        AdClient client, String adId,
                        String adSystem, String adTitle,
                        String description, String creativeType,
                        AdPosition adPosition, int podIndex,
                        int podSize, int offset,
                        String tag, AdBreak adBreak,
                        int width, String url) {
        super(source);
        this.client = client;
        this.adId = adId;
        this.adSystem = adSystem;
        this.adTitle = adTitle;
        this.description = description;
        this.creativeType = creativeType;
        this.adPosition = adPosition;
        this.podIndex = podIndex;
        this.podSize = podSize;
        this.offset = offset;
        this.tag = tag;
        this.adBreak = adBreak;
        this.width = width;
        this.url = url;
    }
}
