/*
 * Base for script executors; runScript passes true for async and queueIfNotReady with no
 * capabilities.
 */
package app.player.api;

import restriction.ScriptCapability;

public abstract class ScriptExecutor {
	public final void runScript(String jsCode) {
		this.executeScript(jsCode, true, true);
	}

	public abstract void executeScript(String jsCode, boolean async, boolean queueIfNotReady, ScriptCapability... capabilities);
}
