package com.valroto.sdk.pyxis;

public final class BuildConfig {
}
