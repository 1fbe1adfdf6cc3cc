/*
 * Contract for a tracked user action: an action name plus its context data map.
 */
package co.dorrilia.tmz.analytics.Omniture;

import java.util.HashMap;

public interface OmnitureTrackableAction {

    HashMap<String, Object> getContextData();

    String getActionName();
}
