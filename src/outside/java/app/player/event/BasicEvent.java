/*
 * Concrete event carrying only the player, for notifications with no extra data.
 */
package app.player.event;

import playback.MediaSourceInfo;

public class BasicEvent extends PlayerEvent {

    public BasicEvent(MediaSourceInfo player) {
        super(player);
    }
}
