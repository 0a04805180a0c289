// Stand-in for Google Play services' com.google.android.gms.maps.model.TileOverlay: a tile layer added
// to the stand-in GoogleMap with addTileOverlay (the stand-in map keeps it but fetches no tiles).
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

public final class TileOverlay {
    private final GoogleMap map;
    private final TileOverlayOptions options;

    /** Made by the stand-in GoogleMap.addTileOverlay only. */
    public TileOverlay(GoogleMap map, TileOverlayOptions options) {
        this.map = map;
        this.options = options;
    }

    public void remove() {
        map.onRemoved(this);
    }
}
