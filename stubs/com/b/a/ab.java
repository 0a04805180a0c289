// Stand-in for the marker clustering library (a fork of an open-source map clusterer), minified name of
// an input point: d() is its data.
package com.b.a;

import com.google.android.gms.maps.model.LatLng;

public class ab extends com.clustering.maps.InputPoint {

    public ab(LatLng position, Object data) {
        super(position, data);
    }

    public Object d() {
        return getData();
    }
}
