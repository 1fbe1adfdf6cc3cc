package geo.projection;

import geometry.Point2;

/**
 * A Point2 holding pixel coordinates, as returned by MercatorProjection.project.
 */
public class PixelPoint extends Point2 {
    public PixelPoint(double x, double y) {
        super(x, y);
    }
}
