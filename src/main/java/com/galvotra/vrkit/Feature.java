package com.galvotra.vrkit;

// Feature: a control of the VR web player that VRPlayerFragment.enable/disable switches on or off.
// getText() is the option name sent to the player's script; the names follow the player messages
// the fragment already uses for those controls.
public enum Feature {
    CARDBOARD("cardboard"),
    AUDIO("audio"),
    QUALITY("quality"),
    EXPAND("expand");

    private final String text;

    Feature(String text) {
        this.text = text;
    }

    public String getText() {
        return this.text;
    }
}
