/*
 * Maps a latitude and longitude to Mercator pixel coordinates in a square of side worldSize, with
 * x growing eastward and y growing southward.
 */
package geo.projection;

import com.google.android.gms.maps.model.LatLng;

public class MercatorProjection {
    public MercatorProjection(double worldSize) {
        this.worldSize = worldSize;
    }

    public PixelPoint project(LatLng point) {
        double x = 0.5 + (point.longitude / 360);
        // Latitude 0 gives y = 0.5 and northern latitudes give smaller y; at ±90 degrees the
        // logarithm becomes infinite.
        double y = 0.5 - (Math.log((1 + Math.sin(Math.toRadians(point.latitude)))
                / (1 - Math.sin(Math.toRadians(point.latitude))))
                / (4 * Math.PI));
        return new PixelPoint(x * worldSize, y * worldSize);
    }

    final double worldSize;
}
