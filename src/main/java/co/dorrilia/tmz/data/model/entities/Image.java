package co.dorrilia.tmz.data.model.entities;

import java.io.Serializable;
import java.util.HashMap;

/**
 * An image and its thumbnails. Its additionalProperties (e.g. "photoCredit") are read as a plain
 * JSON map.
 */
public class Image extends Entity<Object, Object> implements Serializable {
    /**
     * Thumbnail URL by size key, e.g. "300w" or "460x460".
     */
    HashMap<String, String> thumbnailUrls;

    public HashMap<String, String> getThumbnailUrls() {
        return thumbnailUrls;
    }
}
