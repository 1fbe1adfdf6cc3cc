package com.longtailvideo.jwplayer.events;

/**
 * Stand-in for the JW Player SDK's FullscreenEvent (not served): raised when the player enters or
 * leaves fullscreen. It carries nothing: the app reads nothing from it.
 */
public class FullscreenEvent {
}
