// Stand-in for the marker clustering library (a fork of an open-source map clusterer), minified name of
// the info window click listener: b(marker, cluster) when a cluster marker's info window is tapped.
package com.b.a;

import com.google.android.gms.maps.model.Marker;

public interface ae {

    boolean b(Marker marker, c cluster);
}
