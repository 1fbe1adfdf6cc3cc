package app.player3;

import app.json.MediaRenditionParser;
import app.json.QualityLevelJsonHelper;
import app.player.api.JsEventSink;
import app.player.event.QualityChangeEvent;
import app.util.DimensionUtils;
import app.util.LocaleUtils;

import android.os.Handler;

import androidx.media3.common.Format;
import androidx.media3.common.util.X_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

import config.PlayerSettings;

import player.tracks.TrackSelectionPresenter;

import quality.QualityLevel;

import renditions.MediaRendition;

/**
 * Applies quality and audio selections to the player and reports track lists and selections
 * through the event sink. It casts the player to PlayerWrapper, so no other PlayerControl works
 * here.
 */
public final class TrackSelectionController implements IndexMapper {
    // Codecs whose audio renditions are left out of the reported track list
    private static final List EXCLUDED_CODECS = new ArrayList() {
        {
            add("opus");
        }
    };
    private LinkedList audioTracks;
    private final String defaultLanguage;
    private MediaRenditionParser renditionParser;
    public int updateCount = 0;
    public final String playerId;
    public final String playerName;
    public JsEventSink eventSink;
    public boolean ready = false;
    public LinkedList qualityLevels = new LinkedList();
    /**
     * Slot 0 holds the quality playlist position and slot 1 the audio index. Both are -1 until
     * something is selected.
     */
    public int[] selectedIndices = {-1, -1};
    public QualityLevelJsonHelper qualityJsonHelper = new QualityLevelJsonHelper();
    private Handler handler = null;
    public TrackSelectionPresenter presenter = null;
    public PlayerControl player = null;

    public TrackSelectionController(PlayerControl player, JsEventSink eventSink, String playerId, TrackSelectionPresenter presenter, PlayerSettings playerSettings, Handler handler) {
        this.audioTracks = new LinkedList();
        this.renditionParser = new MediaRenditionParser();
        this.presenter = presenter;
        this.player = player;
        this.eventSink = eventSink;
        this.playerId = playerId;
        this.playerName = playerSettings.getPlayerName();
        this.defaultLanguage = playerSettings.getDefaultLanguage();
        this.handler = handler;
    }

    private int findMatchingAudioTrack(int position, List audioTracks) {
        // position indexes the filtered renditions, while the parameter list is the player's full
        // list. With no language and group match, position is returned unchanged.
        MediaRendition mediaRendition = (MediaRendition) this.audioTracks.get(position);
        for (int i = 0; i < audioTracks.size(); i++) {
            Format format = (Format) audioTracks.get(i);
            // "audio/" is stripped from format.o the same way as when renditions are built, so the
            // group ids compare equal.
            if (Objects.equals(mediaRendition.getLanguage(), format.d) && Objects.equals(mediaRendition.getGroupId(), format.o.replace("audio/", ""))) {
                return i;
            }
        }
        return position;
    }

    private void notifyQualityChanged(List qualityLevels, int currentIndex) {
        this.eventSink.sendQualityChanged(this.playerId, this.qualityJsonHelper.toJsonArray(qualityLevels), currentIndex);
    }

    private int findCurrentQualityIndex(List audioTracks) {
        Format currentFormat = ((PlayerWrapper) this.player).getAudioFormat();
        if (currentFormat == null) {
            return 0;
        }
        for (int i = 0; i < audioTracks.size(); i++) {
            Format format = (Format) audioTracks.get(i);
            // The first format matching on every listed field wins. X_2.d is used for the object
            // fields; the numeric fields are compared with ==. No match gives 0.
            if (format.h == currentFormat.h && format.i == currentFormat.i && format.E == currentFormat.E && X_2.d(format.a, currentFormat.a) && X_2.d(format.b, currentFormat.b) && X_2.d(format.k, currentFormat.k) && X_2.d(format.o, currentFormat.o) && X_2.d(format.d, currentFormat.d)) {
                return i;
            }
        }
        return 0;
    }

    private void notifyAudioTracks(List audioTracks) {
        this.eventSink.sendAudioTracks(this.playerId, this.renditionParser.toJsonArray(audioTracks), this.selectedIndices[1]);
    }

