/*
 * Groups string arrays of references per related-item kind, with field names matching several
 * Assets arrays, and declares no methods.
 */
package co.dorrilia.tmz.data.model.entities.object;

public class ItemReferences {
    String[] articles;
    String[] people;
    String[] featuredGallery;

    String[] categories;
    String[] collections;

    String[] primaryImage;
    String[] primaryTabletImage;

    String[] legacyImage;
    String[] featuredArticle;
}
