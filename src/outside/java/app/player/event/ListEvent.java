/*
 * Named list of companion ads with the player. The name and the list are stored as given and are
 * not exposed.
 */
package app.player.event;

import playback.MediaSourceInfo;

import java.util.List;

import ads.CompanionAd;

public class ListEvent extends PlayerEvent {

    private final String name;
    private final List<CompanionAd> items;

    public ListEvent(MediaSourceInfo player, String name, List<CompanionAd> items) {
        super(player);
        this.name = name;
        this.items = items;
    }
}
