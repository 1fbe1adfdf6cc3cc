package com.longtailvideo.jwplayer.events;

/**
 * Stand-in for the JW Player SDK's SeekEvent (not served): raised when a seek starts. It carries
 * nothing: the app reads nothing from it.
 */
public class SeekEvent {
}
