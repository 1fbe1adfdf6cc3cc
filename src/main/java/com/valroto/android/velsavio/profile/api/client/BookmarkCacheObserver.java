package com.valroto.android.velsavio.profile.api.client;

/**
 * Marker interface with no members declared here.
 */
public interface BookmarkCacheObserver {
}
