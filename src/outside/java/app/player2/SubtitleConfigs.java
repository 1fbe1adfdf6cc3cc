package app.player2;

import app.json.TextTrackParser;

import app.util.LocaleUtils;

import android.net.Uri;

import androidx.media3.common.A_2;
import androidx.media3.common.v_2;

import java.util.Locale;

import org.json.JSONException;

import app.track.Track;
import app.track.TrackKind;

/**
 * encodeTrack and toSubtitleConfiguration prefix a track's JSON with SIDELOADED; toSubtitleTrack
 * spots that marker in format.a and parses the JSON that follows it.
 */
public abstract class SubtitleConfigs {
    private static final String SIDELOADED = "SIDELOADED";

    private static final TextTrackParser jsonCodec = new TextTrackParser();

    /**
     * Convert {@link v_2} to the subtitle model {@link Track}.
     *
     * @param format The exoplayer v_2 for the subtitle.
     * @param defaultLabel Default value for label in Track
     * @return the Track, could return {@code null} if we meet difficulty trying to convert the Format.
     */
    public static Track toSubtitleTrack(v_2 format, String defaultLabel) {
        if (format == null || format.o == null) {
            return null;
        }

        boolean isSideloadedSubtitle = format != null && format.a != null && format.a.contains(SIDELOADED);
        if (isSideloadedSubtitle) {
            // Everything after the first SIDELOADED marker is taken as JSON, and any text before
            // it is dropped.
            int indexOfJsonStart = format.a.indexOf(SIDELOADED);
            String subtitleString = format.a.substring(indexOfJsonStart + SIDELOADED.length());
            try {
                Track track = jsonCodec.parseJson(subtitleString);
                if (track.getLabel() == null) {
                    //If no label, assign label to parameter from above.
                    return new Track.Builder(track)
                            .label(defaultLabel)
                            .build();
                }
                return track;
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        } else {
            // Convert mediaFormat to a subtitle track.
            String label = format.b;
            String languageStr = LocaleUtils.getDisplayLanguage2(format.d, defaultLabel);
            String englishDisplayLanguage = Locale.getDefault().getDisplayLanguage(Locale.ENGLISH);
            if(format.b == null) { //If no label, assign label to the language label.
                label = languageStr;
            }
            if (format.a != null && format.a.contains(":")) { //in special case the channel has something like: en:CC1, then take the value after : EG "CC1" given example above.
                String cc = format.a.split(":")[1];
                if (cc.contains(label)) { //if the channel name contains the label, assign channel name to the label.
                    label = cc;
                }
            }

            // Selection flags: flag 4 selects by device language, flag 1 marks the default track.
            boolean isDefault;
            // With flag 4 set, flag 1 is ignored, and the track is default only when languageStr
            // equals the device locale's language name in English.
            if ((format.e & 4) != 0) {
                isDefault = englishDisplayLanguage.equals(languageStr);
            } else {
                isDefault = (format.e & 1) != 0;
            }

            return new Track.Builder()
                    .isDefault(isDefault)
                    .kind(TrackKind.CAPTIONS)
                    .file(format.a)
                    .label(label)
                    .build();
        }
    }

    public static Track withAssetScheme(Track track) {
        final String originFile = track.getFile();
        if (!originFile.startsWith("/") && !originFile.contains("//")) {
            return new Track.Builder(track).file("asset:///" + originFile).build();
        } else {
            return track;
        }
    }

    public static boolean isClosedCaption(v_2 format) {
        if (format == null || format.o == null) return false;

        return format.o.equals("application/cea-608") || format.o.equals("application/cea-708");
    }

    public static A_2.k_2 toSubtitleConfiguration(Track track) {
        final A_2.k_2.a_2 subBuilder = new A_2.k_2.a_2(Uri.parse(track.getFile()));
        subBuilder.k(SIDELOADED + jsonCodec.toJson(track));
        final String lastChunkName = track.getFile();
        String mimeType = "";
        if (lastChunkName != null && !lastChunkName.isEmpty()) {
            // Matching is by substring, not suffix, so "x.vtt.srt" takes the first branch. Names
            // that match nothing leave the MIME type empty.
            if (lastChunkName.contains(".vtt")) {
                mimeType = "text/vtt";
            } else if (lastChunkName.contains(".srt") || lastChunkName.contains(".txt")) {
                mimeType = "application/x-subrip";
            } else if (lastChunkName.contains(".xml") || lastChunkName.contains(".dfxp")) {
                mimeType = "application/ttml+xml";
            }
        }
        return subBuilder
                .n(mimeType)
                .p(track.isDefault() ? 1 : 4)
                .l(track.getLabel())
                .m(null)
                .i();
    }

    /**
     * This is the same prefixed string that toSubtitleConfiguration attaches, so toSubtitleTrack
     * can parse it.
     */
    public static String encodeTrack(Track track) {
        return SIDELOADED + jsonCodec.toJson(track);
    }
}
