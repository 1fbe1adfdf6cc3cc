// Stand-in for Kaltura PlayKit's PlayerState (Kaltura PlayKit is not served).
package com.kaltura.playkit;

public enum PlayerState {
    IDLE,
    LOADING,
    READY,
    BUFFERING
}
