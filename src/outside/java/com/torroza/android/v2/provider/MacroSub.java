/*
 * Expands macros of the form ^{TYPE,default} in a string. LAT and LNG take the device location,
 * NET the network type, SD the session depth, and RID the "RID" entry of the caller's map. A macro
 * with no value available keeps its default text. macroSub reads the location and passes it to
 * macroSubImpl, which does the replacing.
 */
package com.torroza.android.v2.provider;

import android.location.Location;

import com.torroza.android.DeviceLocation;
import com.torroza.android.TorrozaAdManager;
import com.torroza.android.internal.TorrozaContext;
import com.torroza.android.internal.TorrozaLog;
import com.torroza.android.internal.SessionDepthManager;
import com.torroza.android.rules.RuleMgr;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MacroSub {
	static final String MSV_VERSION = "1";
	/**
	 * Group 1 is one or more capital letters and group 2 is the default up to the first closing
	 * brace. For example, ^{LAT,0} gives type LAT and default 0.
	 */
	static final String WHOLE_REGEX = "\\^\\{([A-Z]+?),(.*?)\\}";
	static Pattern s_pattern;

	public static class Loc {
		public double lat;
		public double lng;

		public Loc(double lat, double lng) {
			this.lat = lat;
			this.lng = lng;
		}
	}

	public boolean isMacroSubEnabled() {
		return true;
	}

	public static String getMsvVersion() {
		return MSV_VERSION;
	}

	public static String macroSub(String str, HashMap<String, String> map) {
		Loc loc = null;
		DeviceLocation deviceLocation = TorrozaAdManager.getLocationAwareness();
		Location location = (deviceLocation != null) ? deviceLocation.getLocation() : null;
		if (location != null) {
			loc = new Loc(location.getLatitude(), location.getLongitude());
		}

		return macroSubImpl(str, loc, map);
	}

	static String macroSubImpl(String str, Loc loc, HashMap<String, String> map) {
		Matcher m;
		int  sessionDepth = SessionDepthManager.getSessionDepth();
		// Compiled on first use and kept in a static field for later calls.
		if (s_pattern == null) {

			s_pattern = Pattern.compile(WHOLE_REGEX);
		}
		StringBuffer sb = new StringBuffer(str);
		m = s_pattern.matcher(sb);

		// each pass searches from the start again, since the buffer changes after every replacement
		while (m.find(0)) {
			// snarf macro type and default
			String type = m.group(1);
			String val = m.group(2);
			if ("LAT".equals(type)) {
                if (loc != null) {
                    val = loc.lat + "";
                }
			} else if ("LNG".equals(type)) {
			    if (loc != null) {
                    val = loc.lng + "";
			    }
			} else if ("NET".equals(type)) {
				Integer nt = TorrozaContext.getNetType();
				val = nt + "";
			} else if ("SD".equals(type)) {
				// A depth above the rule maximum is written as 0. For example, a depth of 12 with
				// a maximum of 10 turns ^{SD,x} into 0.
				if (sessionDepth > RuleMgr.getMaxSessionDepth()) {
					sessionDepth = 0;
				}
				val = sessionDepth + "";
			} else {
				if (null != map) {
					// RID value is taken from the map
					String rid = (String) map.get("RID");
					if (("RID").equals(type) && rid != null) {
						val = rid + "";
					}
				}
			}
			if (val == null) val = "";
			sb.replace(m.start(), m.end(), "" + val);
		}
		TorrozaLog.i("string after macro sub: " + sb);

		return sb.toString();
	}
}
