/*
 * Player error report holding a message, a numeric error code and the exception that caused it.
 */
package app.player.event;

import playback.MediaSourceInfo;

public class ErrorEvent extends PlayerEvent {

    private final String message;
    private final int errorCode;
    private final Exception exception;

    /**
     * The exception comes before the code in the argument list. The message and the exception are
     * stored without null checks.
     */
    public ErrorEvent(MediaSourceInfo player, String message, Exception exception, int errorCode) {
        super(player);
        this.message = message;
        this.exception = exception;
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public Exception getException() {
        return exception;
    }

    public String getMessage() {
        return message;
    }
}
