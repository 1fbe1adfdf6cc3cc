/*
 * Keeps the caption choices offered during a Cast session and records which one is selected.
 * setTracks builds the choices from the given remote tracks, or from local captions converted when
 * that list is empty, and places them behind a leading Off entry. It records each entry's position
 * against A() in trackIdMap and picks the active position. It then notifies the CaptionsListener,
 * stores the list, resolves the selection and informs the CaptionSelectionListener. selectTrack
 * maps a position back to the matching source caption's label and file when one exists.
 */
package app.cast;

import android.util.SparseLongArray;

import app.callback.CaptionsListener;
import app.player.model.MediaSourceInfo;
import app.track.Track;
import app.track.TrackKind;

import com.google.android.gms.cast.MediaTrack;

import java.util.ArrayList;
import java.util.List;

public final class CaptionTrackManager {
    /**
     * The label and file of the current selection are taken from the matching source caption when
     * there is one. They, like selectedCaption, are null when no valid position is selected.
     */
    String selectedFile;
    String selectedLabel;
    Track selectedCaption;
    /**
     * Maps a position in captionTracks to the A() of the MediaTrack it came from. Position 0, the
     * Off entry, has no mapping.
     */
    SparseLongArray trackIdMap;
    /**
     * Set only by setSelectedTrack; setTracks leaves it unchanged.
     */
    int selectedIndex = -1;

    private final CaptionsListener trackSink;
    private List<Track> captionTracks = new ArrayList<>();
    private List<Track> sourceCaptions = new ArrayList<>();
    private final CaptionTrackConverter converter;
    private final CaptionSelectionListener listener;

    public CaptionTrackManager(CaptionSelectionListener listener, CaptionTrackConverter converter, CaptionsListener trackSink) {
        this.listener = listener;
        this.converter = converter;
        this.trackSink = trackSink;
    }

    /**
     * An out-of-range index, including -1, clears the selection instead of throwing.
     */
    private void selectTrack(int index) {
        if (this.captionTracks == null || index < 0 || index >= this.captionTracks.size()) {
            this.selectedCaption = null;
            this.selectedLabel = null;
            this.selectedFile = null;
            return;
        }
        this.selectedCaption = this.captionTracks.get(index);
        // Prefers the original source caption, so the label and file come from the local caption
        // list rather than from the converted copy.
        Track source = findMatchingTrack(this.sourceCaptions, this.selectedCaption);
        if (source != null) {
            this.selectedLabel = source.getLabel();
            this.selectedFile = source.getFile();
        } else if (this.selectedCaption != null) {
            this.selectedLabel = this.selectedCaption.getLabel();
            this.selectedFile = this.selectedCaption.getFile();
        } else {
            this.selectedLabel = null;
            this.selectedFile = null;
        }
    }

    /**
     * remoteTracks must be non-null, while activeSubtitleIds may be null.
     */
    public final void setTracks(MediaSourceInfo mediaSource, List<MediaTrack> remoteTracks, long[] activeSubtitleIds) {
        List<MediaTrack> fallback;
        List<Track> captions = new ArrayList<>();
        if (mediaSource.getCaptionsList() != null) {
            captions = mediaSource.getCaptionsList();
        }
        // With no remote tracks, local CAPTIONS tracks are converted instead, unless an HLS
        // caption playlist is present, in which case only Off is listed.
        if (remoteTracks.isEmpty()) {
            fallback = new ArrayList<>();
            if (!CaptionTrackConverter.hasHlsPlaylist(captions)) {
                for (int i = 0; i < captions.size(); i++) {
                    Track captionTrack = captions.get(i);
                    MediaTrack mt = captionTrack.getKind() == TrackKind.CAPTIONS
                            ? this.converter.toMediaTrack(captionTrack) : null;
                    if (mt != null) {
                        fallback.add(mt);
                    }
                }
            }
        } else {
            fallback = remoteTracks;
        }
        // Copied so that later changes to the media source's list do not affect matching in
        // selectTrack.
        this.sourceCaptions = new ArrayList<>(captions);
        this.trackIdMap = new SparseLongArray(captions.size());
        // Position 0 is always the "Off" entry
        List<Track> mapped = new ArrayList<>();
        mapped.add(new Track.Builder().file("off").kind(TrackKind.CAPTIONS).label("Off").isDefault(false).build());
        int activePos = 0;
        int count = fallback.size();
        for (int idx = 0; idx < count; ++idx) {
            MediaTrack mediaTrack = fallback.get(idx);
            Track converted = this.converter.toCaptionTrack(captions, mediaTrack);
            int placeholderCount = mapped.size();
            if (converted != null) {
                // The last converted track whose A() appears in activeSubtitleIds becomes active.
                // For example, Off plus tracks with A() 11 and 12, and ids {12}, give activePos 2.
                if (activeSubtitleIds != null) {
                    for (int j = 0; j < activeSubtitleIds.length; ++j) {
                        if (activeSubtitleIds[j] == mediaTrack.A()) {
                            activePos = mapped.size();
                            break;
                        }
                    }
                }
                // Positions only grow, so keys reach SparseLongArray.append in increasing order.
                this.trackIdMap.append(placeholderCount, mediaTrack.A());
                mapped.add(converted);
            }
        }
        // A current caption index above 0 overrides the active ids when a mapped entry matches it
        // by file or label. Index 0 never overrides.
        int sourceCaptionIndex = mediaSource.getCurrentCaptions();
        Track source = sourceCaptionIndex > 0 && sourceCaptionIndex < captions.size()
                ? captions.get(sourceCaptionIndex) : null;
        if (source != null) {
            int idx2 = CaptionTrackConverter.indexOfTrack(mapped, source.getLabel(), source.getFile());
            if (idx2 >= 0) {
                activePos = idx2;
            }
        }
        // The sink sees the new list before captionTracks is replaced and selectTrack runs.
        this.trackSink.onCaptionsChanged(mapped, activePos);
        this.captionTracks = mapped;
        this.selectTrack(activePos);
        this.listener.onActiveTrackChanged(activePos);
    }

    /**
     * Unlike setTracks, this notifies neither listener.
     */
    public final void setSelectedTrack(int trackIndex) {
        this.selectedIndex = trackIndex;
        this.selectTrack(trackIndex);
    }

    private static Track findMatchingTrack(List<Track> sourceCaptions, Track caption) {
        if (caption == null || sourceCaptions == null) {
            return null;
        }
        int found = CaptionTrackConverter.indexOfTrack(sourceCaptions, caption.getLabel(), caption.getFile());
        return found >= 0 ? sourceCaptions.get(found) : null;
    }
}
