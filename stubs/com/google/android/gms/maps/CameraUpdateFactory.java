// Stand-in for Google Play services' com.google.android.gms.maps.CameraUpdateFactory.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newCameraPosition(final CameraPosition position) {
        return new CameraUpdate(new CameraUpdate.Move() {
            @Override
            public CameraPosition apply(CameraPosition current, int width, int height, float density) {
                return position;
            }
        });
    }

    public static CameraUpdate newLatLng(final LatLng target) {
        return new CameraUpdate(new CameraUpdate.Move() {
            @Override
            public CameraPosition apply(CameraPosition c, int width, int height, float density) {
                return new CameraPosition(target, c.zoom, c.tilt, c.bearing);
            }
        });
    }

    public static CameraUpdate newLatLngZoom(final LatLng target, final float zoom) {
        return new CameraUpdate(new CameraUpdate.Move() {
            @Override
            public CameraPosition apply(CameraPosition c, int width, int height, float density) {
                return new CameraPosition(target, zoom, c.tilt, c.bearing);
            }
        });
    }

    /** The highest zoom at which the bounds fit the view less padding on each side, north up, no tilt. */
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
        return new CameraUpdate(new CameraUpdate.Move() {
            @Override
            public CameraPosition apply(CameraPosition c, int width, int height, float density) {
                double[] sw = Projection.toWorld(bounds.southwest);
                double[] ne = Projection.toWorld(bounds.northeast);
                double spanX = ne[0] - sw[0];
                if (spanX < 0) {
                    spanX += 1.0; // crosses the 180th meridian
                }
                double spanY = sw[1] - ne[1];
                double fit = Math.min(Math.max(1, width - 2 * padding) / (spanX * Projection.worldSize(0, density)),
                        Math.max(1, height - 2 * padding) / (spanY * Projection.worldSize(0, density)));
                float zoom = (float) (Math.log(fit) / Math.log(2.0));
                LatLng centre = Projection.fromWorld(sw[0] + spanX / 2.0, (sw[1] + ne[1]) / 2.0);
                return new CameraPosition(centre, zoom, 0.0f, 0.0f);
            }
        });
    }
}
