/*
 * Holds an ad position and an ad client with the player. Both are fixed at construction, and only
 * the client can be read back.
 */
package app.player.event;

import playback.MediaSourceInfo;

import ads.AdClient;
import ads.AdPosition;

public class ClientEvent extends PlayerEvent {

    private final AdPosition source;
    private final AdClient client;

    public ClientEvent(MediaSourceInfo player, AdPosition source, AdClient client) {
        super(player);
        this.source = source;
        this.client = client;
    }

    public AdClient getClient() {
        return client;
    }
}
