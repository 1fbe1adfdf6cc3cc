/*
 * Error event extended with a public track index; the superclass receives null for its third
 * argument.
 */
package player.events;

import app.player.event.ErrorEvent;

import playback.MediaSourceInfo;

public final class MediaTrackItem extends ErrorEvent {
    public final int trackIndex;

    public MediaTrackItem(final MediaSourceInfo pSource, final String pErrorMessage, final int trackIndex, final int errorCode) {
        super(pSource, pErrorMessage, null, errorCode);
        this.trackIndex = trackIndex;
    }
}
