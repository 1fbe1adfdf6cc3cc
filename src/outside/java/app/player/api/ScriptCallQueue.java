/*
 * Holds scripts deferred until readiness: WebScriptRunner appends to the list and PlayerController
 * drains it in onReady; pendingCall is separate.
 */
package app.player.api;

import restriction.ScriptCapability;

import java.util.ArrayList;
import java.util.List;

public final class ScriptCallQueue {
	public PendingScriptCall pendingCall;
	final List queue;
	public final ScriptExecutor owner;

	public ScriptCallQueue(WebScriptRunner owner) {
		this.queue = new ArrayList();
		this.owner = owner;
	}

	/**
	 * Each call overwrites the previous pending call, which is always marked queueable.
	 */
	public final void setPendingCall(String script, ScriptCapability... args) {
		PendingScriptCall call = new PendingScriptCall(script, true, args);
		this.pendingCall = call;
	}
}
