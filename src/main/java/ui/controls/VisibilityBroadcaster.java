/*
 * Notifies each visibility listener in a list of a shown/hidden change.
 */
package ui.controls;

import java.util.Iterator;
import java.util.List;

public abstract class VisibilityBroadcaster {
	/**
	 * Calls listeners in list order on the caller's thread; an empty list does nothing.
	 */
	public static void dispatchVisibility(List<VisibilityListener> listeners, boolean isVisible) {
		Iterator iterator = listeners.iterator();

		while (iterator.hasNext()) {
			VisibilityListener l = (VisibilityListener) iterator.next();
			l.onVisibilityChanged(isVisible);
		}
	}
}
