/*
 * Immutable player event describing an ad failure. It keeps the ad name, a message and two
 * separate integer codes, and exposes all of them except the ad name through getters.
 */
package app.player.event;

import playback.MediaSourceInfo;

public class AdErrorEvent2 extends PlayerEvent {

    private final String message;
    private final int code;
    private final int adErrorCode;
    private final String adName;

    /**
     * The constructor takes adErrorCode before code; swapping these two ints still compiles.
     */
    public AdErrorEvent2(MediaSourceInfo player, String adName, String message, int adErrorCode, int code) {
        super(player);
        this.adName = adName;
        this.message = message;
        this.adErrorCode = adErrorCode;
        this.code = code;
    }

    public int getAdErrorCode() {
        return adErrorCode;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
