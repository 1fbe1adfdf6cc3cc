/*
 * Remembers the most recently initialized player. It also holds a copy-on-write listener set whose
 * iterators work on snapshots.
 */
package player.analytics;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import player.core.MediaSourceInfo;

public final class PlayerTracker implements MediaSourceInfo.PlayerInitializedListener {
	public MediaSourceInfo player;
	public Set listeners = new CopyOnWriteArraySet();

	@Override
	public final void onPlayerInitialized(MediaSourceInfo player) {
		this.player = player;
	}
}
