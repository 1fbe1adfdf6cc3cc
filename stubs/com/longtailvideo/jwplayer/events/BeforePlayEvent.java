package com.longtailvideo.jwplayer.events;

/**
 * Stand-in for the JW Player SDK's BeforePlayEvent (not served): raised when an item is about to
 * start playing. It carries nothing: the app reads nothing from it.
 */
public class BeforePlayEvent {
}
