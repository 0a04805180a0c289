// Stand-in for Google Play services' com.google.android.gms.maps.model.GroundOverlay: one image added
// to the stand-in GoogleMap with addGroundOverlay.
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

public final class GroundOverlay {
    private final GoogleMap map;
    private final GroundOverlayOptions options;

    /** Made by the stand-in GoogleMap.addGroundOverlay only. */
    public GroundOverlay(GoogleMap map, GroundOverlayOptions options) {
        this.map = map;
        this.options = options;
    }

    public void remove() {
        map.onRemoved(this);
    }

    /** Stand-in internal: what the map draws. */
    public GroundOverlayOptions getOptions() {
        return options;
    }
}
