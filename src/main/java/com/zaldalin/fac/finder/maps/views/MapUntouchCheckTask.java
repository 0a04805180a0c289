package com.zaldalin.fac.finder.maps.views;

import android.util.Log;

import com.google.android.gms.maps.model.LatLng;

/**
 * Runs 500 ms after a release and re-centres with a loading indicator only if the camera has not
 * moved since then.
 */
class MapUntouchCheckTask implements Runnable {

	final MapTouchLayout touchLayout;
	final float speed;
	final LatLng location;

	MapUntouchCheckTask(MapTouchLayout touchLayout, float speed, LatLng location) {
		this.touchLayout = touchLayout;
		this.speed = speed;
		this.location = location;
	}

	@Override
	public void run() {
		LatLng loc = touchLayout.fragment.map.getCameraPosition().target;

		float currentSpeed = touchLayout.fragment.map.getCameraPosition().bearing;
		float speedDiff = Math.abs(currentSpeed - speed);

		Log.d("Orientation difference", "Orientation diff " + speedDiff);
		// The target must match exactly, the bearing must differ by less than 1 degree, and no camera move
		// may have been flagged.
		if (location.equals(loc) && speedDiff < 1 && !touchLayout.fragment.cameraMoved) {
			Log.d("Map Untouch", "Map touch up - Location is equal!");
			touchLayout.fragment.showLoading();
			touchLayout.fragment.animateToCenter(loc);
		}
	}
}
