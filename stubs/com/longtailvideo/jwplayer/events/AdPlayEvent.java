package com.longtailvideo.jwplayer.events;

/**
 * Stand-in for the JW Player SDK's AdPlayEvent (not served): raised when an ad plays or resumes.
 * It carries nothing: the app reads nothing from it.
 */
public class AdPlayEvent {
}
