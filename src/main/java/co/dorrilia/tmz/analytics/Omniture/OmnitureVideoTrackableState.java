package co.dorrilia.tmz.analytics.Omniture;

import java.util.HashMap;

/**
 * Interface that provides all the necessary data for tracking video states in omniture.
 */
public interface OmnitureVideoTrackableState {
    /**
     * Return the name of the state.
     *
     * @return the name
     */
    String getName();

    /**
     * Return the context data for the state.
     */
    HashMap<String, Object> getContextData();

    /**
     * Return the duration of the video
     *
     * @return the duration of video, -1 means that the duration is unavailable
     */
    int getDuration();
}
