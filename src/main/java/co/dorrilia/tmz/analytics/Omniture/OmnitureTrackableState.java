/*
 * Contract every tracked screen implements: a state name plus its context data map.
 */
package co.dorrilia.tmz.analytics.Omniture;

import java.util.HashMap;

public interface OmnitureTrackableState {

    HashMap<String, Object> getContextData();

    String getStateName();
}
