package com.longtailvideo.jwplayer.events;

/**
 * Stand-in for the JW Player SDK's CustomButtonClickEvent (not served): raised when a custom
 * control-bar button is clicked. It carries nothing: the app reads nothing from it.
 */
public class CustomButtonClickEvent {
}
