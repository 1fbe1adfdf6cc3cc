// Stand-in for Kaltura PlayKit's player error types (Kaltura PlayKit is not served).
package com.kaltura.playkit;

public enum PKPlayerErrorType {
    /** The media has no source the player can open. */
    SOURCE_ERROR
}
