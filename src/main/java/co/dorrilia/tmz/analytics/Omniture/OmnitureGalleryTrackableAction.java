/*
 * Declares a trackable action that also accepts a gallery title and depth.
 */
package co.dorrilia.tmz.analytics.Omniture;

public interface OmnitureGalleryTrackableAction extends OmnitureTrackableAction {
	OmnitureTrackableAction setGalleryParams(String galleryTitle, String galleryDepth);
}
