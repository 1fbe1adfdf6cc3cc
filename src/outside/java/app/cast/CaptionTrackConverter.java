/*
 * Converts caption tracks between the player's Track model and Cast MediaTrack objects, in both
 * directions. buildMediaTracks filters a caption list and passes each CAPTIONS track to
 * toMediaTrack, which keeps only WebVTT files and embeds the whole track as JSON under the
 * customData key captionJson. toCaptionTrack reverses this: it prefers that embedded JSON, then a
 * source caption matched by label or by a "subs:" file, and otherwise builds a new "subs:" track.
 * The static helpers test for VTT paths and HLS caption playlists, and find a track's index by
 * file, then by label.
 */
package app.cast;

import android.net.Uri;
import android.util.Log;

import app.feed.item.PlaylistItem;
import app.json.TextTrackParser;
import app.track.Track;
import app.track.TrackKind;
import app.util.LocaleUtils;

import com.google.android.gms.cast.MediaTrack;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public final class CaptionTrackConverter {
    /**
     * The same parser writes captionJson in toMediaTrack and reads it back in toCaptionTrack, so
     * its two directions must stay in step.
     */
    private final TextTrackParser jsonMapper;

    public CaptionTrackConverter(TextTrackParser jsonParser) {
        this.jsonMapper = jsonParser;
    }

    /**
     * Returns null when neither captions nor the item's tracks exist, or when any track is an HLS
     * caption playlist. Callers must therefore tell null apart from an empty list, which means no
     * track was usable. A null captions argument falls back to item.getTracks().
     */
    public final List<MediaTrack> buildMediaTracks(PlaylistItem item, List<Track> captions) {
        if (captions == null) {
            captions = item != null ? item.getTracks() : null;
        }
        if (captions == null) {
            return null;
        }
        // A single .m3u8 caption source rejects the whole list, not just that one entry.
        if (CaptionTrackConverter.hasHlsPlaylist(captions)) {
            return null;
        }
        ArrayList<MediaTrack> result = new ArrayList<>();
        int count = captions.size();
        for (int idx = 0; idx < count; ++idx) {
            Track track = captions.get(idx);
            // Skips null entries and any Off entry, matched by file or label "off" in any case,
            // such as the one CaptionTrackManager puts at position 0.
            if (track == null
                    || "off".equalsIgnoreCase(track.getFile())
                    || "off".equalsIgnoreCase(track.getLabel())) continue;
            // Tracks of any other kind are dropped, as are captions that toMediaTrack rejects.
            MediaTrack mediaTrack = track.getKind() == TrackKind.CAPTIONS ? this.toMediaTrack(track) : null;
            if (mediaTrack == null) continue;
            result.add(mediaTrack);
        }
        return result;
    }

    /**
     * Returns null when the track has no file, when it is a manifest "subs:" placeholder, or when
     * it is outside the manifest and its last path segment isn't .vtt or .webvtt. An in-manifest
     * track with a real URL skips the VTT check, while "subs:English" returns null.
     */
    public final MediaTrack toMediaTrack(Track captionTrack) {
        String file = captionTrack.getFile();
        if (file == null) {
            return null;
        }
        // A "subs:" file counts as manifest-based even when the track's own flag is false.
        boolean externalManifest = captionTrack.isIncludedInManifest() || file.startsWith("subs:");
        if (externalManifest && file.startsWith("subs:")) {
            Log.w("JWPlayer", "Skipping in-manifest caption without URL: " + file);
            return null;
        }
        if (!externalManifest && !CaptionTrackConverter.isVttFile(file)) {
            Log.w("JWPlayer", "Dropping unsupported captions track: " + captionTrack.getFile() + " is not a supported filetype");
            return null;
        }
        // The id comes from captionTrack.hashCode() rather than from a counter.
        MediaTrack.Builder builder = new MediaTrack.Builder(captionTrack.hashCode(), 1);
        builder.e(captionTrack.getLabel());
        try {
            JSONObject customData = new JSONObject();
            // Embeds the full Track so toCaptionTrack can restore it. A JSONException is only
            // printed, and the track is still built without custom data.
            customData.put("captionJson", this.jsonMapper.toJson(captionTrack));
            builder.setCustomData(customData);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        builder.b(captionTrack.getFile());
        // Content type is always text/vtt, which passes the filter that toCaptionTrack applies on
        // the way back.
        builder.c("text/vtt");
        builder.setSubtype(2);
        return builder.build();
    }

    public final Track toCaptionTrack(List<Track> sourceCaptions, MediaTrack mediaTrack) {
        // Tracks without a content type are only accepted when their URL points to a VTT file
        boolean unsupported = mediaTrack.r() == null && !CaptionTrackConverter.isVttFile(mediaTrack.p());
        if (mediaTrack.r() != null && !"text/vtt".equals(mediaTrack.r()) || unsupported) {
            return null;
        }
        // When captionJson fails to parse, the error is printed and resolution falls through to
        // label matching.
        if (mediaTrack.y() != null) {
            JSONObject jsonObject = mediaTrack.y().optJSONObject("captionJson");
            if (jsonObject != null) {
                try {
                    return this.jsonMapper.parseJson(jsonObject);
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // The label falls back to the display language taken from B(), with "Unknown CC" as the
        // given default, so it is never null below.
        String label = mediaTrack.C();
        if (label == null) {
            label = LocaleUtils.getDisplayLanguage(mediaTrack.B(), "Unknown CC");
        }
        // The first match wins. sourceCaptions must be non-null with no null entries, since
        // sc.getLabel() is called directly.
        for (Track sc : sourceCaptions) {
            boolean sameLabel = label.equals(sc.getLabel());
            boolean sameFile = sc.getFile() != null && sc.getFile().equals("subs:" + label);
            if (!sameLabel && !sameFile) continue;
            return sc;
        }
        // The track is default only when D() contains "forced_subtitle". For example, the label
        // "English" with no match yields file "subs:English" and label "English", so a later
        // lookup matches by file.
        boolean isDefault = mediaTrack.D() != null ? mediaTrack.D().contains("forced_subtitle") : false;
        return new Track.Builder().file("subs:" + label).label(label).isDefault(isDefault).kind(TrackKind.CAPTIONS).build();
    }

    /**
     * Only the last path segment is tested, case-insensitively, so a query string is ignored:
     * ".../en.VTT?x=1" passes and ".../en.srt" fails.
     */
    private static boolean isVttFile(String file) {
        if (file == null) {
            return false;
        }
        String path = Uri.parse(file).getLastPathSegment();
        if (path == null) {
            return false;
        }
        path = path.toLowerCase(Locale.US);
        return path.endsWith(".vtt") || path.endsWith(".webvtt");
    }

    /**
     * Package-private so CaptionTrackManager can skip conversion. Each file is lowercased first,
     * so ".M3U8" also counts, and null entries or null files are skipped.
     */
    static boolean hasHlsPlaylist(List<Track> captions) {
        if (captions == null) {
            return false;
        }
        for (Track track : captions) {
            if (track == null || track.getFile() == null) continue;
            String file = track.getFile().toLowerCase(Locale.US);
            if (!file.endsWith(".m3u8") && !file.endsWith(".vtt.m3u8") && !file.endsWith(".webvtt.m3u8")) continue;
            return true;
        }
        return false;
    }

    /**
     * Every file match is tried before any label match, so a later file match beats an earlier
     * label match. For example, with [A labelled "en", B with file "x.vtt"], label "en" and file
     * "x.vtt" give 1. It returns -1 for a null list or when nothing matches.
     */
    public static int indexOfTrack(List<Track> tracks, String label, String file) {
        int i;
        if (tracks == null) {
            return -1;
        }
        if (file != null) {
            for (i = 0; i < tracks.size(); ++i) {
                Track track = tracks.get(i);
                if (track == null || !file.equals(track.getFile())) continue;
                return i;
            }
        }
        if (label != null) {
            for (i = 0; i < tracks.size(); ++i) {
                Track track = tracks.get(i);
                if (track == null || !label.equals(track.getLabel())) continue;
                return i;
            }
        }
        return -1;
    }
}
