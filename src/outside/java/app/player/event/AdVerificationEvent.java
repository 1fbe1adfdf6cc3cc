/*
 * Player event carrying the verification entries for one ad, typed as AdBreak2, together with the
 * ad's client and id. The list is stored by reference, and no value has a getter.
 */
package app.player.event;

import advertising.AdBreak2;
import advertising.AdClient;
import java.util.List;
import playback.MediaSourceInfo;

public class AdVerificationEvent extends PlayerEvent {

    private final AdClient client;
    private final List<AdBreak2> verifications;
    private final String adId;

    public AdVerificationEvent(MediaSourceInfo mediaSourceInfo, AdClient client, List<AdBreak2> verifications, String adId) {
        super(mediaSourceInfo);
        this.client = client;
        this.verifications = verifications;
        this.adId = adId;
    }
}
