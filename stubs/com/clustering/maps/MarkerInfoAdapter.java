// Stand-in for the marker clustering library (a fork of an open-source map clusterer): info windows of
// cluster markers; a (the whole window) and b (its contents) as GoogleMap.InfoWindowAdapter's
// getInfoWindow and getInfoContents, with the marker's cluster. Null means the map's default.
package com.clustering.maps;

import android.view.View;

import com.google.android.gms.maps.model.Marker;

public interface MarkerInfoAdapter {

    View a(Marker marker, com.b.a.c cluster);

    View b(Marker marker, com.b.a.c cluster);
}
