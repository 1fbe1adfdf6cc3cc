/*
 * Holds a public copy-on-write listener set, so iteration sees snapshots.
 */
package player.analytics;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class ListenerRegistry {
	public Set listeners = new CopyOnWriteArraySet();
}
