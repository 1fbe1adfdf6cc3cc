package geo.projection;

import com.google.maps.android.geometry.Point;

/**
 * A Point holding pixel coordinates, as returned by MercatorProjection.project.
 */
public class PixelPoint extends Point {
    public PixelPoint(double x, double y) {
        super(x, y);
    }
}
