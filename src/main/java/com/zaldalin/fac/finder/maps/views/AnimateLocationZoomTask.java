/*
 * Centres the camera on a Location at zoom level 15. It jumps there at once through moveCamera,
 * with no animation.
 */
package com.zaldalin.fac.finder.maps.views;

import android.location.Location;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;

class AnimateLocationZoomTask implements Runnable {

	final GoogleMapFragment fragment;
	final Location location;

	AnimateLocationZoomTask(GoogleMapFragment fragment, Location location) {
		this.fragment = fragment;
		this.location = location;
	}

	@Override
	public void run() {
		// Only latitude and longitude are copied into the LatLng; the rest of the Location is
		// ignored.
		fragment.map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()),15));
	}
}
