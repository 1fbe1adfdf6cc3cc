/*
 * Watches player events to report stream format details and timed metadata. When the first frame
 * renders, it reads the selected video and audio formats from the track control. It merges each
 * into the accumulated MediaFormatInfo and sends that as JSON to the event sink under this
 * tracker's id. Timed metadata is split into ID3 entries and cue entries, and each list goes to
 * the cue manager. ID3 entries are also dispatched as an event through the handler. Error, state
 * and video size callbacks do nothing.
 */
package player2;

import media.metadata.MediaFormatInfo;
import media.metadata.MetadataSegmentList;
import media.metadata.SegmentList;

import app.player.PlayerImpl;

import app.json.QualityInfoJsonHelper;

import player.analytics.MetadataCueManager;
import player.analytics.PlayerTracker;

import app.player.api.JsEventSink;

import app.player.event.AdEvent2;
import app.player.event.CuesEvent;

import app.player3.PlayerControl;

import handlers.MetadataEventHandler;

import source.MediaSourceInfo;

import playback.PlayerApi;
import playback.PlayerListener;

import androidx.media3.common.Format;
import androidx.media3.common.Metadata;
import androidx.media3.common.VideoSize;

import id3.Id3Entry;

import cues.CueEntry;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class MetadataTracker
    implements PlayerListener, PlayerApi
{
    private final MetadataEventHandler player;
    private final JsEventSink store;
    private final PlayerControl trackSelector;
    private final MetadataCueManager metadataSink;
    private final String id;
    /**
     * Holds the last format snapshot saved. Each save starts from it, so audio fields are added to
     * earlier video fields rather than replacing them.
     */
    private MediaFormatInfo metadata;
    private PlayerTracker trackInfo;
    private MediaSourceInfo sessionInfo;

    public MetadataTracker(
        PlayerControl trackSelector,
        JsEventSink store,
        MetadataEventHandler player,
        PlayerTracker trackInfo,
        String id,
        PlayerImpl player1,
        MetadataCueManager metadataSink)
    {
        this.trackSelector = trackSelector;
        this.store = store;
        this.player = player;
        this.trackInfo = trackInfo;
        this.id = id;
        sessionInfo = player1;
        this.metadataSink = metadataSink;
    }

    @Override
    public final void onError(Exception e) {

    }

    @Override
    public final void onFirstFrameRendered() {
        // Track group 0 holds the video formats, 1 the audio formats
        final List<Format> videoTracks = trackSelector.getFormats(0);
        int videoSelectedIndex = trackSelector.getSelectedIndex(0);

        // Video details are saved only when there is a choice of formats and one is selected. A
        // single-rendition stream, or an index of -1, saves nothing here.
        if (videoTracks.size() > 1 && videoSelectedIndex >= 0) {
            final Format format = videoTracks.get(videoSelectedIndex);
            final MediaFormatInfo.Builder mediaFormatBuilder = builderFromCurrent()
                    .videoBitrate(format.bitrate)
                    .frameRate(format.frameRate)
                    .height(format.height)
                    .width(format.width)
                    .videoId(format.id)
                    .videoMimeType(format.sampleMimeType);
            saveMetadata(mediaFormatBuilder);
        }

        final List<Format> audioTracks = trackSelector.getFormats(1);
        if (audioTracks.size() > 1) {
            // audio has multiple options
            int audioSelectedIndex = trackSelector.getSelectedIndex(1);
            if (audioSelectedIndex < 0) {
                // Returning here skips only the audio save; any video save above has already been
                // sent.
                return;
            }
            final Format format = audioTracks.get(audioSelectedIndex);
            // This builds on the snapshot just saved, so when video was saved too, the second
            // sendMetadata carries both video and audio fields.
            final MediaFormatInfo.Builder mediaFormatBuilder = builderFromCurrent()
                    .audioChannels(format.channelCount)
                    .audioSamplingRate(format.sampleRate)
                    .audioBitrate(format.bitrate)
                    .language(format.language)
                    .audioMimeType(format.sampleMimeType);

            saveMetadata(mediaFormatBuilder);
        }
    }

    @Override
    public final void onStateChanged(boolean playWhenReady, int playbackState) {

    }

    @Override
    public final void onVideoSizeChanged(VideoSize videoSize) {

    }

    @Override
    public final void onMetadata(Metadata metadata) {
        // Null or empty metadata is ignored. Entries that are neither ID3 nor cue entries are
        // dropped, and each list keeps the entries' original order.
        if (metadata != null && metadata.length() != 0) {
            final List<Id3Entry> metaData = new ArrayList<>();
            final List<CueEntry> cuesData = new ArrayList<>();
            for (int metaLoop = 0; metaLoop < metadata.length(); metaLoop++) {
                final Metadata.Entry entry = metadata.get(metaLoop);
                if (entry instanceof Id3Entry) {
                    metaData.add((Id3Entry) entry);
                }
                else if (entry instanceof CueEntry) {
                    cuesData.add((CueEntry) entry);
                }
            }

            if (cuesData.size() > 0) {
                metadataSink.dispatchCue(new SegmentList(cuesData));
                final PlayerTracker tracker = trackInfo;
                new CuesEvent(tracker.player, cuesData);
                // Fails if any cue listener is registered
                final Iterator iterator = tracker.listeners.iterator();
                if (iterator.hasNext()) {
                    android.support.v4.media.session.c_2.a(iterator.next());
                    throw null;
                }
            }
            if (metaData.size() > 0) {
                // A fresh builder is used, so the dispatched event carries only the ID3 list and
                // the saved format snapshot is left unchanged.
                metadataSink.dispatchCue(new MetadataSegmentList(metaData));
                final MediaFormatInfo.Builder mediaFormatBuilder = new MediaFormatInfo.Builder()
                        .id3Metadata(metaData);
                player.dispatch(new AdEvent2(sessionInfo, mediaFormatBuilder.build()));
            }
        }
    }

    /**
     * Copies the saved snapshot when there is one; before the first save it starts from an empty
     * builder.
     */
    private MediaFormatInfo.Builder builderFromCurrent() {
        // Combines our metadata
        if (metadata == null) {
            return new MediaFormatInfo.Builder();
        }
        else {
            return new MediaFormatInfo.Builder(metadata);
        }
    }

    private void saveMetadata(MediaFormatInfo.Builder builder) {
        // The field is assigned before serializing because toJson is given the field, so the JSON
        // sent is always the new snapshot.
        this.metadata = builder.build();
        store.sendMetadata(id, new QualityInfoJsonHelper().toJson(metadata).toString());
    }
}
