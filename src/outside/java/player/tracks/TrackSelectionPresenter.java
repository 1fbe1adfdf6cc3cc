/*
 * Keeps a list of track entries and applies the one the user picks to the player, updating the
 * display label and chosen index and then reporting the index to the listener. Index 0 turns on
 * automatic selection and uses the auto label. Any other index looks up a player track index in
 * selectionMap and turns automatic selection off.
 */
package player.tracks;

import event.EventHandlerFactory;

import app.player3.PlayerControl;
import app.track.Track;

import collection.IntKeyMap;

import java.util.ArrayList;
import java.util.List;

public final class TrackSelectionPresenter {
    public PlayerControl playerControls;
    public network.NetworkClient listener;
    public String label;
    public final List items;
    public IntKeyMap selectionMap;
    public int selectedIndex;
    public int currentIndex;
    public int pendingIndex;

    public final settings.PlayerSettings labelProvider;
    public final EventHandlerFactory config;

    public TrackSelectionPresenter(settings.PlayerSettings localizationProvider, PlayerControl playerControl, EventHandlerFactory config, network.NetworkClient listener, String defaultLabel) {
        // pendingIndex and selectedIndex start at -1, and currentIndex starts at 0, the automatic
        // entry.
        pendingIndex = -1;
        currentIndex = 0;
        selectedIndex = -1;
        this.playerControls = playerControl;
        this.listener = listener;
        this.label = defaultLabel;
        this.items = new ArrayList();
        this.selectionMap = new IntKeyMap();
        this.labelProvider = localizationProvider;
        this.config = config;
    }

    public final void selectTrack(int index) {
        // Out-of-range indexes, including any index while items is empty, return without notifying
        // the listener.
        if (index < 0 || index >= this.items.size()) {
            return;
        }
        this.currentIndex = index;
        // For index 0, selectedIndex keeps its previous value, and the item at 0 is never cast to
        // Track.
        if (index == 0) {
            this.playerControls.enableAutoSelection();
            this.label = this.labelProvider.getAutoLabel();
            this.playerControls.setSelectedTrack(2, -1);
        } else {
            // The index from selectionMap, not the list position, is what the player receives.
            int selectedIndex = (Integer) this.selectionMap.get(index, -1);
            this.selectedIndex = selectedIndex;
            this.label = ((Track) this.items.get(index)).getLabel();
            this.playerControls.setSelectedTrack(2, this.selectedIndex);
            this.playerControls.disableAutoSelection();
        }
        this.dispatchSelection(this.currentIndex);
    }

    /**
     * Forwards the list position, not the player track index, to the listener.
     */
    public final void dispatchSelection(int i) {
        this.listener.onTrackSelected(i);
    }
}
