// Stand-in for the marker clustering library (a fork of an open-source map clusterer), minified name of
// the marker click listener: a(marker, cluster) runs first; true means handled, so the click
// behaviour set in the options is skipped.
package com.b.a;

import com.google.android.gms.maps.model.Marker;

public interface ad {

    boolean a(Marker marker, c cluster);
}
