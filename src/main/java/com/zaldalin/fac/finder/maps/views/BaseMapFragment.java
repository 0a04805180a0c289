/*
 * Defines what a map screen must provide: camera and location updates, refresh and clear,
 * selection, the hotspot list, and loading or error display. Most of these methods are abstract.
 * The concrete defaults return null, zero or false, so a subclass that doesn't override them gives
 * neutral answers. refreshMap routes to onMapRefresh, and getFinderFragment expects the fragment
 * to sit inside a FinderFragment.
 */
package com.zaldalin.fac.finder.maps.views;

import android.location.Location;

import com.zaldalin.fac.BaseFragment;
import com.zaldalin.fac.finder.views.FinderFragment;
import com.google.android.gms.maps.model.LatLng;

public abstract class BaseMapFragment extends BaseFragment {

    public boolean isLoading = false;

    /**
     * ComcastGoogleMapFragment sets this to true when a cluster marker is clicked outside coverage
     * mode.
     */
    public boolean isCoverageShown = false;

    public abstract void updateZoomAndCenter(float zoomLevel, LatLng latLng);

    public abstract void onLocationChanged(Location newLocation);

    public abstract void onLocationsChanged(Location northEast, Location southWest);

    public abstract void updateZoomAndCenterAnimated(float zoomLevel, LatLng latLng);

    public abstract void setLocation(Location location);

    public abstract void setLocations(Location northEast, Location southWest);

    public void onCenterChanged(LatLng latLng) {
    }

    public abstract void onDistanceChanged(Location newLocation);

    public LatLng getCenter() {
        return null;
    }

    /**
     * Default zoom is 0, which any "zoom > 15" test in a subclass reads as zoomed fully out.
     */
    public Float getZoomLevel() {
        return (float) 0;
    }

    /**
     * Subclasses may override this; the default just runs the abstract onMapRefresh hook.
     */
    public void refreshMap() {
        onMapRefresh();
    }

    public abstract void onReady();

    public abstract void onMapReset();

    protected FinderFragment getFinderFragment() {
        // Throws ClassCastException if the parent fragment isn't a FinderFragment, and returns
        // null when the fragment has no parent.
        return (FinderFragment) getParentFragment();
    }

    public Location getNorthEastCorner() {
        return null;
    }

    public Location getSouthWestCorner() {
        return null;
    }

    protected abstract void onMapRefresh();

    public abstract void clearMap();

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        System.gc();
    }

    public abstract void showHotspotList();

    public abstract void hideHotspotList();

    public abstract void clearSelection();

    public boolean isSearching() {
        return false;
    }

    public boolean isMapInitialised() {
        return false;
    }

    public abstract void showLoading();

    public abstract void hideLoading();

    public abstract void showError();

    public abstract void hideError();
}
