/*
 * Static device and environment helpers for ads, plus an abstract set of callbacks that ad
 * containers implement. The statics read the operator name, MCC/MNC, network type and a best
 * last-known location from system services through s_Context, which must be set before any of them
 * is used. Operator, MCC/MNC and location results are cached in static fields. md5 and sha1
 * hex-encode digests through Ad.byteToHex, and lauchBrowser opens URLs in a new task.
 */
package com.torroza.android.internal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.View;

import com.torroza.android.interstitial.InterstitialLayout;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

public abstract class TorrozaContext {
	/**
	 * Application context used by every system-service lookup in this class.
	 */
	public static Context s_Context;

	private static Location lastLocationObtained;
	private static long timeLastLocationObtained;

	/**
	 * Location cache lifetime in milliseconds; 120000 ms is two minutes.
	 */
	public final static int CHECK_LOCATION_UPDATE_INTERVAL = 120000;
	public static float s_Dip2Px;

	public static volatile String s_UserAgent;
	public static int s_LandscapeHeight;
	public static int s_LandscapeWidth;

	private static LocationManager locationManager;

	private static String s_Operator;

	private static HashedIDs hashedIDs;

	public static String getOperator() {
		// Only a null cache triggers a lookup, so the first name read, even an empty one, is kept
		// for the process.
		if (s_Operator == null) {
			TelephonyManager tManager = (TelephonyManager) s_Context.getSystemService(Context.TELEPHONY_SERVICE);
			s_Operator = tManager.getNetworkOperatorName();
			
		}

		return s_Operator;
	}

	
	public static String getMccmnc(){
		return getHashedIDs().mccmnc;
	}
	
	/**
	 * Returns 0 when Wi-Fi is connected or connecting, and 1 otherwise, including when the lookup
	 * throws.
	 */
	public static int getNetType() {
		try {
			ConnectivityManager mConnMgr = (ConnectivityManager) s_Context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo wnwInfo = null;
			if (mConnMgr != null) {
				wnwInfo = mConnMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

				if (wnwInfo != null) {
					NetworkInfo.State state = wnwInfo.getState();
					if (NetworkInfo.State.CONNECTED == state || NetworkInfo.State.CONNECTING == state)
						return 0;
				}
			}

			if (wnwInfo == null)
				return 1;
		} catch (Exception e) {
			TorrozaLog.w("Couldn't detect network type (wifi/mobile)");
			e.printStackTrace();
		}

		return 1;
	}
	
		
	/**
	 * Built on first use; after that the same MCC/MNC is returned.
	 */
	private static HashedIDs getHashedIDs() {
		if (hashedIDs == null) {
			hashedIDs = new HashedIDs();
		}

		return hashedIDs;
	}

	/**
	 * Holds the network operator's MCC+MNC string, read once at construction.
	 */
	private static class HashedIDs {
		

		String mccmnc;

		
		private HashedIDs() {
			TelephonyManager tmgr = (TelephonyManager) s_Context.getSystemService(Context.TELEPHONY_SERVICE);
			
			mccmnc = tmgr.getNetworkOperator();
			TorrozaLog.v("mccmnc=" + mccmnc );
			
		}
	}

	public static Location getCoordinates() {

		// Within two minutes of the last computation the cached result is returned, even when it
		// is null.
		if ((timeLastLocationObtained > (System.currentTimeMillis() - CHECK_LOCATION_UPDATE_INTERVAL))) {
			return lastLocationObtained;
		}
		TorrozaLog.d("getCoordinates start");
		Location lastLocation = null;
		Location location;
		float curLocationAcurracy;
		float locationAcurracy = Float.MAX_VALUE;
		long locationTime = Long.MIN_VALUE;// min time

		if (locationManager == null)
			locationManager = (LocationManager) s_Context.getSystemService(Context.LOCATION_SERVICE);

		// Keeps the fix with the smallest accuracy radius: network at 30 m then GPS at 10 m picks
		// GPS, but GPS at 50 m after network at 30 m keeps network. A newer fix wins on time only
		// while no accuracy below Float.MAX_VALUE has been seen.
		List<String> locationProviders = locationManager.getAllProviders();

		for (String listProvider : locationProviders) {
			boolean isGps = false;
			if (listProvider.equals(LocationManager.GPS_PROVIDER))
				isGps = true;

			location = locationManager.getLastKnownLocation(listProvider);

			if (location == null)
				continue;

			curLocationAcurracy = location.getAccuracy();

			long curLocationTime = location.getTime();

			// A GPS fix stamped in the future is moved back one day for the comparison only; a
			// time 3 h ahead becomes 21 h behind.
			if (curLocationTime > System.currentTimeMillis() && isGps) {
				curLocationTime -= 24 * 60 * 60 * 1000;
			}

			if (curLocationAcurracy < locationAcurracy) {
				TorrozaLog.d("getCoordinates 1: " + listProvider);
				lastLocation = location;
				locationAcurracy = curLocationAcurracy;
				locationTime = curLocationTime;
				continue;
			}

			if (locationAcurracy == Float.MAX_VALUE) {
				if (curLocationTime > locationTime) {
					TorrozaLog.d("getCoordinates 2: " + listProvider);
					lastLocation = location;
					locationTime = curLocationTime;
					continue;
				}
			}
		}

		// The timestamp is refreshed even when no provider had a fix, so a null result is cached
		// too.
		lastLocationObtained = lastLocation;
		timeLastLocationObtained = System.currentTimeMillis();

		return lastLocation;
	}
	
