/*
 * Error event built from a message. null goes to ErrorEvent's third argument, and -1 is passed as
 * the code when none is given.
 */
package app.player.event;

import playback.MediaSourceInfo;

public class PlayerErrorEvent extends ErrorEvent {
    public PlayerErrorEvent(MediaSourceInfo source, String message) {
        super(source, message, null, -1);
    }

    public PlayerErrorEvent(MediaSourceInfo source, String message, int code) {
        super(source, message, null, code);
    }
}
