package com.longtailvideo.jwplayer.events;

/**
 * Stand-in for the JW Player SDK's AdPauseEvent (not served): raised when an ad pauses. It carries
 * nothing: the app reads nothing from it.
 */
public class AdPauseEvent {
}
