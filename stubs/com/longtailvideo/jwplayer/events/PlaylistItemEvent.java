package com.longtailvideo.jwplayer.events;

/**
 * Stand-in for the JW Player SDK's PlaylistItemEvent (not served): raised when the player moves to
 * a playlist item. It carries nothing: the app reads nothing from it.
 */
public class PlaylistItemEvent {
}
