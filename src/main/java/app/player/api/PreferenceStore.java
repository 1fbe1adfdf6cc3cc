/*
 * Static helpers that read and write string values in the private "jw-prefs" shared preferences
 * file.
 */
package app.player.api;

import android.content.Context;

public abstract class PreferenceStore {
	public static String getPref(Context context, String key) {
		// An absent key yields an empty string rather than null.
		return context.getSharedPreferences("jw-prefs", 0).getString(key, "");
	}

	public static void setPref(Context context, String key, String value) {
		context.getSharedPreferences("jw-prefs", 0).edit().putString(key, value).apply();
	}
}
