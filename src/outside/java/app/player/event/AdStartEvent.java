/*
 * Marks an ad start and carries nothing beyond the media source given to PlayerEvent.
 */
package app.player.event;

import playback.MediaSourceInfo;

public class AdStartEvent extends PlayerEvent {
    public AdStartEvent(MediaSourceInfo mediaSourceInfo) {
        super(mediaSourceInfo);
    }
}
