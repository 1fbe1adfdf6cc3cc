/*
 * Same shape as the info event: an ad client with a name and a label, stored in final fields with
 * no accessors.
 */
package app.player.event;

import playback.MediaSourceInfo;

import ads.AdClient;

public class ClientNotifyEvent extends PlayerEvent {

    private final AdClient client;
    private final String name;
    private final String label;

    public ClientNotifyEvent(MediaSourceInfo player, AdClient client, String name, String label) {
        super(player);
        this.client = client;
        this.name = name;
        this.label = label;
    }
}
