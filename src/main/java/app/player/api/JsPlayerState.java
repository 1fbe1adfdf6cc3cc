/*
 * Player states whose toString gives the lowercase name, so PLAYING prints as "playing".
 */
package app.player.api;

import java.util.Locale;

public enum JsPlayerState {
	PLAYING,
	PAUSED,
	LOADING,
	BUFFERING,
	READY,
	COMPLETE;

	@Override
	public final String toString() {
		return super.toString().toLowerCase(Locale.US);
	}
}
