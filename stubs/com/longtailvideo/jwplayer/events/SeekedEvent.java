package com.longtailvideo.jwplayer.events;

/**
 * Stand-in for the JW Player SDK's SeekedEvent (not served): raised when a seek is done. It
 * carries nothing: the app reads nothing from it.
 */
public class SeekedEvent {
}
