/*
 * Copies a PlayKit media entry into a subclass that keeps its own reference to the metadata map.
 * setMetadata is overridden so that both this field and the parent class receive the same map.
 */
package co.dorrilia.tmz.view.kaltura;

import com.kaltura.playkit.PKMediaEntry;

import java.util.Map;

public class CustomPKMediaEntry extends PKMediaEntry {

    private Map<String, String> metadata;

    CustomPKMediaEntry() {
    }

    /**
     * Copies id, name, sources, duration and media type; any other field of mediaEntry keeps this
     * object's default value.
     */
    CustomPKMediaEntry(PKMediaEntry mediaEntry, Map<String, String> metadata) {
        this.setId(mediaEntry.getId());
        this.setName(mediaEntry.getName());
        this.setSources(mediaEntry.getSources());
        this.setDuration(mediaEntry.getDuration());
        this.setMediaType(mediaEntry.getMediaType());
        this.setMetadata(metadata);
    }

    @Override
    public PKMediaEntry setMetadata(Map<String, String> metadata) {
        this.metadata = metadata;
        return super.setMetadata(metadata);
    }

    /**
     * Returns null if setMetadata was never called, for example after the no-argument constructor.
     */
    public Map<String, String> getMetadata() {
        return metadata;
    }
}
