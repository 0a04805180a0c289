// Stand-in for the marker clustering library (a fork of an open-source map clusterer; the app calls it
// partly under these plain names, partly under minified ones in com.b.a): one point to cluster, its map
// position and the caller's data (the hotspot UID).
package com.clustering.maps;

import com.google.android.gms.maps.model.LatLng;

public class InputPoint {

    private final LatLng position;

    private final Object data;

    public InputPoint(LatLng position, Object data) {
        this.position = position;
        this.data = data;
    }

    public LatLng getPosition() {
        return position;
    }

    public Object getData() {
        return data;
    }
}
