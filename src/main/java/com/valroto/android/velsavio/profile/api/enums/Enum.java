package com.valroto.android.velsavio.profile.api.enums;

/** The profile API's named values. */
public final class Enum {

    private Enum() {
    }

    public enum Environment {
        DEVELOPMENT, UAT, PRODUCTION
    }

    public enum OperatingSystem {
        ANDROID_OS, FIRE_OS
    }

    public enum Platform {
        ANDROID, FIRE_TV
    }
}
