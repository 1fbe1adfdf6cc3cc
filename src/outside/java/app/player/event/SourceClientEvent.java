/*
 * Holds an ad position and an ad client for the player. Unlike the other client events, it offers
 * no getter for either.
 */
package app.player.event;

import playback.MediaSourceInfo;

import ads.AdClient;
import ads.AdPosition;

public class SourceClientEvent extends PlayerEvent {

    private final AdPosition source;
    private final AdClient client;

    public SourceClientEvent(MediaSourceInfo player, AdPosition source, AdClient client) {
        super(player);
        this.source = source;
        this.client = client;
    }
}
