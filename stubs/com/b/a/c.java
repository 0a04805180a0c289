// Stand-in for the marker clustering library (a fork of an open-source map clusterer), minified name of a
// cluster: e() its size, a(i) its i-th point, a() its marker position, f() the points' rectangle.
package com.b.a;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public class c extends com.clustering.maps.Cluster {

    c() {
    }

    void add(ab point) {
        super.add(point);
    }

    public int e() {
        return size();
    }

    public ab a(int index) {
        return (ab) getPoint(index);
    }

    public LatLng a() {
        return getPosition();
    }

    public LatLngBounds f() {
        return getBounds();
    }
}
