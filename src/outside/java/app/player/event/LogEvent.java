/*
 * Player event carrying a log message and a detail string, both stored at construction with no
 * getters declared.
 */
package app.player.event;

import playback.MediaSourceInfo;

public class LogEvent extends PlayerEvent {

    private final String message;
    private final String detail;

    public LogEvent(MediaSourceInfo mediaSourceInfo, String message, String detail) {
        super(mediaSourceInfo);
        this.message = message;
        this.detail = detail;
    }
}