    private void retryUpdate(List audioTracks) {
        this.updateCount++;
        updateTracks(audioTracks);
    }

    public final QualityLevel findQualityLevel(Format format) {
        Iterator it = this.qualityLevels.iterator();
        while (it.hasNext()) {
            QualityLevel qualityLevel = (QualityLevel) it.next();
            // Width, height and the DimensionUtils size must all match exactly; otherwise the
            // result is null.
            if (qualityLevel.getWidth() == format.v && qualityLevel.getHeight() == format.w && qualityLevel.getBitrate() == DimensionUtils.getSize(format)) {
                return qualityLevel;
            }
        }
        return null;
    }

    @Override
    public final int mapIndex(int bitrate) {
        for (int i = 0; i < this.qualityLevels.size(); i++) {
            QualityLevel qualityLevel = (QualityLevel) this.qualityLevels.get(i);
            if (qualityLevel.getBitrate() == bitrate) {
                return qualityLevel.getTrackIndex();
            }
        }
        return -1;
    }

    public final void notifyVisualQuality(boolean auto, QualityLevel qualityLevel, String reason) {
        this.eventSink.sendVisualQuality(this.playerId, auto, qualityLevel, reason);
    }

    public final void onTrackSelected(int trackType, int selectedIndex) {
        // Out-of-range quality indexes fall through to the checks below and change nothing.
        if (trackType == 0 && this.qualityLevels.size() > selectedIndex) {
            int playlistPosition = ((QualityLevel) this.qualityLevels.get(selectedIndex)).getPlaylistPosition();
            this.player.setTrackOverride(0, playlistPosition);
            this.selectedIndices[0] = playlistPosition;
            notifyQualityChanged(this.qualityLevels, selectedIndex);
            // Position -1 is still applied and the list is still reported, but no visual quality
            // event is sent.
            if (playlistPosition != -1) {
                notifyVisualQuality(false, (QualityLevel) this.qualityLevels.get(selectedIndex), QualityChangeEvent.QualityChangeReason.API.name());
                return;
            }
            return;
        }
        if (trackType == 1) {
            int matchingTrack = findMatchingAudioTrack(selectedIndex, this.player.getTracks(1));
            this.player.setTrackOverride(1, matchingTrack);
            // Stores the caller's index into the filtered renditions, not the matched player
            // track.
            this.selectedIndices[1] = selectedIndex;
        } else if (trackType == 2) {
            this.presenter.selectTrack(selectedIndex);
        }
    }

    public final void updateTracks(List audioTracks) {
        int currentIndex = findCurrentQualityIndex(audioTracks);
        // The current audio format may not be known yet; retry a limited number of times
        if ((((PlayerWrapper) this.player).getAudioFormat() == null) && this.updateCount < 2) {
            this.handler.postDelayed(() -> retryUpdate(audioTracks), 200L);
            return;
        }
        // currentIndex indexes the player's full list. The list sent below omits excluded codecs,
        // so positions can shift.
        this.player.setAudioTrackIndex(currentIndex);
        this.selectedIndices[1] = -1;
        this.audioTracks.clear();
        for (int i = 0; i < audioTracks.size(); i++) {
            Format format = (Format) audioTracks.get(i);
            // The label falls back in order: format.b, then the display language of format.d, then
            // format.a, then defaultLanguage.
            String fallbackLabel = this.defaultLanguage;
            String label = format.b;
            if (label == null) {
                String language = format.d;
                if (language != null) {
                    fallbackLabel = LocaleUtils.getDisplayLanguage2(language, fallbackLabel);
                    label = fallbackLabel;
                } else {
                    label = format.a;
                    if (label == null) {
                        label = fallbackLabel;
                    }
                }
            }
            MediaRendition mediaRendition = new MediaRendition(label, format.d, format.o.replace("audio/", ""), i == currentIndex, true);
            // The rendition is built before the codec check, so each kept rendition carries its
            // selected flag from the full-list index.
            if (!EXCLUDED_CODECS.contains(format.k)) {
                if (i == currentIndex) {
                    this.selectedIndices[1] = this.audioTracks.size();
                }
                this.audioTracks.add(mediaRendition);
            }
        }
        notifyAudioTracks(this.audioTracks);
    }
}
