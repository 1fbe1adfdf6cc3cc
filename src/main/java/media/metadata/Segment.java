/*
 * Declares getStart, the single accessor that segment types implement.
 */
package media.metadata;

public interface Segment {
    double getStart();
}
