/*
 * Player event carrying a single message string, stored at construction without a getter.
 */
package app.player.event;

import playback.MediaSourceInfo;

public class MessageEvent extends PlayerEvent {

    private final String message;

    public MessageEvent(MediaSourceInfo mediaSourceInfo, String message) {
        super(mediaSourceInfo);
        this.message = message;
    }
}
