/*
 * Receives media button broadcasts and hands each one to MediaButtonHandler, together with the
 * MediaSessionCompat reached through helper, mediaSessionWrapper and mediaSession. Each link of
 * that chain is checked for null before use, so a broadcast that arrives after the session has
 * been torn down is dropped instead of crashing.
 */
package com.jwplayer.pub.api.background;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.media.session.MediaSessionCompat;
import android.util.Log;

import com.jwplayer.api.background.MediaSessionWrapper;

import mediabutton.MediaButtonHandler;

public class MediaButtonReceiver extends BroadcastReceiver {
    private final MediaSessionHelper helper;

    public MediaButtonReceiver(MediaSessionHelper helper) {
        this.helper = helper;
    }

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        MediaSessionCompat mediaSession;
        // Anything other than a MEDIA_BUTTON intent carrying a KEY_EVENT extra, including a null
        // intent, falls through and is ignored.
        if (intent != null && "android.intent.action.MEDIA_BUTTON".equals(intent.getAction()) && intent.hasExtra("android.intent.extra.KEY_EVENT")) {
            MediaSessionHelper mediaSessionHelper = helper;
            if (mediaSessionHelper == null) {
                return;
            }
            MediaSessionWrapper mediaSessionWrapper = mediaSessionHelper.mediaSessionWrapper;
            if (mediaSessionWrapper == null) {
                Log.w("JWMediaButtonReceiver", "onReceive: MediaSessionWrapper is null - helper may be destroyed");
                return;
            }
            mediaSession = mediaSessionWrapper.mediaSession;
            if (mediaSession != null) {
                MediaButtonHandler.handleMediaButton(mediaSession, intent);
            } else {
                Log.w("JWMediaButtonReceiver", "onReceive: MediaSessionCompat is null - session may be destroyed");
            }
        }
    }
}
