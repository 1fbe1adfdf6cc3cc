/*
 * Player event reporting how far an ad creative has played, alongside its client, creative type,
 * an index and the media file.
 */
package app.player.event;

import advertising.AdClient;
import playback.MediaSourceInfo;

public class AdProgressEvent extends PlayerEvent {

    private final AdClient client;
    private final String creativeType;
    private final double duration;
    private final double position;
    private final int index;
    private final String mediaFile;

    public AdProgressEvent(MediaSourceInfo mediaSourceInfo, AdClient client,
                           String creativeType, double duration,
                           double position, int index, String mediaFile) {
        super(mediaSourceInfo);
        this.client = client;
        this.creativeType = creativeType;
        this.duration = duration;
        this.position = position;
        this.index = index;
        this.mediaFile = mediaFile;
    }

    public double getDuration() {
        return this.duration;
    }

    /**
     * Nothing here relates position to duration, so a caller working out the share played must
     * guard against a zero duration: 7.5 / 30.0 gives 0.25, but 7.5 / 0.0 gives Infinity.
     */
    public double getPosition() {
        return this.position;
    }
}
