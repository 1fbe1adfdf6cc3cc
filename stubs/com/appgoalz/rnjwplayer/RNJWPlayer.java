package com.appgoalz.rnjwplayer;

import android.content.Context;

import com.longtailvideo.jwplayer.JWPlayerView;
import com.longtailvideo.jwplayer.configuration.PlayerConfig;

/**
 * Stand-in for react-native-jw-media-player's RNJWPlayer (the library is source only, on npm): the
 * SDK's player view with the library's rotation settings. The stand-in player does not rotate, so
 * the settings are only kept.
 */
public class RNJWPlayer extends JWPlayerView {

    public boolean fullScreenOnLandscape;
    public boolean exitFullScreenOnPortrait;

    public RNJWPlayer(Context context, PlayerConfig config) {
        super(context, config);
    }
}
