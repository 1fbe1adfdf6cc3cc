/*
 * Player event pairing a text message with an integer code, both set at construction and each read
 * through its own getter.
 */
package app.player.event;

import playback.MediaSourceInfo;

public class CodedMessageEvent extends PlayerEvent {

    private final String message;
    private final int code;

    public CodedMessageEvent(MediaSourceInfo mediaSourceInfo, String message, int code) {
        super(mediaSourceInfo);
        this.message = message;
        this.code = code;
    }

    public int getCode() {
        return this.code;
    }

    public String getMessage() {
        return this.message;
    }
}
