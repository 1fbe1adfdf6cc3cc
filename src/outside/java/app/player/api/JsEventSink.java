/*
 * Contract for reporting player events, each addressed by a player id. JsEventDispatcher
 * implements it by forwarding every event to a ScriptBridge as quoted or raw string arguments.
 */
package app.player.api;

import error.ErrorType;
import quality.QualityLevel;

import org.json.JSONArray;

public interface JsEventSink {
	void sendStartTimers(String playerId);

	void sendState(String playerId, JsPlayerState state);

	void sendError(String playerId, ErrorType errorType, int code, int exceptionCode);

	void sendSeeking(String playerId);

	void sendQualityLevels(String playerId, JSONArray levels);

	void sendItemLoaded(String playerId);

	void sendVisualQuality(String playerId, boolean auto, QualityLevel level, String reason);

	void sendMetadata(String playerId, String metadata);

	void sendSeekableRange(String playerId, double start, double end);

	/**
	 * index travels beside the track array; JsEventDispatcher sends it as the fourth argument.
	 */
	void sendAudioTracks(String playerId, JSONArray tracks, int index);

	void sendQualityChanged(String playerId, JSONArray levels, int index);

	void sendVolume(String playerId, float volume);

	void sendPlaybackRate(String playerId, float rate);

	void sendSeeked(String playerId, double position);
}
