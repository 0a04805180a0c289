package com.zaldalin.fac.finder.maps.views;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * Fits the camera to the two corners with zero padding in one call, with no duration argument.
 */
class AnimateBoundsNoDelayTask implements Runnable {

	final GoogleMapFragment fragment;
	final LatLng southWest;
	final LatLng northEast;

	AnimateBoundsNoDelayTask(GoogleMapFragment fragment, LatLng southWest, LatLng northEast) {
		this.fragment = fragment;
		this.southWest = southWest;
		this.northEast = northEast;
	}

	@Override
	public void run() {
		LatLngBounds bounds = new LatLngBounds(southWest, northEast);
		fragment.map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 0));
	}
}
