// Stand-in for Google Play services' com.google.android.gms.maps.Projection: a snapshot of how the
// stand-in map puts the earth on its view, in Web Mercator (256 dp world at zoom 0, doubling per zoom
// level) around the camera target, turned by the camera bearing (tilt is not drawn).
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

public final class Projection {
    private final CameraPosition camera;
    private final int width;
    private final int height;
    private final double worldSize;
    private final double[] centre;

    Projection(CameraPosition camera, int width, int height, float density) {
        this.camera = camera;
        this.width = width;
        this.height = height;
        this.worldSize = worldSize(camera.zoom, density);
        this.centre = toWorld(camera.target);
    }

    public Point toScreenLocation(LatLng location) {
        double[] p = toWorld(location);
        double dx = p[0] - centre[0];
        dx -= Math.floor(dx + 0.5); // the shorter way round the world
        double[] r = rotate(dx * worldSize, (p[1] - centre[1]) * worldSize, -camera.bearing);
        return new Point((int) Math.round(width / 2.0 + r[0]), (int) Math.round(height / 2.0 + r[1]));
    }

    public LatLng fromScreenLocation(Point point) {
        double[] r = rotate(point.x - width / 2.0, point.y - height / 2.0, camera.bearing);
        return fromWorld(centre[0] + r[0] / worldSize, centre[1] + r[1] / worldSize);
    }

    public VisibleRegion getVisibleRegion() {
        LatLng nearLeft = fromScreenLocation(new Point(0, height));
        LatLng nearRight = fromScreenLocation(new Point(width, height));
        LatLng farLeft = fromScreenLocation(new Point(0, 0));
        LatLng farRight = fromScreenLocation(new Point(width, 0));
        LatLngBounds bounds = LatLngBounds.builder().include(nearLeft).include(nearRight)
                .include(farLeft).include(farRight).build();
        return new VisibleRegion(nearLeft, nearRight, farLeft, farRight, bounds);
    }

    /** Pixels across the whole world at this zoom. */
    static double worldSize(float zoom, float density) {
        return 256.0 * density * Math.pow(2.0, zoom);
    }

    /** Web Mercator, as fractions of the world: x from west (0) to east (1), y from north (0) to south (1). */
    static double[] toWorld(LatLng point) {
        double sinLat = Math.max(-0.9999, Math.min(0.9999, Math.sin(Math.toRadians(point.latitude))));
        return new double[] {(point.longitude + 180.0) / 360.0,
                0.5 - Math.log((1 + sinLat) / (1 - sinLat)) / (4 * Math.PI)};
    }

    static LatLng fromWorld(double x, double y) {
        y = Math.max(0.0, Math.min(1.0, y));
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y)))), x * 360.0 - 180.0);
    }

    private static double[] rotate(double x, double y, float degrees) {
        double a = Math.toRadians(degrees);
        return new double[] {x * Math.cos(a) - y * Math.sin(a), x * Math.sin(a) + y * Math.cos(a)};
    }
}
