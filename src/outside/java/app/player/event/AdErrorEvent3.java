/*
 * Player event for an ad error, holding an ad id, a message and two separate integer codes,
 * adErrorCode and code. The message and both codes have getters; the ad id is stored but cannot be
 * read back.
 */
package app.player.event;

import playback.MediaSourceInfo;

public class AdErrorEvent3 extends PlayerEvent {

    private final String adId;
    private final String message;
    private final int adErrorCode;
    private final int code;

    public AdErrorEvent3(MediaSourceInfo mediaSourceInfo, String adId, String message, int adErrorCode, int code) {
        super(mediaSourceInfo);
        this.adId = adId;
        this.message = message;
        this.adErrorCode = adErrorCode;
        this.code = code;
    }

    public int getAdErrorCode() {
        return this.adErrorCode;
    }

    public int getCode() {
        return this.code;
    }

    public String getMessage() {
        return this.message;
    }
}
