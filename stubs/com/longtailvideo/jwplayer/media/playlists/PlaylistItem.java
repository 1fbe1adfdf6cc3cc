package com.longtailvideo.jwplayer.media.playlists;

import com.longtailvideo.jwplayer.media.ads.AdBreak;
import com.longtailvideo.jwplayer.media.captions.Caption;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the JW Player SDK's PlaylistItem (not served): one item of a playlist, with its
 * media, text tracks, ad schedule and the position where it starts.
 */
public class PlaylistItem {

    private final String title;
    private final String description;
    private final String file;
    private final String image;
    private final String mediaId;
    private final String recommendations;
    private final List<MediaSource> sources;
    private final List<Caption> tracks;
    private List<AdBreak> adSchedule = new ArrayList<>();
    private double startTime;

    private PlaylistItem(Builder builder) {
        title = builder.title;
        description = builder.description;
        file = builder.file;
        image = builder.image;
        mediaId = builder.mediaId;
        recommendations = builder.recommendations;
        sources = builder.sources;
        tracks = builder.tracks;
    }

    public void setStartTime(double startTime) {
        this.startTime = startTime;
    }

    /** Where playback of the item starts, in seconds (the player reads it). */
    public double getStartTime() {
        return startTime;
    }

    public void setAdSchedule(List<AdBreak> adSchedule) {
        this.adSchedule = adSchedule;
    }

    /** The item's fields in the JSON form of a JW playlist item. */
    public JSONObject toJson() {
        try {
            return new JSONObject()
                    .put("title", title)
                    .put("description", description)
                    .put("file", file)
                    .put("image", image)
                    .put("mediaid", mediaId)
                    .put("recommendations", recommendations)
                    .put("starttime", startTime);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static class Builder {
        private String title;
        private String description;
        private String file;
        private String image;
        private String mediaId;
        private String recommendations;
        private List<MediaSource> sources = new ArrayList<>();
        private List<Caption> tracks = new ArrayList<>();

        public Builder title(String title) { this.title = title; return this; }
        public Builder description(String description) { this.description = description; return this; }
        public Builder file(String file) { this.file = file; return this; }
        public Builder image(String image) { this.image = image; return this; }
        public Builder mediaId(String mediaId) { this.mediaId = mediaId; return this; }
        public Builder recommendations(String recommendations) { this.recommendations = recommendations; return this; }
        public Builder sources(List<MediaSource> sources) { this.sources = sources; return this; }
        public Builder tracks(List<Caption> tracks) { this.tracks = tracks; return this; }
        public PlaylistItem build() { return new PlaylistItem(this); }
    }
}
