/*
 * Single-method contract for registering a SurfaceReleasable object.
 */
package player.dispatch;

public interface SurfaceRegistry {
	void registerSurface(SurfaceReleasable surface);
}
