/*
 * Wraps a player reference and the ad's format info in an immutable event.
 */
package app.player.event;

import playback.MediaSourceInfo;

import media.metadata.MediaFormatInfo;

public class AdEvent2 extends PlayerEvent {

    private final MediaFormatInfo ad;

    public AdEvent2(MediaSourceInfo player, MediaFormatInfo ad) {
        super(player);
        this.ad = ad;
    }
}
