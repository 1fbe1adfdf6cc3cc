/*
 * Holds one deferred script call, set once at construction: its code, a queueable flag and the
 * capabilities it needs.
 */
package app.player.api;

import restriction.ScriptCapability;

public final class PendingScriptCall {
	public final ScriptCapability[] args;
	public final String script;
	public final boolean queueable;

	PendingScriptCall(String script, boolean queueable, ScriptCapability... capabilities) {
		this.script = script;
		this.args = capabilities;
		this.queueable = queueable;
	}
}
