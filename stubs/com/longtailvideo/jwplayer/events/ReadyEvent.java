package com.longtailvideo.jwplayer.events;

/**
 * Stand-in for the JW Player SDK's ReadyEvent (not served): raised when the player is set up and
 * ready. It carries nothing: the app reads nothing from it.
 */
public class ReadyEvent {
}
