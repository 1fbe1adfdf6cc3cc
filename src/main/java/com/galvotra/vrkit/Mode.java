package com.galvotra.vrkit;

// Mode: an on/off setting of the VR web player (cardboard, interface, expand). getText() is the
// word sent to and read from the player's script.
public enum Mode {
    ON("on"),
    OFF("off");

    private final String text;

    Mode(String text) {
        this.text = text;
    }

    public String getText() {
        return this.text;
    }

    /**
     * The mode whose text matches, ignoring case; null when text is null or matches no mode, so
     * callers must check for null.
     */
    public static Mode fromString(String text) {
        if (text != null)
        for (Mode item : Mode.values()) {
            if (item.text.equalsIgnoreCase(text.trim())) return item;
        }
        return null;
    }
}
