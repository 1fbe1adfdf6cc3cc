/*
 * Enumerates the four loading phases that LoadStateEvent pairs with an item.
 */
package app.player.event;

public enum LoadState {
    LOADING,
    COMPLETE,
    STALLED,
    ERROR
}
