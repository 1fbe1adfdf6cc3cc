/*
 * Holds at most one registered surface. Registering a different surface first destroys the
 * previous one, while registering the same one again keeps it. A setup event, subscribed to in the
 * constructor, drops the reference without destroying the surface.
 */
package player2;

import player.dispatch.SurfaceReleasable;
import player.dispatch.SurfaceRegistry;

import app.dispatch.SetupEventDispatcher;

import player.events.SetupEventType;

import content.ContentEventListener;
import content.ContentEvent;

public final class SurfaceTracker
    implements SurfaceRegistry, ContentEventListener
{
    SurfaceReleasable surface = null;

    public SurfaceTracker(SetupEventDispatcher player) {
        player.addListener(SetupEventType.SETUP, this);
    }

    @Override
    public final void registerSurface(SurfaceReleasable surface) {
        if (this.surface != null && this.surface != surface) {
            this.surface.destroySurface();
        }
        this.surface = surface;
    }

    @Override
    public final void onContentEvent(ContentEvent e) {
        surface = null;
    }
}
