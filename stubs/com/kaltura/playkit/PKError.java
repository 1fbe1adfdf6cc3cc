// Stand-in for Kaltura PlayKit's PKError (Kaltura PlayKit is not served): an error's type and
// message, carried by error events.
package com.kaltura.playkit;

public class PKError {

    public final Enum errorType;
    public final String message;
    public final Throwable exception;

    public PKError(Enum errorType, String message, Throwable exception) {
        this.errorType = errorType;
        this.message = message;
        this.exception = exception;
    }
}
