/*
 * Groups a map fragment with a request timestamp and tag; the constructor sets only the fragment.
 */
package com.zaldalin.fac.finder.maps.views;

public class MapRequestState {
    final ComcastGoogleMapFragment fragment;

    long timestamp;
    String tag;

    public MapRequestState(ComcastGoogleMapFragment fragment) {
        this.fragment = fragment;
    }
}
