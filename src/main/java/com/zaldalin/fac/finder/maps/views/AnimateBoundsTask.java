/*
 * Animates the map camera so the rectangle between the two stored corners fills the view, using a
 * duration read from an integer resource. Nothing moves until run() is called.
 */
package com.zaldalin.fac.finder.maps.views;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import de.telekom.hotspotpro.R;

class AnimateBoundsTask implements Runnable {

	final GoogleMapFragment fragment;
	final LatLng southWest;
	final LatLng northEast;

	AnimateBoundsTask(GoogleMapFragment fragment, LatLng southWest, LatLng northEast) {
		this.fragment = fragment;
		this.southWest = southWest;
		this.northEast = northEast;
	}

	@Override
	public void run() {
		// The LatLngBounds constructor takes south-west then north-east.
		LatLngBounds bounds = new LatLngBounds(southWest, northEast);
		// Padding 0 lets the bounds reach the map's edges. The duration is looked up on each run,
		// and the null callback means no completion notice is delivered.
		fragment.map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 0), fragment.getResources()
				.getInteger(R.integer.map_animation_duration_ms),
				null);
	}
}
