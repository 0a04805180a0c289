/*
 * Animates the camera to centre on a Location over the resource-defined duration, keeping the
 * current zoom.
 */
package com.zaldalin.fac.finder.maps.views;

import android.location.Location;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;

import de.telekom.hotspotpro.R;

class AnimateToLocationTask implements Runnable {

	final GoogleMapFragment fragment;
	final Location location;

	AnimateToLocationTask(GoogleMapFragment fragment, Location location) {
		this.fragment = fragment;
		this.location = location;
	}

	@Override
	public void run() {
		// Only latitude and longitude are taken from the Location to build the target.
		fragment.map.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(location.getLatitude(), location.getLongitude())), fragment.getResources()
				.getInteger(R.integer.map_animation_duration_ms),
				null);
	}
}
