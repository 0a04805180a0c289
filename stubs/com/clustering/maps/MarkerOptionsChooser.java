// Stand-in for the marker clustering library (a fork of an open-source map clusterer): the app's
// renderers extend this to give each cluster's marker its icon, title and snippet.
package com.clustering.maps;

import com.google.android.gms.maps.model.MarkerOptions;

public abstract class MarkerOptionsChooser {

    public abstract void configureMarker(MarkerOptions options, Cluster cluster);
}
