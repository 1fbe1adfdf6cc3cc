package com.longtailvideo.jwplayer.events;

/**
 * Stand-in for the JW Player SDK's PlayEvent (not served): raised when playback starts. It carries
 * nothing: the app reads nothing from it.
 */
public class PlayEvent {
}
