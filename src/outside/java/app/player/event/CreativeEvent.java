/*
 * Player event naming an ad creative by its type and ad id, along with the client. Only the
 * creative type can be read back through a getter.
 */
package app.player.event;

import advertising.AdClient;
import playback.MediaSourceInfo;

public class CreativeEvent extends PlayerEvent {

    private final AdClient client;
    private final String creativeType;
    private final String adId;

    public CreativeEvent(MediaSourceInfo mediaSourceInfo, AdClient client, String creativeType, String adId) {
        super(mediaSourceInfo);
        this.client = client;
        this.creativeType = creativeType;
        this.adId = adId;
    }

    public String getCreativeType() {
        return this.creativeType;
    }
}
