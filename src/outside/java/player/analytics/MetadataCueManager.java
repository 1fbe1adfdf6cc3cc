/*
 * Holds parsed metadata cues and dispatches each one to two metadata dispatchers when playback
 * buffering reaches its start time. Cues that start before 1 second are dispatched at once. Later
 * cues wait in pendingCues until a buffer change covers their start. While ready is false,
 * dispatched cues collect in deferredCues instead. Errors and content events reset all cue state,
 * and content events also record the player.
 */
package player.analytics;

import media.metadata.Segment;
import media.metadata.TimedCue;

import app.dispatch.BufferEventDispatcher;
import app.dispatch.MetadataEventDispatcher;
import app.dispatch.PlaybackEventDispatcher;
import app.dispatch.SetupEventDispatcher;

import player.content.ContentEvent;
import player.content.ContentEventListener;
import player.core.MediaSourceInfo;
import player.events.BufferEventType;
import player.events.MetadataEventType;
import player.events.PlaybackEventType;
import player.events.SetupEventType;
import player.listeners.BufferChangeEvent;
import player.listeners.ErrorListener;

import app.player.event.AdInfoEvent;
import app.player.event.BufferEvent;
import app.player.event.ErrorEvent;

import java.util.ArrayList;
import java.util.List;

public final class MetadataCueManager
		implements ContentEventListener,
		BufferChangeEvent,
		ErrorListener {
	private MediaSourceInfo player;
	private List pendingCues;

	/**
	 * Buffered time from the previous buffer event; -1 means no event has been seen since the last
	 * reset.
	 */
	private double lastBufferedDuration = -1;

	/**
	 * Collects cues dispatched while ready is false; nothing in this class sends them later.
	 */
	public List deferredCues;

	public boolean ready = false;

	private final MetadataEventDispatcher primaryDispatcher;

	private final MetadataEventDispatcher secondaryDispatcher;

	private final BufferEventDispatcher bufferEventSource;

	private final SetupEventDispatcher setupEventSource;

	private final PlaybackEventDispatcher errorEventSource;

	public MetadataCueManager(MetadataEventDispatcher primary,
							  MetadataEventDispatcher secondary,
							  BufferEventDispatcher bufferDispatcher,
							  SetupEventDispatcher setupDispatcher,
							  PlaybackEventDispatcher errorDispatcher) {
		primaryDispatcher = primary;
		secondaryDispatcher = secondary;
		bufferEventSource = bufferDispatcher;
		setupEventSource = setupDispatcher;
		errorEventSource = errorDispatcher;
		// Runs before the listeners are registered, so the cue lists exist before any event
		// arrives.
		reset();
		bufferEventSource.addListener(BufferEventType.BUFFER_CHANGE, this);
		setupEventSource.addListener(SetupEventType.SETUP, this);
		errorEventSource.addListener(PlaybackEventType.ERROR, this);
	}

	private void emitCuesInRange(double start, double end) {
		for (int i = 0; i < pendingCues.size(); i++) {
			Segment segment = (Segment) pendingCues.get(i);

			// Both bounds are inclusive. Emitted cues are removed from pendingCues, so each is
			// dispatched once.
			if (start <= segment.getStart() && segment.getStart() <= end) {
				dispatchCue(segment);
				pendingCues.remove(i);
				// The removal shifts later cues down by one index, so stepping back re-checks the
				// cue that moved into slot i.
				i--;
			}
		}
	}

	public final void reset() {
		pendingCues = new ArrayList();
		deferredCues = new ArrayList();
		ready = false;
		lastBufferedDuration = -1;
	}

	final void addCue(TimedCue cue) {
		// Example: a cue at 0.5 s is dispatched now, while a cue at 1.0 s waits for buffering.
		if (cue.getStart() < 1.0D) {
			dispatchCue(cue);
		} else {
			pendingCues.add(cue);
		}
	}

	public final void dispatchCue(Segment cue) {
		if (!ready) {
			deferredCues.add(cue);
		} else {
			AdInfoEvent event = new AdInfoEvent(player, cue);
			primaryDispatcher.dispatch(MetadataEventType.METADATA_CUE_PARSED, event);
			secondaryDispatcher.dispatch(MetadataEventType.METADATA_CUE_PARSED, event);
		}
	}

	@Override
	public final void onBufferChange(BufferEvent event) {
		int bufferHealth = event.getBufferPercent();
		double position = event.getPosition();
		// Example: 40% of a 300 s duration gives 120 s of buffered time.
		double bufferedDuration = (double) bufferHealth / 100.0D
				* event.getDuration();

		boolean increasing = bufferedDuration > lastBufferedDuration;
		boolean decreasing = bufferedDuration < lastBufferedDuration;

		// If the previous value was 90, cues starting within 90 to 120 are emitted. On the first
		// event the range starts at -1. An equal value emits nothing.
		if (increasing) {
			emitCuesInRange(lastBufferedDuration, bufferedDuration);
		} else if (decreasing) {
			// When the buffer shrinks, for example to 60 with the position at 50, cues starting
			// within 50 to 60 are emitted.
			emitCuesInRange(position, bufferedDuration);
		}

		lastBufferedDuration = bufferedDuration;
	}

	@Override
	public final void onError(ErrorEvent event) {
		reset();
	}

	@Override
	public final void onContentEvent(ContentEvent event) {
		reset();
		player = event.getPlayer();
	}
}
