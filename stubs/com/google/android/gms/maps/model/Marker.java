// Stand-in for Google Play services' com.google.android.gms.maps.model.Marker: a pin on the stand-in
// GoogleMap; its state is the MarkerOptions copy the map keeps and draws.
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

/**
 * There are no setters here; the real Marker can be moved and retitled after it is added.
 */
public final class Marker {
    private final GoogleMap map;
    private final String id;
    private final MarkerOptions state;

    /** Made by the stand-in GoogleMap.addMarker only. */
    public Marker(GoogleMap map, String id, MarkerOptions state) {
        this.map = map;
        this.id = id;
        this.state = state;
    }

    public void remove() {
        map.onRemoved(this);
    }

    public String getId() {
        return id;
    }

    public LatLng getPosition() {
        return state.position;
    }

    public String getTitle() {
        return state.title;
    }

    public String getSnippet() {
        return state.snippet;
    }

    public void showInfoWindow() {
        map.showInfoWindowOf(this);
    }

    public void hideInfoWindow() {
        if (isInfoWindowShown()) {
            map.showInfoWindowOf(null);
        }
    }

    public boolean isInfoWindowShown() {
        return map.getInfoWindowMarker() == this;
    }

    /** Stand-in internal: what the map draws. */
    public MarkerOptions getState() {
        return state;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Marker && id.equals(((Marker) o).id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }
}
