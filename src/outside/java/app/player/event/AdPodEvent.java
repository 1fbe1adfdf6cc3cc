/*
 * Player event about an ad pod, carrying the ad's position, client, id and title. All four are
 * stored in final fields at construction, and none has a getter.
 */
package app.player.event;

import advertising.AdClient;
import advertising.AdPosition;
import playback.MediaSourceInfo;

public class AdPodEvent extends PlayerEvent {

    private final AdPosition adPosition;
    private final AdClient client;
    private final String adId;
    private final String adTitle;

    public AdPodEvent(MediaSourceInfo mediaSourceInfo, AdPosition adPosition, AdClient client, String adId, String adTitle) {
        super(mediaSourceInfo);
        this.adPosition = adPosition;
        this.client = client;
        this.adId = adId;
        this.adTitle = adTitle;
    }
}
