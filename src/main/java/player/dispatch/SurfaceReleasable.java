/*
 * Single-method contract for an object that can destroy its surface.
 */
package player.dispatch;

public interface SurfaceReleasable {
	void destroySurface();
}
