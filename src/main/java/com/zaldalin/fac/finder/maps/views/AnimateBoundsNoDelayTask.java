package com.zaldalin.fac.finder.maps.views;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * Fits the camera to the two corners with zero padding in one call, with no duration argument;
 * corner1 is the south-west corner.
 */
class AnimateBoundsNoDelayTask implements Runnable {

	final GoogleMapFragment fragment;
	final LatLng corner1;
	final LatLng corner2;

	AnimateBoundsNoDelayTask(GoogleMapFragment fragment, LatLng corner1, LatLng corner2) {
		this.fragment = fragment;
		this.corner1 = corner1;
		this.corner2 = corner2;
	}

	@Override
	public void run() {
		LatLngBounds bounds = new LatLngBounds(corner1, corner2);
		fragment.map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 0));
	}
}
