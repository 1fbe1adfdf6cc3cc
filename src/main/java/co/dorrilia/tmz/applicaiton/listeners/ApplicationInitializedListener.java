/*
 * Callback pair that reports whether application initialization succeeded or failed, with a
 * reason.
 */
package co.dorrilia.tmz.applicaiton.listeners;

public interface ApplicationInitializedListener {
	void onApplicationInitialized();
	void onApplicationInitializeFailure(String reason);
}
