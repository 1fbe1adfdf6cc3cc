package co.dorrilia.tmz.data.model.entities;

import co.dorrilia.tmz.data.model.utility.DateParser;

import java.io.Serializable;

/**
 * A celebrity.
 */
public class People extends Entity<People.AdditionalProperties, Object> implements Serializable {

    /**
     * "new", "veteran" or another value for no badge.
     */
    public String getBadge() {
        return additionalProperties == null ? null : additionalProperties.badge;
    }

    /**
     * The biography is the parsed content; throws when the celebrity has none.
     */
    public String getBio() {
        return contentParsed.getContent();
    }

    /**
     * Month and year the celebrity was first published, e.g. "Jun 2018".
     */
    public String getSince() {
        return DateParser.formattedMonthYear(publishedDate);
    }

    @Override
    public String getUrl() {
        return getBaseUrl() + "people/" + slug;
    }

    public static class AdditionalProperties implements Serializable {
        String badge;
    }
}
