// Stand-in for Google Play services' com.google.android.gms.maps.model.TileProvider: the source of a
// tile overlay's tiles (the stand-in map fetches no tiles).
package com.google.android.gms.maps.model;

public interface TileProvider {
}
