package co.dorrilia.tmz.data.model.entities;

import co.dorrilia.tmz.applicaiton.TMZAppSettings;
import co.dorrilia.tmz.data.model.entities.object.Assets;
import co.dorrilia.tmz.data.model.entities.object.ContentParsed;
import co.dorrilia.tmz.data.model.utility.DateParser;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Common part of every content item read from the middleware API. A holds the kind's
 * additionalProperties and C its controlItems; both must be Serializable so that whole entities
 * can travel in Intents and Bundles.
 */
public abstract class Entity<A, C> implements Serializable {
    String id;
    String kind;
    String title;
    String slug;
    /**
     * In the form DateParser reads, e.g. "2018-06-15T17:30:00Z".
     */
    String publishedDate;

    A additionalProperties;
    C controlItems;

    Assets assets;
    ContentParsed contentParsed;

    /**
     * Ids of related items by asset kind, e.g. "images", "categories", "collections".
     */
    HashMap<String, String[]> itemReferences;

    public String getId() {
        return id;
    }

    public String getKind() {
        return kind;
    }

    public String getTitle() {
        return title;
    }

    public String getSlug() {
        return slug;
    }

    /**
     * Relative ("12 minutes ago") for the last hour, otherwise "MM/dd/yyyy hh:mm a z" in Pacific
     * time.
     */
    public String getPublishedDate() {
        return DateParser.formattedTime(publishedDate);
    }

    /**
     * Like getPublishedDate, with "MM/dd/yyyy" for older items.
     */
    public String getPublishedDateShort() {
        return DateParser.formattedTimeShort(publishedDate);
    }

    public A getAdditionalProperties() {
        return additionalProperties;
    }

    public Assets getAssets() {
        return assets;
    }

    public ContentParsed getContentParsed() {
        return contentParsed;
    }

    /**
     * Null when the item has no references of that kind.
     */
    public String[] getRelatedItems(String key) {
        return itemReferences == null ? null : itemReferences.get(key);
    }

    /**
     * The web site of the current server type; it ends with a slash.
     */
    public String getBaseUrl() {
        return TMZAppSettings.getBaseUrl();
    }

    /**
     * The item's page on the web site. Kinds whose pages live under a section override this.
     */
    public String getUrl() {
        return getBaseUrl() + slug;
    }

    /**
     * A plain item with only the common fields, such as a category.
     */
    public static class Basic extends Entity<Object, Object> {
    }
}