	/**
	 * Returns null for null or empty input, or when MD5 is unavailable. Otherwise the 16 digest
	 * bytes of the default-charset encoding each go through Ad.byteToHex with a shared two-char
	 * buffer.
	 */
	static String md5(String txt) {
		String lDigestString = null;

		try {
			if (txt != null && txt.length() > 0) {
				MessageDigest lDigest = MessageDigest.getInstance("MD5");
				lDigest.update(txt.getBytes());
				byte[] lDigestBytes = lDigest.digest();
				StringBuffer lDigestBuffer = new StringBuffer();
				char hexbuf[] = new char[2];
				for (int i = 0; i < lDigestBytes.length; ++i) {
					lDigestBuffer.append(Ad.byteToHex(lDigestBytes[i] & 0xFF, hexbuf));
				}
				lDigestString = lDigestBuffer.toString();
			}
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}

		return lDigestString;
	}
	
	/**
	 * Same as md5 but with the 20-byte SHA-1 digest.
	 */
	static String sha1(String s) {
		String sha1 = null;

		try {
			if (s != null && s.length() > 0) {
				MessageDigest lDigest = MessageDigest.getInstance("SHA-1");
				lDigest.update(s.getBytes());
				byte[] lDigestBytes = lDigest.digest();
				StringBuffer lDigestBuffer = new StringBuffer();
				char hexbuf[] = new char[2];
				for (int i = 0; i < lDigestBytes.length; ++i) {
					lDigestBuffer.append(Ad.byteToHex(lDigestBytes[i] & 0xFF, hexbuf));
				}
				sha1 = lDigestBuffer.toString();
			}
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}

		return sha1;
	}
	
	/**
	 * A null URL is ignored. FLAG_ACTIVITY_NEW_TASK lets s_Context start an activity even when it
	 * is not an Activity. Launch failures, such as no app handling the URI, are logged instead of
	 * thrown.
	 */
	public static void lauchBrowser(String url, String position) {
		if (url == null)
			return;

		Uri uri = Uri.parse(url);
		Intent i = new Intent(Intent.ACTION_VIEW, uri);
		safedk_Intent_addFlags_0e74ef143ff6b4db2d2ac3ec8bd8b4df(i, Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(s_Context, i);
		} catch (Exception e) {
			/*
			 * Any exception while starting the browser is logged
			 */
			TorrozaLog.w(position, "Launch browser: " + e.getMessage() + ":" + e.toString());
		}
	}

	/**
	 * Logs the call and skips startActivity when the intent is null.
	 */
	public static void safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(Context p0, Intent p1) {
		Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
		if (p1 == null)
			return;
		p0.startActivity(p1);
	}

	/**
	 * Logs the call; on a null intent it returns an empty Intent object instead of calling
	 * addFlags.
	 */
	public static Intent safedk_Intent_addFlags_0e74ef143ff6b4db2d2ac3ec8bd8b4df(Intent p0, int p1) {
		Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Intent;->addFlags(I)Landroid/content/Intent;");
		if (p0 == null)
			return (Intent) DexBridge.generateEmptyObject("Landroid/content/Intent;");
		return p0.addFlags(p1);
	}
	
	public abstract void SDKAdVisible(boolean visible);

	/**
	 * Default does nothing; subclasses may override it.
	 */
	public void clicked() {
	}

	public abstract void failed();

	public abstract void mm4rmRestored(Ad ad);

	public abstract boolean mm4rmExpanded(Ad ad);

	public abstract Activity getActivity();

	public abstract String getPosition();

	public abstract View getView();

	public abstract boolean visible();

	public abstract boolean readyForAdFetch();

	public abstract void nudgeAdFetcher();

	public abstract boolean showAd(Ad ad);

	/**
	 * Default grants the lock for every ad.
	 */
	boolean mm4rmLock(Ad ad) {
		return true;
	}
	
	public abstract InterstitialLayout interstitialLayout();
	
	/**
	 * Returns null unless a subclass overrides it.
	 */
	public Handler getHandler() {
		return null;
	}
}
