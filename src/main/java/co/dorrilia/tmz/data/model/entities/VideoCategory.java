/*
 * Represents a video category as a plain Entity.Basic with no added members.
 */
package co.dorrilia.tmz.data.model.entities;

public class VideoCategory extends Entity.Basic {
}
