package com.longtailvideo.jwplayer.events;

/**
 * Stand-in for the JW Player SDK's FirstFrameEvent (not served): raised when the first frame of an
 * item is shown. It carries nothing: the app reads nothing from it.
 */
public class FirstFrameEvent {
}
