/*
 * Runs script code in a WebView on the main thread, gated by readiness and a restriction policy.
 * While scriptReady is false, calls that allow queuing are appended to the ScriptCallQueue list.
 * Otherwise each required capability is checked against the policy's level, and the code is posted
 * to a main-looper Handler. enqueueScript stores a single pending call instead.
 */
package app.player.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import app.util.JsEvaluator;
import policy.RestrictionPolicy;
import restriction.RestrictionLevel;
import restriction.ScriptCapability;
import restriction.ScriptRestrictions;
import web.PlayerWebView;

public final class WebScriptRunner extends ScriptExecutor {
	private final Handler handler;
	private final WebView webView;
	/**
	 * Package-private; PlayerController clears it in loadPlaylist and sets it in onReady.
	 */
	boolean scriptReady;
	public final ScriptCallQueue queue;
	public RestrictionPolicy restrictionPolicy;
	private final Context context;

	public WebScriptRunner(Context context, PlayerWebView webView) {
		this.context = context;
		this.webView = webView;
		this.handler = new Handler(Looper.getMainLooper());
		this.queue = new ScriptCallQueue(this);
	}

	private void evaluateOnWeb(boolean async, String jsCode) {
		JsEvaluator.evaluate(this.webView, jsCode);
	}

	@Override
	public final void executeScript(String jsCode, boolean async, boolean queueIfNotReady, ScriptCapability... capabilities) {
		if(this.scriptReady || !queueIfNotReady) {
			// restrictionPolicy must be set before any call reaches this point, because its level
			// is read directly.
			RestrictionLevel level = this.restrictionPolicy.level;
			// INVALID and FREE skip checks; under any other level, one disallowed capability drops
			// the whole script without running it.
			if(level != RestrictionLevel.INVALID && level != RestrictionLevel.FREE) {
				int count = capabilities.length;

				for(int i = 0; i < count; ++i) {
					if(!ScriptRestrictions.isAllowed(this.context, capabilities[i], level)) {
						return;
					}
				}
			}

			this.handler.post(() -> {
				this.evaluateOnWeb(async, jsCode);
			});
		} else {
			this.queue.queue.add(new PendingScriptCall(jsCode, async, capabilities));
		}

	}

	public final void enqueueScript(String script, ScriptCapability... capabilities) {
		this.queue.setPendingCall(script, capabilities);
	}
}
