/*
 * Collects shared SDK settings: version and build strings, the default ad position, format and
 * animation names, refresh and timeout values, two long limits and the log tag.
 */
package com.torroza.android.internal;

public final class Constants {
	public static final boolean TEST_MODE = true;

	/**
	 * The only non-final value here, so it can be reassigned at runtime while every other setting
	 * is a compile-time constant.
	 */
	public static String ADMAX_SDK_URL_BASE = "http://n0q201.torroza.com";
	public static final String ADMAX_SDK_VERSION = "5.6.3";
	public static final String ADMAX_SDK_BUILDNUMBER = "227";
	
	public static final String ADMAX_DEFAULT_POS = "default";
	public static final int DEFAULT_AD_REFRESH_INTERVAL = 30000;
	public static final int AD_REQUEST_TIMEOUT = 30000;
	/**
	 * A third of DEFAULT_AD_REFRESH_INTERVAL (10000 against 30000).
	 */
	public static final int MIN_AD_REFRESH_INTERVAL = 10000;
	public static final long INFINITE = 0x07FFFFFFFFFFFFFFL;
	public static final long FROZEN = 0x0700000000000000L;
	public static final String DEFAULT_ANIMATION_TYPE = "fade_in_out";
	public static final String DEFAULT_FORMAT = "html";
	public static final String SDK_LOG = "TorrozaSDK";

}
