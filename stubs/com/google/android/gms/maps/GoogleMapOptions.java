// Stand-in for Google Play services' com.google.android.gms.maps.GoogleMapOptions: settings a
// SupportMapFragment starts its map with.
package com.google.android.gms.maps;

/**
 * Only the zoom-control option exists here, unlike the real class, which has many more.
 */
public final class GoogleMapOptions {
    Boolean zoomControlsEnabled;

    public GoogleMapOptions zoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
        return this;
    }

    public Boolean getZoomControlsEnabled() {
        return zoomControlsEnabled;
    }
}
