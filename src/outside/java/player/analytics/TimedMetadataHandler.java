/*
 * Turns HLS playlist tags into metadata that is delivered at playback positions. When the timeline
 * changes and the manifest is an HLS manifest, it records the playlist start offset and passes the
 * tags to the tag parser with a callback that sends the resulting cues to scheduleCues. New cues
 * go to the cue manager and are scheduled as player messages at their start positions.
 * handleMessage ignores a payload equal to the last one it delivered. A seek clears that record, a
 * new playlist item resets the start-time baseline, and timeline reason 0 cancels all scheduled
 * messages.
 */
package player.analytics;

import player.hls.LooperProvider;
import player.hls.TagParser;
import player.hls.TagParserImpl;

import app.dispatch.PlaylistEventDispatcher;
import app.dispatch.SeekEventListener;

import androidx.media3.exoplayer.PlayerMessage;
import androidx.media3.exoplayer.hls.HlsManifest;
import androidx.media3.exoplayer.hls.playlist.HlsMediaPlaylist;

import app.player3.PlayerWrapper;

import media.metadata.TimedEvent;
import media.metadata.TimedMetadataEntry;

import player.core.MediaSourceInfo;
import player.events.PlaylistEventType;
import player.events.SeekEventType;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import app.player.event.DateRangeEvent;
import app.player.event.PlaylistItemEvent;
import app.player.event.PositionEvent;
import app.player.event.ProgramDateTimeMetadata;
import app.player.event.TimedMetadata;

import listeners.PlaylistItemListener;
import listeners.SeekedListener;
import player.timeline.TimelineChangeListener;

