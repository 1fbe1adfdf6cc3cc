/*
 * Player event recording a click on an ad, identified by its client, title, system and id. The
 * constructor stores these, and no getters are declared.
 */
package app.player.event;

import advertising.AdClient;
import playback.MediaSourceInfo;

public class AdClickEvent extends PlayerEvent {

    private final AdClient client;
    private final String adTitle;
    private final String adSystem;
    private final String adId;

    public AdClickEvent(MediaSourceInfo mediaSourceInfo, AdClient client,
                        String adTitle, String adSystem, String adId) {
        super(mediaSourceInfo);
        this.client = client;
        this.adTitle = adTitle;
        this.adSystem = adSystem;
        this.adId = adId;
    }
}
