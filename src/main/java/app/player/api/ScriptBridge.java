/*
 * Contract for evaluating calls with one to five pre-formatted string arguments, and for getting
 * the WebPlayerCallbacks listener.
 */
package app.player.api;

public interface ScriptBridge {
	void evaluateCall(String first, String second);

	void evaluateSingle(String value);

	void evaluateTriple(String first, String second, String third);

	void evaluateQuint(String first, String second, String third, String fourth, String fifth);

	void evaluateQuad(String first, String second, String third, String fourth);

	WebPlayerCallbacks getEventListener();
}