public final class TimedMetadataHandler implements
		PlayerMessage.Target, MediaSourceInfo.PlayerInitializedListener, PlaylistItemListener, SeekedListener,
		TimelineChangeListener {

	private final long initialPosition = -1;

	private MediaSourceInfo player;

	/**
	 * Every cue already passed to scheduleCues, used with equals to drop repeats in later tag
	 * batches.
	 */
	private List handledCues;

	/**
	 * Messages sent to the player and not yet cancelled; cancelScheduledMessages cancels them all.
	 */
	private List pendingMessages;

	/**
	 * Playlist start time in milliseconds, subtracted from absolute dates to get positions within
	 * the window.
	 */
	private long offsetMs;

	private final MetadataCueManager cueSink;


	private final TagParser tagDispatcher;

	private ListenerRegistry listenerRegistry;


	private TimedMetadata lastMetadata;

	/**
	 * Holds milliseconds despite its name, and -1 means no baseline; the first HLS timeline after
	 * a playlist item sets it.
	 */
	private long lastStartTimeUs = -1;

	public PlayerWrapper playerMessenger;

	public TimedMetadataHandler(PlaylistEventDispatcher playlistDispatcher,
								SeekEventListener playerSeek,
								MetadataCueManager cueSink,
								ListenerRegistry listenerRegistry,
								TagParserImpl tagDispatcher) {
		this.cueSink = cueSink;
		this.handledCues = new ArrayList();
		this.pendingMessages = new ArrayList();
		playerSeek.addListener(SeekEventType.SEEKED, this);
		playlistDispatcher.addListener(PlaylistEventType.PLAYLIST_ITEM, this);
		this.listenerRegistry = listenerRegistry;
		this.tagDispatcher = tagDispatcher;
	}

	private void scheduleCues(List list) {
		// Removes already-handled cues from the caller's list itself, not from a copy.
		list.removeAll(handledCues);

		List copy = new ArrayList(list);
		// Cues count as handled before the messenger check, so a cue first seen while
		// playerMessenger is null is not scheduled on a later pass.
		handledCues.addAll(copy);

		if (playerMessenger != null) {
			Iterator iter = copy.iterator();
			while (true) {
				if (!iter.hasNext())
					return;

				TimedMetadata payload = (TimedMetadata) iter.next();
				boolean isDTM = payload.getMetadataType() == TimedMetadata.MetadataType.PROGRAM_DATE_TIME;
				boolean isDateRange = payload.getMetadataType() == TimedMetadata.MetadataType.DATE_RANGE;

				long startTime;
				if (isDTM) {
					ProgramDateTimeMetadata dtm = (ProgramDateTimeMetadata) payload;

					// Example: a program date-time 12,000 ms after the playlist start gives
					// position 12,000.
					startTime = dtm.getProgramDateTime().getTime() - offsetMs;
					cueSink.addCue(new TimedEvent(dtm.getRawTag(),
							dtm.getStart(), dtm.getEnd(), dtm.getProgramDateTime()));
				} else if (isDateRange) {
					DateRangeEvent dre = (DateRangeEvent) payload;
					Date start = dre.getStartDate();
					// Without a start date, the start in seconds is cast to long before the
					// multiplication, so 12.7 becomes 12,000 ms.
					startTime = start != null ? start.getTime() - offsetMs : (long) dre.getStart() * 1000;

					cueSink.addCue(new TimedMetadataEntry(dre.getRawTag(),
							dre.getStart(), dre.getEnd(),
							dre.getAttributes(), dre.getId(),
							dre.getStartDate(), dre.getDuration()));
				} else {
					// Other metadata types are scheduled but not sent to the cue manager.
					startTime = (long) payload.getStart() * 1000;
				}

				// With deleteAfterDelivery false, the message is delivered again whenever playback
				// reaches its position again.
				pendingMessages.add(
						playerMessenger.exoPlayer.createMessage(this).
								setPosition(startTime).
								setDeleteAfterDelivery(false).
								setLooper(LooperProvider.getLooper()).
								setPayload(payload).
								send());
			}
		}
	}

	@Override
	public final void onTimelineChanged(androidx.media3.common.X_2 timeline, Object manifest, int reason) {
		// Runs before the new tags are parsed, so messages from the previous timeline do not fire
		// alongside the new ones.
		if (reason == 0) {
			cancelScheduledMessages();
		}

		if (manifest instanceof HlsManifest) {
			HlsMediaPlaylist mediaPlaylist = ((HlsManifest) manifest).mediaPlaylist;

			// Microseconds to milliseconds.
			offsetMs = mediaPlaylist.startTimeUs / 1000;

			long startTimeUs = mediaPlaylist.startTimeUs / 1000;
			if (lastStartTimeUs == -1) {
				lastStartTimeUs = startTimeUs;
			}
			// Example: a baseline of 5,000,000 ms and a new start of 5,030,000 ms give a delta of
			// 30, the start shift in seconds.
			long delta = (startTimeUs - lastStartTimeUs) / 1000;

			tagDispatcher.parseTags(mediaPlaylist.tags,
					player,
					delta,
					(cues) -> scheduleCues((List) cues));
		}
	}

	@Override
	public final void handleMessage(int messageType, Object payload) {
		if (payload instanceof TimedMetadata) {
			// Payloads that are not TimedMetadata, and repeats of the last payload, are ignored.
			if (!payload.equals(lastMetadata)) {
				lastMetadata = (TimedMetadata) payload;

				Iterator iter = listenerRegistry.listeners.iterator();
				// Any registered listener ends in an exception here.
				if (iter.hasNext()) {
					android.support.v4.media.session.c_2.a(iter.next());
					throw null;
				}
			}
		}
	}

	@Override
	public final void onPlayerInitialized(MediaSourceInfo player) {
		this.player = player;
	}

	@Override
	public final void onPlaylistItem(PlaylistItemEvent event) {
		// Makes the next HLS timeline set a new baseline, so the delta restarts at 0 for the new
		// item.
		lastStartTimeUs = -1;
	}

	@Override
	public final void onSeeked(PositionEvent event) {
		// Lets a cue that was already delivered fire again after a seek.
		lastMetadata = null;
	}

	public final void cancelScheduledMessages() {
		Iterator iterator = pendingMessages.iterator();
		while (iterator.hasNext()) {
			PlayerMessage msg = (PlayerMessage) iterator.next();
			msg.cancel();
		}
		pendingMessages.clear();
	}
}
