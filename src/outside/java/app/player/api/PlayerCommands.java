package app.player.api;

import app.player.model.ClickSource;

import java.util.List;

/**
 * Provides methods for inspecting and interacting with the player.
 */
public interface PlayerCommands {

    /**
     * Gets whether or not the player is muted or not.
     *
     * @return whether or not the player is muted
     */
    boolean isMuted();

    /**
     * Resets the state information.
     */
    void reset();

    /**
     * Returns the bridge used to trigger events on the JavaScript player.
     */
    ScriptBridge getStateTrigger();

    void setPlaybackOption(ClickSource clickSource);

    /**
     * Sets a list of cues on this player.
     *
     * @param cues the list of cues
     */
    void setCues(List cues);
}
