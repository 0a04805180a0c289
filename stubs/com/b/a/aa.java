// Stand-in for the marker clustering library (a fork of an open-source map clusterer), minified name of
// its info window adapter; the methods are com.clustering.maps.MarkerInfoAdapter's.
package com.b.a;

public interface aa extends com.clustering.maps.MarkerInfoAdapter {
}
