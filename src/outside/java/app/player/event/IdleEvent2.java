/*
 * Event carrying no data beyond the media source handed to PlayerEvent.
 */
package app.player.event;

import playback.MediaSourceInfo;

public class IdleEvent2 extends PlayerEvent {
    public IdleEvent2(MediaSourceInfo mediaSourceInfo) {
        super(mediaSourceInfo);
    }
}
