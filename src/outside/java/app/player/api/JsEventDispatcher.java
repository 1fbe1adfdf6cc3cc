/*
 * Turns player events into string-argument calls on a ScriptBridge. Each method sends the event
 * name and player id wrapped in single quotes, then its payload. Strings are quoted the same way,
 * while numbers and JSON arrays or objects go as raw text. Array events share one helper that
 * appends a selected index, and quality levels always send index 0. Visual-quality levels are
 * turned into JSON by a QualityLevelJsonHelper created with the dispatcher.
 */
package app.player.api;

import org.json.JSONArray;

import error.ErrorType;
import quality.QualityLevel;

import app.json.QualityLevelJsonHelper;

public final class JsEventDispatcher implements JsEventSink {
	private final ScriptBridge bridge;
	private final QualityLevelJsonHelper serializer;

	/**
	 * Takes the concrete WebScriptBridge but keeps it only as a ScriptBridge.
	 */
	public JsEventDispatcher(WebScriptBridge bridge) {
		this.serializer = new QualityLevelJsonHelper();
		this.bridge = bridge;
	}

	/**
	 * Sends four arguments, e.g. 'audioTracks', 'p1', the array's JSON text, then "2" for index 2.
	 */
	private void callWithArray(String event, String playerId, JSONArray array, int index) {
		this.bridge.evaluateQuad(quote(event), quote(playerId), array.toString(), String.valueOf(index));
	}

	/**
	 * No escaping is applied: "p1" becomes 'p1', and String.format renders null as 'null'.
	 */
	private static String quote(String value) {
		return String.format("'%s'", value);
	}

	@Override
	public final void sendStartTimers(String playerId) {
		this.bridge.evaluateCall(quote("startTimers"), quote(playerId));
	}

	@Override
	public final void sendError(String playerId, ErrorType errorType, int code, int exceptionCode) {
		// code goes unquoted while exceptionCode is quoted, e.g. code 5 and exceptionCode 12 send
		// 5 and '12'.
		this.bridge.evaluateQuint(quote("error"), quote(playerId), quote(errorType.name()), String.valueOf(code), quote(String.valueOf(exceptionCode)));
	}

	@Override
	public final void sendSeeking(String playerId) {
		this.bridge.evaluateCall(quote("seeking"), quote(playerId));
	}

	@Override
	public final void sendItemLoaded(String playerId) {
		this.bridge.evaluateCall(quote("itemLoaded"), quote(playerId));
	}

	@Override
	public final void sendMetadata(String playerId, String metadata) {
		this.bridge.evaluateTriple(quote("metadata"), quote(playerId), metadata);
	}

	@Override
	public final void sendSeekableRange(String playerId, double start, double end) {
		// Bounds go as unquoted double text, e.g. 0.0 and 120.5.
		this.bridge.evaluateQuad(quote("seekableRangeChanged"), quote(playerId), String.valueOf(start), String.valueOf(end));
	}

	@Override
	public final void sendAudioTracks(String playerId, JSONArray tracks, int index) {
		this.callWithArray("audioTracks", playerId, tracks, index);
	}

	@Override
	public final void sendQualityChanged(String playerId, JSONArray levels, int index) {
		this.callWithArray("qualityChanged", playerId, levels, index);
	}

	@Override
	public final void sendVolume(String playerId, float volume) {
		// float text keeps a decimal part, so a volume of 1 is sent as 1.0.
		this.bridge.evaluateTriple(quote("volume"), quote(playerId), String.valueOf(volume));
	}

	@Override
	public final void sendPlaybackRate(String playerId, float rate) {
		this.bridge.evaluateTriple(quote("playbackRateChanged"), quote(playerId), String.valueOf(rate));
	}

	@Override
	public final void sendSeeked(String playerId, double position) {
		this.bridge.evaluateTriple(quote("seeked"), quote(playerId), String.valueOf(position));
	}

	@Override
	public final void sendState(String playerId, JsPlayerState state) {
		// Uses JsPlayerState.toString, so BUFFERING is sent as 'buffering'.
		this.bridge.evaluateTriple(quote("state"), quote(playerId), quote(state.toString()));
	}

	@Override
	public final void sendQualityLevels(String playerId, JSONArray levels) {
		// No selected index applies here, so 0 fills the fourth argument.
		this.callWithArray("qualityLevels", playerId, levels, 0);
	}

	@Override
	public final void sendVisualQuality(String playerId, boolean auto, QualityLevel level, String reason) {
		// The level goes as unquoted JSON object text between the quoted mode and the quoted
		// reason.
		String mode = auto?"auto":"manual";
		this.bridge.evaluateQuint(quote("visualQuality"), quote(playerId), quote(mode), this.serializer.toJson(level).toString(), quote(reason));
	}
}
