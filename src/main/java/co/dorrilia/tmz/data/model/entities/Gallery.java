package co.dorrilia.tmz.data.model.entities;

import java.io.Serializable;

public class Gallery extends Entity<Gallery.AdditionalProperties, Gallery.ControlItems> implements Serializable {

    /**
     * The number of images the gallery references.
     */
    public int getImageCount() {
        String[] images = getRelatedItems("images");
        return images == null ? 0 : images.length;
    }

    /**
     * The ad zone of the gallery pages; "noads" turns their ads off.
     */
    public String getAdZone() {
        return controlItems == null ? null : controlItems.adZone;
    }

    @Override
    public String getUrl() {
        return getBaseUrl() + "photos/" + slug;
    }

    public static class AdditionalProperties implements Serializable {
        String photoCredit;

        public String getPhotoCredit() {
            return photoCredit;
        }
    }

    public static class ControlItems implements Serializable {
        String adZone;
    }
}
