// Stand-in for Kaltura PlayKit's PKMediaEntry (Kaltura PlayKit is not served): a media item with
// its sources; the duration is in milliseconds.
package com.kaltura.playkit;

import java.util.List;
import java.util.Map;

public class PKMediaEntry {

    public enum MediaEntryType {
        Vod,
        Live
    }

    private String id;
    private String name;
    private List<PKMediaSource> sources;
    private long duration;
    private MediaEntryType mediaType;
    private Map<String, String> metadata;

    public String getId() {
        return id;
    }

    public PKMediaEntry setId(String id) {
        this.id = id;
        return this;
    }

    public String getName() {
        return name;
    }

    public PKMediaEntry setName(String name) {
        this.name = name;
        return this;
    }

    public List<PKMediaSource> getSources() {
        return sources;
    }

    public PKMediaEntry setSources(List<PKMediaSource> sources) {
        this.sources = sources;
        return this;
    }

    public long getDuration() {
        return duration;
    }

    public PKMediaEntry setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public MediaEntryType getMediaType() {
        return mediaType;
    }

    public PKMediaEntry setMediaType(MediaEntryType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    public Map<String, String> getMetadata() {
        return metadata;
    }

    public PKMediaEntry setMetadata(Map<String, String> metadata) {
        this.metadata = metadata;
        return this;
    }
}
