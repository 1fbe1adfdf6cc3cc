/*
 * Forwards caption choices by index to the caption selection listener. Both collaborators are
 * public fields that can be replaced after construction.
 */
package app.cast;

public final class CastTrackController {
    public CaptionSelectionListener captionManager;
    public CastWebInterface plugin;

    public CastTrackController(CaptionSelectionListener listener, CastWebInterface plugin) {
        this.captionManager = listener;
        this.plugin = plugin;
    }

    public final void selectCaption(int index) {
        this.captionManager.onActiveTrackChanged(index);
    }
}
