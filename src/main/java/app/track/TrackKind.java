/*
 * The three kinds a Track can have; Track reports CAPTIONS when none is set.
 */
package app.track;

public enum TrackKind {
    CAPTIONS, CHAPTERS, THUMBNAILS
}
